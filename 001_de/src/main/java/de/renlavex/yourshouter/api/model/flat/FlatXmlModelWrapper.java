/*
 * Maps each model data type to a matching Flat wrapper object by overriding the wrap methods
 * inherited from XmlModelWrapper, one overload per data type. Every override hands the given data
 * straight to a new Flat object's constructor and returns it. The class keeps no fields beyond its
 * single shared instance, so calls do not affect one another.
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
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.XmlModelWrapper;

/**
 * Each override narrows the return type to the matching Flat class, so callers holding this type
 * get the concrete wrapper without a cast.
 */
public class FlatXmlModelWrapper extends XmlModelWrapper
{
	/**
	 * The one instance built by this class; callers reach the wrapping methods through this field.
	 */
	public static FlatXmlModelWrapper INSTANCE = new FlatXmlModelWrapper();


	/**
	 * Private, so no other class can create a second instance.
	 */
	private FlatXmlModelWrapper() {}


	/**
	 * Builds a new wrapper on every call, so wrapping the same data twice yields two distinct
	 * objects; the same holds for every overload below.
	 */
	@Override
	public FlatCategory wrap(CategoryData data)
	{
		return new FlatCategory(data);
	}

	@Override
	public FlatCountry wrap(CountryData data)
	{
		return new FlatCountry(data);
	}

	@Override
	public FlatState wrap(StateData data)
	{
		return new FlatState(data);
	}

	@Override
	public FlatCity wrap(CityData data)
	{
		return new FlatCity(data);
	}

	@Override
	public FlatDistrict wrap(DistrictData data)
	{
		return new FlatDistrict(data);
	}

	@Override
	public FlatRegion wrap(RegionData data)
	{
		return new FlatRegion(data);
	}

	@Override
	public FlatMedia wrap(MediaData data)
	{
		return new FlatMedia(data);
	}

	@Override
	public FlatPerson wrap(PersonData data)
	{
		return new FlatPerson(data);
	}

	@Override
	public FlatOrganization wrap(OrganizationData data)
	{
		return new FlatOrganization(data);
	}

	@Override
	public FlatGroup wrap(GroupData data)
	{
		return new FlatGroup(data);
	}

	@Override
	public FlatExhibition wrap(ExhibitionData data)
	{
		return new FlatExhibition(data);
	}

	@Override
	public FlatCustom wrap(CustomData data)
	{
		return new FlatCustom(data);
	}

	@Override
	public FlatPlace wrap(PlaceData data)
	{
		return new FlatPlace(data);
	}

	@Override
	public FlatVenue wrap(VenueData data)
	{
		return new FlatVenue(data);
	}

	@Override
	public FlatLocation wrap(LocationData data)
	{
		return new FlatLocation(data);
	}

	@Override
	public FlatSubunit wrap(SubunitData data)
	{
		return new FlatSubunit(data);
	}

	@Override
	public FlatEvent wrap(EventData data)
	{
		return new FlatEvent(data);
	}

	/**
	 * Java picks the overload from the argument's static type, so data typed only as a supertype
	 * reaches whichever overload matches that declared type.
	 */
	@Override
	public FlatDate wrap(DateData data)
	{
		return new FlatDate(data);
	}

}
