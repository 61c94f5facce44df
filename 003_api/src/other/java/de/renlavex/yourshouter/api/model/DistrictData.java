/*
 * Extends the geographic-place contract with optional references to a city, state and country,
 * each typed by its own parameter. In JSON the city comes first, then the state and country, all
 * before the geo, north, east, south and west fields.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

@JsonPropertyOrder(
    {
      "id", "source", "locale", "type", "name",
      "city",
      "state", "country",
      "geo", "north", "east", "south", "west",
      "created", "modified", "version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface DistrictData
<
  Source extends SourceData,
  Coordinates extends CoordinatesInfo,
  Country extends CountryData,
  State extends StateData,
  City extends CityData
>
extends GeoPlaceData<Source, Coordinates>
{
  // Each reference is left out when null and otherwise passes through DataEntrySerializer on write
  // and NodeDataDeserializer on read. CityData uses the same pairing for its state and country,
  // and BandData uses it for its member list.
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public City getCity();
  public void setCity(City city);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public State getState();
  public void setState(State state);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using = NodeDataDeserializer.class)
  public Country getCountry();
  public void setCountry(Country country);
}
