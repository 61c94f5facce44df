/*
 * Maps each model data type to its Ref counterpart by overriding the wrap overloads of
 * XmlModelWrapper shown here, each one building the matching Ref object around the data it is
 * given. Callers reach these methods through the one shared instance, so code that holds only an
 * XmlModelWrapper reference gets Ref objects through ordinary overriding. No state is kept between
 * calls, and each call builds a new wrapper, so wrapping the same data twice yields two distinct
 * objects. Which overload runs is picked at compile time from the argument's declared type.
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
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.XmlModelWrapper;

public class RefXmlModelWrapper
  extends XmlModelWrapper
{
  /**
   * Shared instance, and the only one outside code can obtain, since the constructor is private.
   */
  public static RefXmlModelWrapper INSTANCE = new RefXmlModelWrapper();


  /**
   * Private so that no instance beyond INSTANCE can be created from outside this class.
   */
  private RefXmlModelWrapper() {}

  /**
   * The return type narrows the inherited one to RefCategory, so callers using this class directly
   * need no cast; every override below follows the same pattern.
   */
  @Override
	public RefCategory wrap(
			CategoryData data)
	{
		// data goes straight to the constructor with no null check here, so null handling is left
		// to RefCategory.
		return new RefCategory(data);
	}

  @Override
	public RefCountry wrap(
			CountryData data)
	{
		return new RefCountry(data);
	}

  @Override
	public RefState wrap(
			StateData data)
	{
		return new RefState(data);
	}

  @Override
	public RefCity wrap(
			CityData data)
	{
		return new RefCity(data);
	}

  @Override
	public RefDistrict wrap(
			DistrictData data)
	{
		return new RefDistrict(data);
	}

  @Override
	public RefRegion wrap(
			RegionData data)
	{
		return new RefRegion(data);
	}

  @Override
	public RefMedia wrap(
			MediaData data)
	{
		return new RefMedia(data);
	}

  @Override
	public RefPerson wrap(
			PersonData data)
	{
		return new RefPerson(data);
	}

  @Override
	public RefOrganization wrap(
			OrganizationData data)
	{
		return new RefOrganization(data);
	}

  @Override
	public RefGroup wrap(
			GroupData data)
	{
		return new RefGroup(data);
	}

  @Override
	public RefExhibition wrap(
			ExhibitionData data)
	{
		return new RefExhibition(data);
	}

  @Override
	public RefCustom wrap(
			CustomData data)
	{
		return new RefCustom(data);
	}

  @Override
	public RefPlace wrap(
			PlaceData data)
	{
		return new RefPlace(data);
	}

  @Override
	public RefVenue wrap(
      VenueData data)
	{
		return new RefVenue(data);
	}

  @Override
	public RefLocation wrap(
			LocationData data)
	{
		return new RefLocation(data);
	}

  @Override
	public RefSubunit wrap(
			SubunitData data)
	{
		return new RefSubunit(data);
	}

  @Override
	public RefEvent wrap(
			EventData data)
	{
		return new RefEvent(data);
	}

  @Override
	public RefDate wrap(
			DateData data)
	{
		// A fresh RefDate is built on every call; no earlier wrapper is reused.
		return new RefDate(data);
	}
}
