/*
 * Defines a reference model, identified by a fixed namespace URI, whose export step picks a
 * serializer by format and swaps full node data for lightweight reference wrappers. A caller gets
 * an ExportRef from export, which keeps the format it was given. Its serializer method builds
 * either an XML serializer bound to the namespace and the JAXB marshaller, or a JSON serializer
 * bound to the Jackson marshaller. The wrap overloads are called per node type: in XML each node
 * is replaced by its Ref wrapper, while in JSON the node is returned as is, except events, which
 * are wrapped for every format and in JSON also get their dates wrapped.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.JsonSerializer;
import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.XmlSerializer;

import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ModelRef extends Model
{
	/**
	 * Passed to every XmlSerializer this model creates, and exposed parsed as a URI through
	 * getUri.
	 */
	public final static String NAMESPACE = "http://yourshouter.com/api?v=1.5&ref";
	/**
	 * The fully qualified java.net.URI is required here because this field's own name, URI, hides
	 * the imported type inside its initializer.
	 */
	public final static URI URI = java.net.URI.create(NAMESPACE);

	/**
	 * Both marshallers are read by ExportRef instances through the enclosing model when they build
	 * a serializer.
	 */
	private final ApiJaxb2Marshaller jaxb;
	private final JacksonMarshaller jackson;


	public ModelRef(ApiJaxb2Marshaller jaxb, JacksonMarshaller jackson)
	{
		this.jaxb = jaxb;
		this.jackson = jackson;
	}

	@Override
	public URI getUri()
	{
		return URI;
	}

	@Override
	public Export export(Storage.Format format, DataEntry.NodeType... omitted)
	{
		return new ExportRef(format);
	}


	/**
	 * Non-static so that serializer can reach the enclosing model's jaxb and jackson fields; the
	 * constructor hands the format to Export, and the wrap methods read format from there.
	 */
	class ExportRef extends Export
	{
		ExportRef(Storage.Format format)
		{
			super(format);
		}

		@Override
		public Serializer serializer(Storage.Format format, OutputStream os)
		{
			// Dispatches on the parameter rather than on the format given at construction; any
			// value other than XML or JSON raises IllegalArgumentException.
			switch (format)
			{
				case XML:
					return new XmlSerializer(NAMESPACE, jaxb, os);
				case JSON:
					return new JsonSerializer(jackson, os);
				default:
					throw new IllegalArgumentException(
							"The REF-model does not support the format " + format);
			}
		}

		@Override
		public CategoryData wrap(CategoryData category)
		{
			// In XML the category is replaced by a RefCategory wrapper; for JSON and any other
			// format the original object comes back unchanged. Every overload below keeps the same
			// rule for its own type, up to the event overload.
			return format == Storage.Format.XML ? new RefCategory(category) : category;
		}

		@Override
		public CountryData wrap(CountryData country)
		{
			return format == Storage.Format.XML ? new RefCountry(country) : country;
		}

		@Override
		public StateData wrap(StateData state)
		{
			return format == Storage.Format.XML ? new RefState(state) : state;
		}

		@Override
		public CityData wrap(CityData city)
		{
			return format == Storage.Format.XML ? new RefCity(city) : city;
		}

		@Override
		public DistrictData wrap(DistrictData district)
		{
			return format == Storage.Format.XML ? new RefDistrict(district) : district;
		}

		@Override
		public RegionData wrap(RegionData region)
		{
			return format == Storage.Format.XML ? new RefRegion(region) : region;
		}

		@Override
		public MediaData wrap(MediaData media)
		{
			return format == Storage.Format.XML ? new RefMedia(media) : media;
		}

		@Override
		public PersonData wrap(PersonData person)
		{
			return format == Storage.Format.XML ? new RefPerson(person) : person;
		}

		@Override
		public OrganizationData wrap(OrganizationData organization)
		{
			return format == Storage.Format.XML ? new RefOrganization(organization) : organization;
		}

		@Override
		public GroupData wrap(GroupData group)
		{
			return format == Storage.Format.XML ? new RefGroup(group) : group;
		}

		@Override
		public ExhibitionData wrap(ExhibitionData exhibition)
		{
			return format == Storage.Format.XML ? new RefExhibition(exhibition) : exhibition;
		}

		@Override
		public CustomData wrap(CustomData custom)
		{
			return format == Storage.Format.XML ? new RefCustom(custom) : custom;
		}

		@Override
		public PlaceData wrap(PlaceData place)
		{
			return format == Storage.Format.XML ? new RefPlace(place) : place;
		}

		@Override
		public VenueData wrap(VenueData venue)
		{
			return format == Storage.Format.XML ? new RefVenue(venue) : venue;
		}

		@Override
		public LocationData wrap(LocationData location)
		{
			return format == Storage.Format.XML ? new RefLocation(location) : location;
		}

		@Override
		public SubunitData wrap(SubunitData subunit)
		{
			return format == Storage.Format.XML ? new RefSubunit(subunit) : subunit;
		}

		@Override
		public EventData wrap(EventData event)
		{
			// Unlike the other overloads, events are wrapped whatever the format.
			RefEvent ref = new RefEvent(event);
			// For JSON each date found by Models.findDates is wrapped in a RefDate and set on the
			// wrapper, so an event with three dates gets a three-element list of date references;
			// for XML no dates are set here.
			if (format == Storage.Format.JSON)
			{
				List<DateData> dates = Models.findDates(event);
				List<DateData> refdates = new ArrayList<>(dates.size());
				for (DateData date : dates)
					refdates.add(new RefDate(date));
				ref.setDates(refdates);
			}
			return ref;
		}
	}
}
