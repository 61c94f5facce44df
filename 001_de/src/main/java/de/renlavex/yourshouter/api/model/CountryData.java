/*
 * Declares the JSON form of a country: the inherited place properties in a fixed order, from id
 * through geo and the north, east, south and west values to version, with unknown incoming
 * properties ignored.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "geo",
  "north",
  "east",
  "south",
  "west",
  "features",
  "fields",
  "nodes",
  "created",
  "modified",
  "version"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CountryData<
        Feature     extends FeatureInfo,
        Type        extends TypeInfo,
        Nodes       extends NodesInfo,
        Coordinates extends CoordinatesInfo
      >
  extends GeoPlaceData<Feature, Type, Nodes, Coordinates>
{
  public void set(CountryData<Feature, Type, Nodes, Coordinates> country);
}
