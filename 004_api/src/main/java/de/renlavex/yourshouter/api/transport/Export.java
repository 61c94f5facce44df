/*
 * Builds reactive streams of exported nodes for one source. Each public stream method asks the
 * NodeService for nodes of one kind, expands every node through export.prepare, and maps each
 * resulting node through export.wrap. Methods that take restriction strings first pass them to
 * fetch, which resolves them to stored nodes via the NodeRepository and hands the array to the
 * service call. Because fetch runs while the method builds the Flux, a missing restriction throws
 * NotFoundException to the caller before any stream exists, not as a stream error.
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

import reactor.core.publisher.Flux;

public class Export
{
	/**
	 * Used only by fetch, to look up restriction nodes by Uri after relative ones are made
	 * absolute.
	 */
	private final NodeRepository repository;
	/**
	 * The type arguments fix the node classes each service getter streams; the constructor accepts
	 * a raw NodeService and assigns it here as an unchecked conversion.
	 */
	private final NodeService<NodeData, CategoryData, CountryData, StateData, CityData, DistrictData, RegionData, GroupData, ExhibitionData, PlaceData, EventData, DateData> service;

	public Export(
			NodeRepository repository,
			NodeService service)
	{
		this.repository = repository;
		this.service = service;
	}

	public Flux categories(Model.Export export, URI source)
	{
		// prepare yields a stream, so flatMap may turn one node into zero or several.
		return service.getCategories(source)
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux countries(Model.Export export, URI source)
	{
		return service.getCountries(source)
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux states(
		Model.Export export,
		URI source,
		String... restrictions)
			throws NotFoundException
	{
		// fetch is evaluated at call time, so an unknown restriction fails this method call
		// itself; with no restriction strings the service receives an empty array.
		return service.getStates(source, fetch(source, restrictions))
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux cities(
		Model.Export export,
		URI source,
		String... restrictions)
			throws NotFoundException
	{
		return service.getCities(source, fetch(source, restrictions))
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux districts(
		Model.Export export,
		URI source,
		String... restrictions)
			throws NotFoundException
	{
		return service.getDistricts(source, fetch(source, restrictions))
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux regions(Model.Export export, URI source)
	{
		return service.getRegions(source)
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux groups(Model.Export export, URI source)
	{
		return service.getGroups(source)
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux exhibitions(Model.Export export, URI source)
	{
		return service.getExhibitions(source)
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux locations(
			Model.Export export,
			URI source,
			DataEntry.NodeType type,
			String... restrictions)
		throws NotFoundException
	{
		// type selects which kind of location the service returns; restrictions are resolved
		// exactly as for the other restricted streams.
		return service.getLocations(source, type, fetch(source, restrictions))
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux events(
		Model.Export export,
		URI source,
		String... restrictions)
			throws NotFoundException
	{
		return service.getEvents(source, fetch(source, restrictions))
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}

	public Flux dates(
		Model.Export export,
		URI source,
		LocalDate date,
		String... restrictions)
			throws NotFoundException
	{
		return service.getDates(source, date, fetch(source, restrictions))
			.flatMap(node -> Flux.fromStream(export.prepare(node)))
			.map(node -> export.wrap(node));
	}


	/**
	 * Resolves each string to a stored node and keeps input order, so nodes[i] belongs to uris[i].
	 * The first string with no stored node stops the loop and throws. For example, with three
	 * strings where the second is unknown, the third is never parsed or looked up.
	 */
	public NodeData[] fetch(
			URI source,
			String... uris)
		throws NotFoundException
	{
		NodeData[] nodes = new NodeData[uris.length];
		for (int i = 0; i < uris.length; i++)
		{
			Uri uri = Uri.parse(uris[i]);
			// Relative strings are made absolute against source, so the repository is only queried
			// with absolute Uris.
			if (!uri.isAbsolute())
				uri = uri.absolute(source);
			nodes[i] = repository.get(uri);
			// A null from the repository counts as not found, so a returned array never holds null
			// entries, and the exception carries the resolved Uri rather than the raw string.
			if (nodes[i] == null)
				throw new NotFoundException(uri);
		}

		return nodes;
	}
}
