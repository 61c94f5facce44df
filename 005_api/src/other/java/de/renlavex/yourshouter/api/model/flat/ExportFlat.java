/*
 * Chooses, per entity type, how data reaches the serializer in the flat model. Most types get a
 * Flat wrapper only when the serializer writes XML and pass through unchanged otherwise. Places,
 * venues and locations are wrapped in every format, and events are always wrapped, with their
 * dates also collected and wrapped for JSON. The format is fixed from the serializer in the
 * constructor, and ModelFlat.export creates one instance per serializer.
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
   * Read once from the serializer; every format-dependent wrap below branches on it.
   */
  private final Storage.Format format;


  ExportFlat(Serializer serializer)
  {
    super(serializer);
	  format = serializer.getFormat();
  }


  @Override
  public CategoryData wrap(CategoryData category)
  {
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
    // Unlike the types above, there is no format check: even a JSON export gets a FlatPlace, and
    // the same holds for venues and locations below.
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
    // The event is wrapped regardless of format; only the handling of its dates differs.
    FlatEvent flat = new FlatEvent(event);
    // Only for JSON are dates attached to the wrapper; with XML the FlatEvent is returned without
    // setDates being called.
    if (format == Storage.Format.JSON)
	  {
		  // Dates come from Models.findDates on the original event, the target list is sized to
		  // match, and each date becomes a FlatDate in the same order. Example: an event with
		  // three dates gets a list of three FlatDate objects; with none, an empty list is still
		  // set.
		  List<DateData> dates = Models.findDates(event);
	    List<DateData> flatdates = new ArrayList<>(dates.size());
		  for (DateData date : dates)
	      flatdates.add(new FlatDate(date));
		  flat.setDates(flatdates);
	  }

    return flat;
  }

}
