/*
 * Marks the node contract for countries: the geographic-place contract with nothing added except
 * the JSON property order and ignoring unknown properties on read.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
    {
      "id", "source", "locale", "type", "name",
      "geo", "north", "east", "south", "west",
      "created", "modified", "version"
    })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CountryData
<
  Source extends SourceData,
  Coordinates extends CoordinatesInfo
>
extends GeoPlaceData<Source, Coordinates>
{
}
