/*
 * Joins place data with an address and a location hierarchy into one venue contract, and lets each
 * implementation choose the concrete type of every part. Jackson writes properties in the listed
 * order, and on reading it skips unknown properties instead of failing.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
  "id",
  "source",
  "locale",
  "type",
  "name",
  "geo",
  "address",
  "regions",
  "district",
  "city",
  "state",
  "country",
  "created",
  "modified",
  "version"
})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface VenueData
<
  Source extends SourceData,
  Coordinates extends CoordinatesInfo,
  Address extends AddressInfo,
  Country extends CountryData,
  State extends StateData,
  City extends CityData,
  District extends DistrictData,
  Region extends RegionData
>
  extends
    PlaceData<Source, Coordinates>,
    WithAddress<Address>,
    WithLocation<Country, State, City, District, Region>
{
}
