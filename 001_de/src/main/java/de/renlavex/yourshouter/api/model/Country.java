/*
 * Models a country as a geographic place with no fields of its own. Only the node type, set to
 * COUNTRY by the instance initializer, tells it apart from the inherited GeoPlace data.
 */
package de.renlavex.yourshouter.api.model;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class Country
  extends GeoPlace
    implements CountryData<
      de.renlavex.yourshouter.api.model.Feature,
      de.renlavex.yourshouter.api.model.Type,
      de.renlavex.yourshouter.api.model.Nodes,
      de.renlavex.yourshouter.api.model.Coordinates>
{
  public Country(String id, String name)
  {
    this();
    this.id = id;
    this.name = name;
  }

  public Country(CountryData<
    de.renlavex.yourshouter.api.model.Feature,
    de.renlavex.yourshouter.api.model.Type,
    de.renlavex.yourshouter.api.model.Nodes,
    de.renlavex.yourshouter.api.model.Coordinates> data)
  {
    this();
    set(data);
  }


  {
    nodeType = DataEntry.NodeType.COUNTRY;
  }


  @Override
  public final void set(CountryData<
    de.renlavex.yourshouter.api.model.Feature,
    de.renlavex.yourshouter.api.model.Type,
    de.renlavex.yourshouter.api.model.Nodes,
    de.renlavex.yourshouter.api.model.Coordinates> data)
  {
    // Because set is final and only guards against self-copy before delegating, the copy
    // constructor's call cannot reach a subclass override.
    if (data == this)
      return;

    super.set(data);
  }
}
