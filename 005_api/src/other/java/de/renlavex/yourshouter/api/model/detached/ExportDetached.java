/*
 * Decides, per entity type, how model data reaches the serializer in the detached model. When the
 * serializer writes XML, each wrap call returns a new Detached wrapper around the given object;
 * for any other format it returns the object itself. The format is read from the serializer once,
 * in the constructor, so all wraps made by one instance follow the same choice. Instances are
 * created by ModelDetached.export, which hands the serializer to the Models.Export base.
 */
package de.renlavex.yourshouter.api.model.detached;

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

class ExportDetached extends Models.Export
{
  /**
   * Format taken from the serializer at construction and compared by identity against
   * Storage.Format.XML in every wrap, so any other constant, such as JSON, selects pass-through.
   */
  private Storage.Format format;


  /**
   * Package-private, so only code in this package, such as ModelDetached, builds it; the base
   * receives the serializer before the format is read from it.
   */
  ExportDetached(Serializer serializer)
  {
    super(serializer);
    this.format = serializer.getFormat();
  }


  @Override
  public CategoryData wrap(CategoryData category)
  {
    // Example: with an XML serializer, wrap(category) yields a DetachedCategory around it; with
    // JSON the same category instance comes back and no new object is made.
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
    // Dates follow the same rule as the other types here; each call on XML builds a fresh wrapper,
    // so two calls on one date give two distinct objects.
    return format == Storage.Format.XML ? new DetachedDate(date) : date;
  }
}
