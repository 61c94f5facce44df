/*
 * Chooses per node kind whether the serializer gets a model node as is or wrapped in a Flat view,
 * based on the serializer's format read once at construction. Under XML most kinds are wrapped,
 * and under other formats they are returned unchanged; places, venues and locations are wrapped in
 * every format. Events are always wrapped in a FlatEvent, and only for JSON are the event's dates,
 * found through Storage.findDates, each wrapped in a FlatDate and attached to it.
 */
package de.renlavex.yourshouter.api.model.flat;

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

class ExportFlat extends Models.Export
{
	/**
	 * Captured from the serializer in the constructor; if the serializer's format changes later,
	 * this instance keeps branching on the old value.
	 */
	private final Storage.Format format;

	ExportFlat(Serializer serializer)
	{
		super(serializer);
		this.format = serializer.getFormat();
	}

	@Override
	public CategoryData wrap(CategoryData category)
	{
		// Under any format other than XML the same object comes back, so callers cannot rely on
		// receiving a Flat type.
		return format == Storage.Format.XML ? new FlatCategory(category) : category;
	}

	@Override
	public CountryData wrap(CountryData country)
	{
		return format == Storage.Format.XML ? new FlatCountry(country) : country;
	}

	@Override
	public StateData wrap(StateData state)
	{
		return format == Storage.Format.XML ? new FlatState(state) : state;
	}

	@Override
	public CityData wrap(CityData city)
	{
		return format == Storage.Format.XML ? new FlatCity(city) : city;
	}

	@Override
	public DistrictData wrap(DistrictData district)
	{
		return format == Storage.Format.XML ? new FlatDistrict(district) : district;
	}

	@Override
	public RegionData wrap(RegionData region)
	{
		return format == Storage.Format.XML ? new FlatRegion(region) : region;
	}

	@Override
	public MediaData wrap(MediaData media)
	{
		return format == Storage.Format.XML ? new FlatMedia(media) : media;
	}

	@Override
	public PersonData wrap(PersonData person)
	{
		return format == Storage.Format.XML ? new FlatPerson(person) : person;
	}

	@Override
	public OrganizationData wrap(OrganizationData organization)
	{
		return format == Storage.Format.XML ? new FlatOrganization(organization) : organization;
	}

	@Override
	public GroupData wrap(GroupData group)
	{
		return format == Storage.Format.XML ? new FlatGroup(group) : group;
	}

	@Override
	public ExhibitionData wrap(ExhibitionData exhibition)
	{
		return format == Storage.Format.XML ? new FlatExhibition(exhibition) : exhibition;
	}

	@Override
	public CustomData wrap(CustomData custom)
	{
		return format == Storage.Format.XML ? new FlatCustom(custom) : custom;
	}

	@Override
	public PlaceData wrap(PlaceData place)
	{
		// Unlike the kinds above there is no format check: a place is always wrapped, so JSON
		// output also goes through FlatPlace.
		return new FlatPlace(place);
	}

	@Override
	public VenueData wrap(VenueData venue)
	{
		return new FlatVenue(venue);
	}

	@Override
	public LocationData wrap(LocationData location)
	{
		return new FlatLocation(location);
	}

	@Override
	public SubunitData wrap(SubunitData subunit)
	{
		return format == Storage.Format.XML ? new FlatSubunit(subunit) : subunit;
	}

	@Override
	public EventData wrap(EventData event)
	{
		FlatEvent flat = new FlatEvent(event);
		// For XML the FlatEvent is returned without dates set; for JSON the wrapped dates are
		// attached as a list.
		if (format == Storage.Format.JSON)
		{
			List<DateData> dates = Storage.findDates(event);
			// Presized to the number of found dates; an event with no dates gets an empty list set
			// on it, not null.
			List<DateData> flatdates = new ArrayList<>(dates.size());
			for (DateData date : dates)
				flatdates.add(new FlatDate(date));
			flat.setDates(flatdates);
		}
		return flat;
	}
}
