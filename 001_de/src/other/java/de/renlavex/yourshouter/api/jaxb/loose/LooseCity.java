/*
 * Exposes a City to JAXB as a "city" element, with the City also handed to LooseGeoPlace so the
 * inherited geographic properties read from the same object. Only state and country are added
 * here, each forwarded to the City and passed through its own adapter, in the order state then
 * country.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "city")
@XmlType(propOrder =
{
  "state",
  "country"
})
public class LooseCity
	extends LooseGeoPlace
	implements CityData<Source, Coordinates, Country, State>
{
  // Same object LooseGeoPlace holds; setCity updates both references.
  private City city;

  public LooseCity()
  {
    // No-argument constructor for JAXB unmarshalling, starting from an empty City.
    this(new City());
  }

  public LooseCity(City city)
  {
    super(city);
    this.city = city;
  }
  
  public LooseCity(CityData<Source, Coordinates, Country, State> data)
  {
    this(new City(data));
  }


  @XmlTransient
	public final City getCity()
	{
		return city;
	}

	public final void setCity(City city)
	{
    // The superclass is switched first so inherited getters do not keep reading the previous City.
    super.setGeoPlace(city);
		this.city = city;
	}
  
  
   // With no XmlElement, JAXB names the element after the property, so it is written as country,
   // passed through UntypedUriCountryDataAdapter.
   @Override
  @XmlJavaTypeAdapter(UntypedUriCountryDataAdapter.class)
  public Country getCountry()
  {
    return city.getCountry();
  }

  @Override
  public void setCountry(Country country)
  {
    city.setCountry(country);
  }

  // Written as a state element through UntypedUriStateDataAdapter, ahead of country as propOrder
  // requires.
  @Override
  @XmlJavaTypeAdapter(UntypedUriStateDataAdapter.class)
  public State getState()
  {
    return city.getState();
  }

  @Override
  public void setState(State state)
  {
    city.setState(state);
  }
  
}
