/*
 * Describes a district as a geographic place that also points to its city, state and country, and
 * how it maps to JSON through Jackson. GeoPlaceData supplies the name, coordinates and bounds. The
 * three With interfaces supply the references, whose getters are redeclared here only to attach
 * custom serializers and deserializers. Unknown JSON properties are skipped when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CityDataDeserializer;
import de.renlavex.yourshouter.api.jackson.CountryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.StateDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

/**
 * Listed properties are written first, in this order; any property not listed follows after them.
 */
@JsonPropertyOrder(
  {
    "id",
    "source",
    "locale",
    "nodeType",

    "name",
    "city",
    "state",
    "country",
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
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface DistrictData<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  Coordinates extends CoordinatesInfo,
  Country extends CountryData,
  State extends StateData,
  City extends CityData
>
extends
  GeoPlaceData<Feature, Type, Nodes, Coordinates>,
  WithCountry<Country>,
  WithState<State>,
  WithCity<City>
{
  // Copies the content of another district with the same type arguments into this one.
  public void set(DistrictData<Feature, Type, Nodes, Coordinates, Country, State, City> data);

  // Left out of the JSON when null; otherwise Jackson writes the city with UntypedUriSerializer
  // and reads it with CityDataDeserializer instead of its default bean handling. State and country
  // below follow the same pattern with their own deserializers.
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=CityDataDeserializer.class)
  public City getCity();
  public void setCity(City city);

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
