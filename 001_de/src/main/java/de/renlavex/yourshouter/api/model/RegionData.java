/*
 * RegionData is the contract for regions: GeoPlaceData plus an order from WithOrder and a list of
 * cities. The annotations put the cities right after the name in the JSON output and skip unknown
 * properties when reading.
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

@JsonPropertyOrder({
  "id", "source", "locale", "nodeType", "name", "cities", "geo",
  "north", "east", "south", "west", "order", "features", "fields",
  "nodes", "created", "modified", "version"
})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface RegionData<
    Feature extends FeatureInfo,
    Type extends TypeInfo,
    Nodes extends NodesInfo,
    Coordinates extends CoordinatesInfo,
    City extends CityData
>
  extends GeoPlaceData<Feature, Type, Nodes, Coordinates>, WithOrder
{
  // Implementations copy all fields of data into this object, including the base place fields.
  public void set(RegionData<Feature, Type, Nodes, Coordinates, City> data);

  // contentUsing applies to each element, so every city is written with UntypedUriSerializer and
  // read with CityDataDeserializer. An empty or null list is left out of the JSON output.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing = UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing = CityDataDeserializer.class)
  public List<City> getCities();

  public void setCities(List<City> cities);
}
