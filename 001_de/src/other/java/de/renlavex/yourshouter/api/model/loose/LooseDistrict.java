/*
 * Presents a District through the DistrictData interface so JAXB can marshal and unmarshal it as a
 * district root element, with country, state and city written in that order among this class's own
 * properties. Each accessor forwards to one wrapped District, which is also passed to
 * LooseGeoPlace, so edits made through either level reach the same object.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.District;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "district")
@XmlType(propOrder = { "country", "state", "city" })
public class LooseDistrict
		extends LooseGeoPlace
		implements DistrictData<
				Source,
				Coordinates,
				Country,
				State,
				City>
{
	// Apart from the constructor, only setDistrict replaces this field, and it passes the new
	// object to LooseGeoPlace too.
	private District district;
	
	
	public LooseDistrict()
	{
		// JAXB needs the no-argument constructor; it starts from a fresh District for the setters
		// to fill while unmarshalling.
		this(new District());
	}

	public LooseDistrict(District district)
	{
		super(district);
		this.district = district;
	}

	public LooseDistrict(DistrictData<
					Source,
					Coordinates,
					Country,
					State,
					City> data)
	{
		this(new District(data));
	}

	@XmlTransient
	public final District getDistrict()
	{
		return district;
	}

	public final void setDistrict(District district)
	{
		super.setGeoPlace(district);
		this.district = district;
	}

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

	// Like country and state, the city is converted by its own adapter class on the way into and
	// out of XML.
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
