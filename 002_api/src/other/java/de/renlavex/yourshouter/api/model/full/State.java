/*
 * Models a state as a GeoPlace that belongs to a Country, mapped for JAXB XML and reporting the
 * STATE entry type. The copy constructor hands the shared fields to GeoPlace, then rebuilds the
 * country. The country getter is marshalled through CountryRefAdapter.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.StateData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
public class State
  extends GeoPlace
  implements StateData<
    Source,
    Coordinates,
    Country
  >
{
  Country country;


  public State()
  {
  }

  public State(String id, String name)
  {
    // id and name are inherited from Node
    this.id = id;
    this.name = name;
  }

  public State(
    StateData<
      Source,
      Coordinates,
      Country
    > data)
  {
    super(data);
    // A null country stays null; otherwise a new Country is built from the given one.
    this.country =
      data.getCountry() == null
        ? null
        : new Country(data.getCountry());
  }


  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.STATE;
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
