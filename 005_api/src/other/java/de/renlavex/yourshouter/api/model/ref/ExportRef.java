/*
 * Chooses, per entity type, how data reaches the serializer in the ref model. Each type it wraps
 * besides events gets its Ref counterpart only when the serializer writes XML and is returned
 * unchanged otherwise. Events are always wrapped in a RefEvent, and for JSON the event's dates are
 * fetched and wrapped as RefDate objects on it. The format is fixed from the serializer at
 * construction, and ModelRef.export makes one instance per serializer.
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
   * Unlike the flat export, places, venues and locations are also XML-only here; this field alone
   * decides each branch.
   */
  private final Storage.Format format;


  ExportRef(Serializer serializer)
  {
    super(serializer);
	  format = serializer.getFormat();
  }


  @Override
  public CategoryData wrap(CategoryData category)
  {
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
    // Places follow the XML-only rule here, so a JSON export passes the original place object
    // through.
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
    // The event wrapper is created in both formats; the XML case returns it without dates set.
    RefEvent ref = new RefEvent(event);
    if (format == Storage.Format.JSON)
	  {
		  // Dates are looked up through Models.findDates from the original event, and each gets
		  // its own RefDate in list order, so an event with two dates carries a two-element list
		  // and one with none an empty list.
		  List<DateData> dates = Models.findDates(event);
	    List<DateData> refdates = new ArrayList<>(dates.size());
		  for (DateData date : dates)
	      refdates.add(new RefDate(date));
		  ref.setDates(refdates);
	  }

    return ref;
  }
}
