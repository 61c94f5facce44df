/*
 * Reads nodes from the repository and the node service and turns them into export objects. Each
 * listing method takes a Flux from the service, expands every node into the stream that
 * export.prepare returns and wraps each item with export.wrap. Methods with restrictions first
 * resolve those strings to stored nodes through fetch. Because fetch runs when the method is
 * called, a NotFoundException is thrown at once instead of being delivered through the Flux.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;

import java.net.URI;
import java.time.LocalDate;

import javax.xml.stream.XMLStreamException;

import reactor.core.publisher.Flux;

public class Source
{
	private final NodeRepository repository;
	/**
	 * Typed view of the raw service given to the constructor; the assignment is unchecked, so
	 * these type arguments are not checked at run time.
	 */
	private final NodeService<
					NodeData,
					CategoryData,
					CountryData,
					StateData,
					CityData,
					DistrictData,
					RegionData,
					GroupData,
					ExhibitionData,
					PlaceData,
					EventData,
					DateData> service;


	public Source(NodeRepository repository, NodeService service)
	{
		this.repository = repository;
		this.service = service;
	}

	public Object get(
					Model.Export export,
					URI source,
					DataEntry.NodeType type,
					String id)
					throws XMLStreamException
	{
		// The repository's answer, including null, goes to wrap unchanged.
		Uri uri = Uri.get(source, type, id);
		NodeData node = repository.get(uri);
		return export.wrap(node);
	}

	public Flux categories(Model.Export export, URI source)
	{
		// flatMap lets one node become several entries, or none if prepare returns an empty
		// stream; a prepare stream of three nodes gives three wrapped items.
		return
						service
										.getCategories(source)
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux countries(Model.Export export, URI source)
	{
		return
						service
										.getCountries(source)
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux states(
					Model.Export export, URI source, String... restrictions)
					throws NotFoundException
	{
		// Restrictions are resolved before the service is called; with none given, an empty array
		// is passed.
		return
						service
										.getStates(source, fetch(source, restrictions))
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux cities(Model.Export export, URI source, String... restrictions)
					throws NotFoundException
	{
		return
						service
										.getCities(source, fetch(source, restrictions))
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux districts(
					Model.Export export, URI source, String... restrictions)
					throws NotFoundException
	{
		return
						service
										.getDistricts(source, fetch(source, restrictions))
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux regions(Model.Export export, URI source)
	{
		return
						service
										.getRegions(source)
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux groups(Model.Export export, URI source)
	{
		return
						service
										.getGroups(source)
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux exhibitions(Model.Export export, URI source)
	{
		return
						service
										.getExhibitions(source)
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux locations(
					Model.Export export, URI source, DataEntry.NodeType type, String... restrictions)
					throws NotFoundException
	{
		// The node type is passed to the service together with the resolved restrictions.
		return
						service
										.getLocations(source, type, fetch(source, restrictions))
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux events(Model.Export export, URI source, String... restrictions)
					throws NotFoundException
	{
		return
						service
										.getEvents(source, fetch(source, restrictions))
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	public Flux dates(Model.Export export, URI source, LocalDate date, String... restrictions)
					throws NotFoundException
	{
		return
						service
										.getDates(source, date, fetch(source, restrictions))
										.flatMap(node ->
														Flux.fromStream(
																		export.prepare(node)))
										.map(node -> export.wrap(node));
	}

	/**
	 * Resolves each string to a stored node, keeping the input order, and stops at the first one
	 * that is missing, so later strings are not looked up.
	 */
	public NodeData[] fetch(URI source, String... uris)
					throws NotFoundException, Uri.InvalidUriException
	{
		NodeData[] nodes = new NodeData[uris.length];
		for (int i = 0; i < uris.length; i++)
		{
			Uri uri = Uri.parse(uris[i]);
			// A relative URI is made absolute against source before the lookup, so callers may
			// pass either form.
			if (!uri.isAbsolute())
				uri = uri.absolute(source);
			nodes[i] = repository.get(uri);
			// The exception carries the resolved absolute URI, not the string that was passed in.
			if (nodes[i] == null)
				throw new NotFoundException(uri);
		}
		return nodes;
	}
}
