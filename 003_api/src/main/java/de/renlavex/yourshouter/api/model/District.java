package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringStateDataAdapter;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * In XML, city comes first, then state and country, whatever the order the fields are declared in.
 */
@XmlRootElement
@XmlType(propOrder = {"city", "state","country"})
public class District
  extends GeoPlace
  implements
    DistrictData<
      Source,
      Coordinates,
      Country,
      State,
      City
    >
{
  State state;
  City city;
  Country country;


  public District()
  {
    super();
  }

  // Copies state, country and city into new objects. The city copy also copies its own state and
  // country, so they are separate objects from this district's state and country. Null stays null.
  public District(DistrictData<Source, Coordinates, Country, State, City> data)
  {
    super(data);
    this.state =
        data.getState() == null
        ? null
        : new State(data.getState());
    this.country =
        data.getCountry() == null
        ? null
        : new Country(data.getCountry());
    this.city =
        data.getCity() == null
        ? null
        : new City(data.getCity());
  }


  @Override
  public Type getType()
  {
    return Type.DISTRICT;
  }

  // In XML the city goes through a string adapter.
  @Override
  @XmlJavaTypeAdapter(StringCityDataAdapter.class)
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
  @XmlJavaTypeAdapter(StringStateDataAdapter.class)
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
  @XmlJavaTypeAdapter(StringCountryDataAdapter.class)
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
