/*
 * Converts API node data to XML. Each node is wrapped in one of three view classes, chosen by a
 * Model value, and the wrapper goes to the JAXB-style marshaller, which writes through a StAX
 * stream writer onto the caller's OutputStream. Every serialize overload follows the same path:
 * the matching wrap overload, then getResult, then marshaller.marshal. The generic wrap(NodeData)
 * dispatches on the node's reported type to the typed overloads. The place and venue overloads
 * dispatch again on the runtime type, so a more specific node keeps its own wrapper. The only
 * state is the output factory and the marshaller injected through the constructor.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.detached.DetachedCategory;
import de.renlavex.yourshouter.api.model.detached.DetachedCity;
import de.renlavex.yourshouter.api.model.detached.DetachedCountry;
import de.renlavex.yourshouter.api.model.detached.DetachedCustom;
import de.renlavex.yourshouter.api.model.detached.DetachedDate;
import de.renlavex.yourshouter.api.model.detached.DetachedDistrict;
import de.renlavex.yourshouter.api.model.detached.DetachedEvent;
import de.renlavex.yourshouter.api.model.detached.DetachedExhibition;
import de.renlavex.yourshouter.api.model.detached.DetachedGroup;
import de.renlavex.yourshouter.api.model.detached.DetachedLocation;
import de.renlavex.yourshouter.api.model.detached.DetachedMedia;
import de.renlavex.yourshouter.api.model.detached.DetachedOrganization;
import de.renlavex.yourshouter.api.model.detached.DetachedPerson;
import de.renlavex.yourshouter.api.model.detached.DetachedPlace;
import de.renlavex.yourshouter.api.model.detached.DetachedRegion;
import de.renlavex.yourshouter.api.model.detached.DetachedState;
import de.renlavex.yourshouter.api.model.detached.DetachedSubunit;
import de.renlavex.yourshouter.api.model.detached.DetachedVenue;
import de.renlavex.yourshouter.api.model.flat.FlatCategory;
import de.renlavex.yourshouter.api.model.flat.FlatCity;
import de.renlavex.yourshouter.api.model.flat.FlatCountry;
import de.renlavex.yourshouter.api.model.flat.FlatCustom;
import de.renlavex.yourshouter.api.model.flat.FlatDate;
import de.renlavex.yourshouter.api.model.flat.FlatDistrict;
import de.renlavex.yourshouter.api.model.flat.FlatEvent;
import de.renlavex.yourshouter.api.model.flat.FlatExhibition;
import de.renlavex.yourshouter.api.model.flat.FlatGroup;
import de.renlavex.yourshouter.api.model.flat.FlatLocation;
import de.renlavex.yourshouter.api.model.flat.FlatMedia;
import de.renlavex.yourshouter.api.model.flat.FlatOrganization;
import de.renlavex.yourshouter.api.model.flat.FlatPerson;
import de.renlavex.yourshouter.api.model.flat.FlatPlace;
import de.renlavex.yourshouter.api.model.flat.FlatRegion;
import de.renlavex.yourshouter.api.model.flat.FlatState;
import de.renlavex.yourshouter.api.model.flat.FlatSubunit;
import de.renlavex.yourshouter.api.model.flat.FlatVenue;
import de.renlavex.yourshouter.api.model.ref.RefCategory;
import de.renlavex.yourshouter.api.model.ref.RefCity;
import de.renlavex.yourshouter.api.model.ref.RefCountry;
import de.renlavex.yourshouter.api.model.ref.RefCustom;
import de.renlavex.yourshouter.api.model.ref.RefDate;
import de.renlavex.yourshouter.api.model.ref.RefDistrict;
import de.renlavex.yourshouter.api.model.ref.RefEvent;
import de.renlavex.yourshouter.api.model.ref.RefExhibition;
import de.renlavex.yourshouter.api.model.ref.RefGroup;
import de.renlavex.yourshouter.api.model.ref.RefLocation;
import de.renlavex.yourshouter.api.model.ref.RefMedia;
import de.renlavex.yourshouter.api.model.ref.RefOrganization;
import de.renlavex.yourshouter.api.model.ref.RefPerson;
import de.renlavex.yourshouter.api.model.ref.RefPlace;
import de.renlavex.yourshouter.api.model.ref.RefRegion;
import de.renlavex.yourshouter.api.model.ref.RefState;
import de.renlavex.yourshouter.api.model.ref.RefSubunit;
import de.renlavex.yourshouter.api.model.ref.RefVenue;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.stax.StAXResult;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a constructor for the final fields that are not initialised inline, so callers
 * pass only the marshaller; the factory is built with the object.
 */
@RequiredArgsConstructor
public class XmlSerializer
{
	/**
	 * Selects the wrapper family that every typed wrap overload builds: DETACHED maps to the
	 * Detached class, REF to the Ref class and FLAT to the Flat class of the same entity.
	 */
	public enum Model { DETACHED, REF, FLAT }


	/**
	 * Created once per serializer; each getResult call asks it for a new stream writer, so writers
	 * are not reused between serialize calls.
	 */
	public final XMLOutputFactory factory = XMLOutputFactory.newFactory();
	/**
	 * The marshaller that turns a wrapper object into XML on the StAX result; it is shared by
	 * every serialize overload.
	 */
	public final ApiJaxb2Marshaller marshaller;


	/**
	 * Entry point for any node whose concrete kind is unknown at compile time; the node is routed
	 * through wrap(NodeData). A null node comes back from wrap as null and is passed on to marshal
	 * as is.
	 */
	public void serialize(NodeData node, Model model, OutputStream os) throws XMLStreamException
	{
		// Java evaluates arguments left to right, so an unknown node type or model throws from
		// wrap before getResult creates a writer on the stream.
		marshaller.marshal(wrap(node, model), getResult(os));
	}


	/**
	 * Reads the node's own type tag and casts to the matching interface, so the overload is picked
	 * at run time rather than by the static type. For example, a NodeData reporting EVENT with
	 * model FLAT ends as new FlatEvent(node).
	 */
	public static NodeData wrap(NodeData node, Model model)
	{
		// Only this overload checks for null. The typed overloads pass the node straight into a
		// constructor or call getNodeType on it.
		if (node == null)
			return null;

		DataEntry.NodeType type = node.getNodeType();

		// Each cast trusts the reported type. A node whose getNodeType names an interface it does
		// not implement fails here with ClassCastException.
		switch (type)
		{
			case CATEGORY:
				return wrap((CategoryData)node, model);
			case COUNTRY:
				return wrap((CountryData)node, model);
			case STATE:
				return wrap((StateData)node, model);
			case CITY:
				return wrap((CityData)node, model);
			case DISTRICT:
				return wrap((DistrictData)node, model);
			case REGION:
				return wrap((RegionData)node, model);
			case MEDIA:
				return wrap((MediaData)node, model);
			case PERSON:
				return wrap((PersonData)node, model);
			case ORGANIZATION:
				return wrap((OrganizationData)node, model);
			case GROUP:
				return wrap((GroupData)node, model);
			case EXHIBITION:
				return wrap((ExhibitionData)node, model);
			case CUSTOM:
				return wrap((CustomData)node, model);
			// Only nodes that report PLACE arrive here. Inside wrap(PlaceData) the type is read
			// again and matches PLACE, so a place wrapper is built.
			case PLACE:
				return wrap((PlaceData)node, model);
			case VENUE:
				return wrap((VenueData)node, model);
			case LOCATION:
				return wrap((LocationData)node, model);
			case SUBUNIT:
				return wrap((SubunitData)node, model);
			case EVENT:
				return wrap((EventData)node, model);
			case DATE:
				return wrap((DateData)node, model);
			// Reached by any NodeType constant not listed above. Such a node cannot be serialized
			// through the generic path.
			default:
				throw new IllegalArgumentException("Unknown node-type: " + type);
		}
	}

	/**
	 * The typed serialize overloads are chosen at compile time from the argument's static type,
	 * and that static type also decides which wrap overload runs.
	 */
	public void serialize(CategoryData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	/**
	 * Pattern shared by the entity overloads without sub-kinds. For example, a CategoryData with
	 * REF yields new RefCategory(node). A null model throws NullPointerException, because Java
	 * switches on an enum through its ordinal.
	 */
	public static CategoryData wrap(CategoryData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedCategory(node);
			case REF:
				return new RefCategory(node);
			case FLAT:
				return new FlatCategory(node);
			// Not reached for the three current constants; it only fires if Model gains a constant
			// that has no case here.
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(CountryData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static CountryData wrap(CountryData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedCountry(node);
			case REF:
				return new RefCountry(node);
			case FLAT:
				return new FlatCountry(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(StateData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static StateData wrap(StateData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedState(node);
			case REF:
				return new RefState(node);
			case FLAT:
				return new FlatState(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(CityData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static CityData wrap(CityData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedCity(node);
			case REF:
				return new RefCity(node);
			case FLAT:
				return new FlatCity(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(DistrictData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static DistrictData wrap(DistrictData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedDistrict(node);
			case REF:
				return new RefDistrict(node);
			case FLAT:
				return new FlatDistrict(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(RegionData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static RegionData wrap(RegionData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedRegion(node);
			case REF:
				return new RefRegion(node);
			case FLAT:
				return new FlatRegion(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(MediaData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static MediaData wrap(MediaData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedMedia(node);
			case REF:
				return new RefMedia(node);
			case FLAT:
				return new FlatMedia(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(PersonData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static PersonData wrap(PersonData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedPerson(node);
			case REF:
				return new RefPerson(node);
			case FLAT:
				return new FlatPerson(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(OrganizationData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static OrganizationData wrap(OrganizationData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedOrganization(node);
			case REF:
				return new RefOrganization(node);
			case FLAT:
				return new FlatOrganization(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(GroupData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static GroupData wrap(GroupData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedGroup(node);
			case REF:
				return new RefGroup(node);
			case FLAT:
				return new FlatGroup(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(ExhibitionData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static ExhibitionData wrap(ExhibitionData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedExhibition(node);
			case REF:
				return new RefExhibition(node);
			case FLAT:
				return new FlatExhibition(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(CustomData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static CustomData wrap(CustomData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedCustom(node);
			case REF:
				return new RefCustom(node);
			case FLAT:
				return new FlatCustom(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	/**
	 * The wrapper may be a venue or location wrapper even though the parameter is a PlaceData,
	 * because wrap below redispatches on the runtime type.
	 */
	public void serialize(PlaceData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	/**
	 * Switches on the node's runtime type before the model. A node held as PlaceData that reports
	 * LOCATION, with FLAT, is cast and goes to wrap(LocationData), giving FlatLocation rather than
	 * FlatPlace.
	 */
	public static PlaceData wrap(PlaceData node, Model model)
	{
		switch (node.getNodeType())
		{
			case PLACE:
				switch (model)
				{
					case DETACHED:
						return new DetachedPlace(node);
					case REF:
						return new RefPlace(node);
					case FLAT:
						return new FlatPlace(node);
					default:
						throw new IllegalArgumentException("Unknown XML-model: " + model);
				}

			case VENUE:
				return wrap((VenueData)node, model);

			case LOCATION:
				return wrap((LocationData)node, model);

			default:
				// This throws RuntimeException, not IllegalArgumentException as the model switches
				// do, so a caller catching only IllegalArgumentException does not catch it.
				throw new RuntimeException("Illegal node-type for Place: " + node.getNodeType());
		}
	}

	/**
	 * As with places, the node's reported type decides the wrapper, so a location held as
	 * VenueData serializes as a location.
	 */
	public void serialize(VenueData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	/**
	 * Same two-stage dispatch as the place overload, one level down. VENUE builds a venue wrapper,
	 * LOCATION defers to the location overload, and a node reporting PLACE falls to the default
	 * and throws.
	 */
	public static VenueData wrap(VenueData node, Model model)
	{
		switch (node.getNodeType())
		{
			case VENUE:
				switch (model)
				{
					case DETACHED:
						return new DetachedVenue(node);
					case REF:
						return new RefVenue(node);
					case FLAT:
						return new FlatVenue(node);
					default:
						throw new IllegalArgumentException("Unknown XML-model: " + model);
				}

			case LOCATION:
				return wrap((LocationData)node, model);

			default:
				throw new RuntimeException("Illegal node-type for Place: " + node.getNodeType());
		}
	}

	public void serialize(LocationData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	/**
	 * End of the place, venue, location chain: the node type is not re-checked here, and the
	 * wrapper is chosen from the model alone.
	 */
	public static LocationData wrap(LocationData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedLocation(node);
			case REF:
				return new RefLocation(node);
			case FLAT:
				return new FlatLocation(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	/**
	 * Subunit, event and date nodes have no sub-kinds in this class, so their serialize and wrap
	 * pairs follow the plain category pattern.
	 */
	public void serialize(SubunitData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	public static SubunitData wrap(SubunitData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedSubunit(node);
			case REF:
				return new RefSubunit(node);
			case FLAT:
				return new FlatSubunit(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(EventData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	/**
	 * Example: an EventData with DETACHED yields new DetachedEvent(node), which marshal then
	 * writes in the detached form.
	 */
	public static EventData wrap(EventData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedEvent(node);
			case REF:
				return new RefEvent(node);
			case FLAT:
				return new FlatEvent(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	public void serialize(DateData node, Model model, OutputStream os) throws XMLStreamException
	{
		marshaller.marshal(wrap(node, model), getResult(os));
	}

	/**
	 * Also used by wrap(NodeData) for nodes reporting DATE after the cast to DateData.
	 */
	public static DateData wrap(DateData node, Model model)
	{
		switch (model)
		{
			case DETACHED:
				return new DetachedDate(node);
			case REF:
				return new RefDate(node);
			case FLAT:
				return new FlatDate(node);
			default:
				throw new IllegalArgumentException("Unknown XML-model: " + model);
		}
	}

	/**
	 * Public, so a caller can build the StAX result itself and marshal other objects onto the same
	 * kind of target. Each call wraps a fresh writer around the given stream.
	 */
	public StAXResult getResult(OutputStream os) throws XMLStreamException
	{
		// createXMLStreamWriter may throw XMLStreamException, which is why every serialize
		// overload declares it.
		XMLStreamWriter writer = factory.createXMLStreamWriter(os);
		return new StAXResult(writer);
	}
}
