/*
 * Models a city as a geographic place that refers to its state and country. The copy constructor
 * builds new State and Country objects from the source's, so the copy shares neither of them, and
 * a null stays null. In XML both references are converted by the string adapters named on their
 * getters.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringStateDataAdapter;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = {"state","country"})
public class City
  extends GeoPlace
  implements
    CityData<
      Source,
      Coordinates,
      Country,
      State
    >
{
  State state;
  Country country;


  public City()
  {
    super();
  }

  public City(CityData<Source, Coordinates, Country, State> data)
  {
    // Each reference is rebuilt with its copy constructor, so later changes to the copy's state or
    // country leave the source untouched.
    super(data);
    this.state =
        data.getState() == null
        ? null
        : new State(data.getState());
    this.country =
        data.getCountry() == null
        ? null
        : new Country(data.getCountry());
  }


  @Override
  public Type getType()
  {
    return Type.CITY;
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
