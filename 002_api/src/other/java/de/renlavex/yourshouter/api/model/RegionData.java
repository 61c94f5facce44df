/*
 * Describes a region: a geographic place with an order value and a list of the cities it covers.
 * Each city is written through UntypedUriSerializer and read through CityDataDeserializer. The
 * whole list is left out when null or empty. Unknown properties are skipped when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CityDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

/**
 * "cities" is written right after the name, ahead of the coordinates, the bounds and the order
 * value.
 */
@JsonPropertyOrder(
  {
    "id",
    "source",
    "locale",
    "type",

    "name",
    "cities",
    "geo",
    "north",
    "east",
    "south",
    "west",
    "order",

    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface RegionData<
  Source extends SourceData,
  Coordinates extends CoordinatesInfo,
  City extends CityData
>
  extends
    GeoPlaceData<Source, Coordinates>,
    WithOrder
{
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing=UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing=CityDataDeserializer.class)
  public List<City> getCities();
  public void setCities(List<City> cities);
}
