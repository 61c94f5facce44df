/*
 * Full city model on top of GeoPlace, adding the state and country the city lies in. The copy
 * constructor wraps each parent that is present in a new State or Country and keeps missing ones
 * null. In XML the country is written before the state, and both pass through the named ref
 * adapters.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = { "country", "state" })
public class City
  extends GeoPlace
  implements CityData<Source, Coordinates, Country, State>
{
  State state;
  Country country;


  public City()
  {
    super();
  }

  // Only id and name are set, so state and country stay null.
  public City(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public City(CityData<Source, Coordinates, Country, State> data)
  {
    super(data);
    this.state = data.getState() == null ? null : new State(data.getState());
    this.country = data.getCountry() == null ? null : new Country(data.getCountry());
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.CITY;
  }

  // JAXB converts the state through StateRefAdapter instead of binding it directly.
  @Override
  @XmlJavaTypeAdapter(StateRefAdapter.class)
  public State getState()
  {
    return state;
  }

  @Override
  public void setState(State state)
  {
    this.state = state;
  }

  @Override
  @XmlJavaTypeAdapter(CountryRefAdapter.class)
  public Country getCountry()
  {
    return country;
  }

  @Override
  public void setCountry(Country country)
  {
    this.country = country;
  }
}
