/*
 * Models a city as a geographic place that also points to its state and country. The instance
 * initializer sets the node type to CITY, and set copies the inherited place data first, then the
 * two references.
 */
package de.renlavex.yourshouter.api.model;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class City
  extends GeoPlace
    implements CityData<
      de.renlavex.yourshouter.api.model.Feature,
      de.renlavex.yourshouter.api.model.Type,
      de.renlavex.yourshouter.api.model.Nodes,
      de.renlavex.yourshouter.api.model.Coordinates,
      de.renlavex.yourshouter.api.model.Country,
      de.renlavex.yourshouter.api.model.State>
{
  public City(String id, String name)
  {
    this();
    this.id = id;
    this.name = name;
  }

  public City(CityData<
    de.renlavex.yourshouter.api.model.Feature,
    de.renlavex.yourshouter.api.model.Type,
    de.renlavex.yourshouter.api.model.Nodes,
    de.renlavex.yourshouter.api.model.Coordinates,
    Country,
    State> data)
  {
    this();
    set(data);
  }


  {
    nodeType = DataEntry.NodeType.CITY;
  }

  @Getter
  @Setter
  State state;
  @Getter
  @Setter
  Country country;


  @Override
  public final void set(CityData<
    de.renlavex.yourshouter.api.model.Feature,
    de.renlavex.yourshouter.api.model.Type,
    de.renlavex.yourshouter.api.model.Nodes,
    de.renlavex.yourshouter.api.model.Coordinates,
    Country,
    State> data)
  {
    // Copying onto itself is skipped, so the object stays unchanged.
    if (data == this)
      return;

    super.set(data);

    // State and country are taken by reference, so this city and the source share the same State
    // and Country objects.
    this.state = data.getState();
    this.country = data.getCountry();
  }
}
