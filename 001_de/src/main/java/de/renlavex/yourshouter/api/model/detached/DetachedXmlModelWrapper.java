/*
 * Overrides the wrap overloads of XmlModelWrapper so that each kind of model data is returned
 * inside its matching Detached type. Each call builds a new wrapper object around the data it is
 * given. The class declares no instance fields, so the single shared instance can serve all
 * callers.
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
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.XmlModelWrapper;

public class DetachedXmlModelWrapper
  extends XmlModelWrapper
{
  /**
   * Shared instance for callers. The constructor is private, so other classes cannot create more
   * instances and must use this one.
   */
  public static DetachedXmlModelWrapper INSTANCE = new DetachedXmlModelWrapper();

  /**
   * Private so that INSTANCE stays the way to get this wrapper from outside the class.
   */
  private DetachedXmlModelWrapper() {}

  /**
   * The declared return type lets callers who hold this class get a DetachedCategory back without
   * a cast. The same holds for each overload below.
   */
  @Override
  public DetachedCategory wrap(CategoryData data)
  {
    return new DetachedCategory(data);
  }

  @Override
  public DetachedCountry wrap(CountryData data)
  {
    return new DetachedCountry(data);
  }

  @Override
  public DetachedState wrap(StateData data)
  {
    return new DetachedState(data);
  }

  @Override
  public DetachedCity wrap(CityData data)
  {
    return new DetachedCity(data);
  }

  @Override
  public DetachedDistrict wrap(DistrictData data)
  {
    return new DetachedDistrict(data);
  }

  @Override
  public DetachedRegion wrap(RegionData data)
  {
    return new DetachedRegion(data);
  }

  @Override
  public DetachedMedia wrap(MediaData data)
  {
    return new DetachedMedia(data);
  }

  @Override
  public DetachedPerson wrap(PersonData data)
  {
    return new DetachedPerson(data);
  }

  @Override
  public DetachedOrganization wrap(OrganizationData data)
  {
    return new DetachedOrganization(data);
  }

  @Override
  public DetachedGroup wrap(GroupData data)
  {
    return new DetachedGroup(data);
  }

  @Override
  public DetachedExhibition wrap(ExhibitionData data)
  {
    return new DetachedExhibition(data);
  }

  @Override
  public DetachedCustom wrap(CustomData data)
  {
    return new DetachedCustom(data);
  }

  @Override
  public DetachedPlace wrap(PlaceData data)
  {
    return new DetachedPlace(data);
  }

  @Override
  public DetachedVenue wrap(VenueData data)
  {
    return new DetachedVenue(data);
  }

  @Override
  public DetachedLocation wrap(LocationData data)
  {
    return new DetachedLocation(data);
  }

  @Override
  public DetachedSubunit wrap(SubunitData data)
  {
    return new DetachedSubunit(data);
  }

  /**
   * The overload is chosen at compile time from the argument's declared type. Which class's
   * override runs is decided at run time by the receiver. Passing INSTANCE therefore routes
   * EventData here.
   */
  @Override
  public DetachedEvent wrap(EventData data)
  {
    return new DetachedEvent(data);
  }

  @Override
  public DetachedDate wrap(DateData data)
  {
    // The data is handed straight to the DetachedDate constructor without any check in this
    // method.
    return new DetachedDate(data);
  }
}
