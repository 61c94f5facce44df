/*
 * Joins the coordinate, parent-place, geographic-assignment and node contracts into one place
 * contract. The last type parameter is bound to a PlaceData with the same arguments and is what
 * WithLocation receives, so a place's parent is typed within the same family of concrete types.
 * Jackson writes the listed properties in this order, with the geographic assignment after geo and
 * node bookkeeping last.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A node with coordinates, a parent place ("location") and its geographic assignment. Unknown JSON
 * fields are ignored when reading.
 */
@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "location",
  "geo",
  "country",
  "state",
  "city",
  "district",
  "regions",
  "features",
  "fields",
  "nodes",
  "created",
  "modified",
  "version",
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface PlaceData
                 <
                   Feature extends FeatureInfo,
                   Type extends TypeInfo,
                   Nodes extends NodesInfo,
                   Coordinates extends CoordinatesInfo,
                   Country extends CountryData,
                   State extends StateData,
                   City extends CityData,
                   District extends DistrictData,
                   Region extends RegionData,
                   Place extends PlaceData<Feature, Type, Nodes, Coordinates, Country, State, City, District, Region, Place>
                 >
	extends
		WithCoordinates<Coordinates>,
		WithLocation<Place>,
		WithGeoLocation<Country, State, City, District, Region>,
		NodeData<Feature, Type, Nodes>
{
	// Takes only a place with identical type arguments, so values read from it keep their concrete
	// types.
	public void set(PlaceData<Feature, Type, Nodes, Coordinates, Country, State, City, District, Region, Place> data);
}
