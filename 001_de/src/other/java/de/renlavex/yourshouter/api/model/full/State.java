/*
 * Represents a state as a GeoPlace linked to the country it belongs to; the country is marshalled
 * through the country reference adapter.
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
    Country>
{
  Country country;

  public State()
  {
  }

  public State(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  /**
   * After GeoPlace copies its part, the country is rebuilt as a new Country from the source's
   * country, or left null when the source has none.
   */
  public State(StateData<
    Source,
    Coordinates,
    Country> data)
  {
    super(data);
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


  @XmlJavaTypeAdapter(CountryRefAdapter.class)
  @Override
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
