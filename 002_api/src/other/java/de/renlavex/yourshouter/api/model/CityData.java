/*
 * Describes a city as a geographic place with optional references to its state and country. Each
 * reference is left out of the JSON when null. Otherwise it is written with UntypedUriSerializer
 * and read with StateDataDeserializer or CountryDataDeserializer. Unknown properties are skipped
 * when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CountryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.StateDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

/**
 * The order puts "state" and "country" right after the name, ahead of the coordinates and the four
 * bounding values.
 */
@JsonPropertyOrder(
  {
    "id",
    "source",
    "locale",
    "type",

    "name",
    "state",
    "country",
    "geo",
    "north",
    "east",
    "south",
    "west",

    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CityData<
  Source extends SourceData,
  Coordinates extends CoordinatesInfo,
  Country extends CountryData,
  State extends StateData
>
  extends
    GeoPlaceData<Source, Coordinates>
{
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=StateDataDeserializer.class)
  public State getState();
  public void setState(State state);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=CountryDataDeserializer.class)
  public Country getCountry();
  public void setCountry(Country country);
}
