/*
 * Exposes a District to JAXB as a "district" element, handing the same District to LooseGeoPlace
 * so inherited geographic properties and the properties here share one object. City, state and
 * country are forwarded to the District, each passed through its own adapter, and written in that
 * order after the inherited elements.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "district")
@XmlType(propOrder =
{
  "city",
  "state",
  "country"
})
public class LooseDistrict
	extends LooseGeoPlace
	implements DistrictData<Source, Coordinates, Country, State, City>
{
  // Same object LooseGeoPlace holds; setDistrict replaces both references together.
  private District district;

  public LooseDistrict()
  {
    // No-argument constructor for JAXB unmarshalling, starting from an empty District.
    this(new District());
  }

  public LooseDistrict(District district)
  {
    super(district);
    this.district = district;
  }
  
  public LooseDistrict(DistrictData<Source, Coordinates, Country, State, City> data)
  {
    // Wraps a new District built by District's data constructor, not the given data object itself.
    this(new District(data));
  }


  @XmlTransient
	public final District getDistrict()
	{
		return district;
	}

	public final void setDistrict(District district)
	{
    // The superclass is updated first; otherwise inherited getters would keep reading the previous
    // District.
    super.setGeoPlace(district);
		this.district = district;
	}
  
  
  // Element name defaults to country; the value passes through UntypedUriCountryDataAdapter on
  // marshal and unmarshal.
  @Override
  @XmlJavaTypeAdapter(UntypedUriCountryDataAdapter.class)
  public Country getCountry()
  {
    return district.getCountry();
  }

  @Override
  public void setCountry(Country country)
  {
    district.setCountry(country);
  }

  // Written as a state element through UntypedUriStateDataAdapter, between city and country.
  @Override
  @XmlJavaTypeAdapter(UntypedUriStateDataAdapter.class)
  public State getState()
  {
    return district.getState();
  }

  @Override
  public void setState(State state)
  {
    district.setState(state);
  }

  // Written first among this class's elements, as city, through UntypedUriCityDataAdapter.
  @Override
  @XmlJavaTypeAdapter(UntypedUriCityDataAdapter.class)
  public City getCity()
  {
    return district.getCity();
  }

  @Override
  public void setCity(City city)
  {
    district.setCity(city);
  }
  
}
