/*
 * Provides the export model for the detached API namespace, choosing a serializer and a per-node
 * wrapping by output format. export hands out an ExportDetached that remembers the requested
 * format. Its serializer method builds an XML serializer bound to NAMESPACE and the JAXB
 * marshaller, or a JSON serializer on the Jackson marshaller. Each wrap method is called per node
 * and, only for XML, swaps the node for its Detached counterpart; JSON output gets the node
 * unchanged. Both marshallers are given once at construction and shared by every export this model
 * creates.
 */
package de.renlavex.yourshouter.api.model.detached;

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

public class ModelDetached extends Model
{
	/**
	 * Namespace written on XML output by this model; the same string is parsed into URI, which
	 * getUri reports as this model's identity.
	 */
	public final static String NAMESPACE = "http://yourshouter.com/api?v=1.5";
	/**
	 * The class name is fully qualified because inside this class the simple name URI refers to
	 * this field, not to java.net.URI; URI.create throws at class initialisation if NAMESPACE is
	 * not a valid URI.
	 */
	public final static URI URI = java.net.URI.create(NAMESPACE);

	private final ApiJaxb2Marshaller jaxb;
	private final JacksonMarshaller jackson;

	public ModelDetached(ApiJaxb2Marshaller jaxb, JacksonMarshaller jackson)
	{
		this.jaxb = jaxb;
		this.jackson = jackson;
	}

	@Override
	public URI getUri()
	{
		return URI;
	}

	/**
	 * Each call returns a fresh export tied to the given format, and that stored format is what
	 * every wrap method below tests.
	 */
	@Override
	public Export export(Storage.Format format, DataEntry.NodeType... filter)
	{
		return new ExportDetached(format);
	}

	class ExportDetached extends Export
	{
		ExportDetached(Storage.Format format)
		{
			super(format);
		}

		/**
		 * Switches on the format passed here, not on the one the export was created with; any
		 * value other than XML or JSON ends in IllegalArgumentException.
		 */
		@Override
		public Serializer serializer(Storage.Format format, OutputStream os)
		{
			switch (format)
			{
				case XML:
					return new XmlSerializer(NAMESPACE, jaxb, os);
				case JSON:
					return new JsonSerializer(jackson, os);
				default:
					throw new IllegalArgumentException(
							"The DETACHED-model does not support the format " + format);
			}
		}

		@Override
		public CategoryData wrap(CategoryData category)
		{
			// Same pattern for every wrap below: for XML the node is wrapped in the matching
			// Detached type, for JSON or any other format the original object comes back, so
			// callers must not assume a new instance.
			return format == Storage.Format.XML ? new DetachedCategory(category) : category;
		}

		@Override
		public CountryData wrap(CountryData country)
		{
			return format == Storage.Format.XML ? new DetachedCountry(country) : country;
		}

		@Override
		public StateData wrap(StateData state)
		{
			return format == Storage.Format.XML ? new DetachedState(state) : state;
		}

		@Override
		public CityData wrap(CityData city)
		{
			return format == Storage.Format.XML ? new DetachedCity(city) : city;
		}

		@Override
		public DistrictData wrap(DistrictData district)
		{
			return format == Storage.Format.XML ? new DetachedDistrict(district) : district;
		}

		@Override
		public RegionData wrap(RegionData region)
		{
			return format == Storage.Format.XML ? new DetachedRegion(region) : region;
		}

		@Override
		public MediaData wrap(MediaData media)
		{
			return format == Storage.Format.XML ? new DetachedMedia(media) : media;
		}

		@Override
		public PersonData wrap(PersonData person)
		{
			return format == Storage.Format.XML ? new DetachedPerson(person) : person;
		}

		@Override
		public OrganizationData wrap(OrganizationData organization)
		{
			return format == Storage.Format.XML ? new DetachedOrganization(organization) : organization;
		}

		@Override
		public GroupData wrap(GroupData group)
		{
			return format == Storage.Format.XML ? new DetachedGroup(group) : group;
		}

		@Override
		public ExhibitionData wrap(ExhibitionData exhibition)
		{
			return format == Storage.Format.XML ? new DetachedExhibition(exhibition) : exhibition;
		}

		@Override
		public CustomData wrap(CustomData custom)
		{
			return format == Storage.Format.XML ? new DetachedCustom(custom) : custom;
		}

		@Override
		public PlaceData wrap(PlaceData place)
		{
			return format == Storage.Format.XML ? new DetachedPlace(place) : place;
		}

		@Override
		public VenueData wrap(VenueData venue)
		{
			return format == Storage.Format.XML ? new DetachedVenue(venue) : venue;
		}

		@Override
		public LocationData wrap(LocationData location)
		{
			return format == Storage.Format.XML ? new DetachedLocation(location) : location;
		}

		@Override
		public SubunitData wrap(SubunitData subunit)
		{
			return format == Storage.Format.XML ? new DetachedSubunit(subunit) : subunit;
		}

		@Override
		public EventData wrap(EventData event)
		{
			return format == Storage.Format.XML ? new DetachedEvent(event) : event;
		}

		@Override
		public DateData wrap(DateData date)
		{
			return format == Storage.Format.XML ? new DetachedDate(date) : date;
		}
	}
}
