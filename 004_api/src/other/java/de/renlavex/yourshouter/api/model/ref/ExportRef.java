/*
 * Chooses per node kind whether the serializer receives a model node unchanged or wrapped in a Ref
 * view, keyed on the serializer's format captured when the instance is built. Every kind except
 * events is wrapped only when the format is XML and passed through otherwise, including places,
 * venues and locations. Events always become a RefEvent; for JSON only, the dates returned by
 * Storage.findDates for that event are each wrapped in a RefDate and set on it, while XML events
 * carry no attached dates.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.ArrayList;
import java.util.List;

class ExportRef extends Models.Export
{
	/**
	 * Read once from the serializer, so every wrap call on this instance branches on the same
	 * value.
	 */
	private final Storage.Format format;

	ExportRef(Serializer serializer)
	{
		super(serializer);
		this.format = serializer.getFormat();
	}

	@Override
	public CategoryData wrap(CategoryData category)
	{
		// Returns the argument itself for non-XML formats; only XML gets a new RefCategory around
		// it.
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
		// Places follow the XML-only rule here, so JSON output sees the plain PlaceData.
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
		// The RefEvent is created before the format check, so non-JSON formats still get a wrapped
		// event.
		RefEvent ref = new RefEvent(event);
		if (format == Storage.Format.JSON)
		{
			// Dates are looked up from the original event, not from ref, and each is wrapped in
			// the order found.
			List<DateData> dates = Storage.findDates(event);
			// Sized to the found dates; zero dates yields an empty list that is still set on the
			// event.
			List<DateData> refdates = new ArrayList<>(dates.size());
			for (DateData date : dates)
				refdates.add(new RefDate(date));
			ref.setDates(refdates);
		}
		return ref;
	}
}
