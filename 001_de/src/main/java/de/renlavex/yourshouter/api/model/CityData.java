/*
 * Declares the JSON form of a city by joining the geographic place contract with country and state
 * accessors. Country and state are listed right after name, ahead of geo and the north, east,
 * south and west values, and unknown incoming properties are ignored.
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
  "country",
  "state",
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
public interface CityData<
        Feature     extends FeatureInfo,
        Type        extends TypeInfo,
        Nodes       extends NodesInfo,
        Coordinates extends CoordinatesInfo,
        Country     extends CountryData,
        State       extends StateData
      >
  extends
    GeoPlaceData<Feature, Type, Nodes, Coordinates>,
    WithCountry<Country>,
    WithState<State>
{
  public void set(CityData<
    Feature,
    Type,
    Nodes,
    Coordinates,
    Country,
    State> data);
}
