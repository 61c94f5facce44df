/*
 * Full district model on GeoPlace that links a country, a state and a city. The copy constructor
 * builds new parent objects from the source. When JAXB writes XML, the getters route each parent
 * through its ref adapter, in the order country, state, city.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.CityRefAdapter;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = { "country", "state", "city" })
public class District
  extends GeoPlace
  implements DistrictData<Source, Coordinates, Country, State, City>
{
  State state;
  Country country;
  City city;


  public District()
  {
    super();
  }

  // Only id and name are set, so all three parent links stay null.
  public District(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public District(
      DistrictData<Source, Coordinates, Country, State, City> data)
  {
    super(data);
    this.state = data.getState() == null ? null : new State(data.getState());
    this.country = data.getCountry() == null ? null : new Country(data.getCountry());
    // The new City copies its own state and country again, so the district's city holds objects
    // separate from the district's state and country even when the source shared them.
    this.city = data.getCity() == null ? null : new City(data.getCity());
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.DISTRICT;
  }

  @Override
  @XmlJavaTypeAdapter(CityRefAdapter.class)
  public City getCity()
  {
    return city;
  }

  @Override
  public void setCity(City city)
  {
    this.city = city;
  }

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
