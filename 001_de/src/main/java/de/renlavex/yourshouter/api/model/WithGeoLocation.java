package de.renlavex.yourshouter.api.model;

/**
 * The geographic assignment of a place: country, state, city, district and regions. Node searches
 * cast to this type to filter places by region.
 */
public interface WithGeoLocation<
		Country extends CountryData,
		State extends StateData,
		City extends CityData,
		District extends DistrictData,
		Region extends RegionData>
	extends
		WithCountry<Country>,
		WithState<State>,
		WithCity<City>,
		WithDistrict<District>,
		WithRegions<Region>
{
}
