/*
 * Presents a City through the CityData interface so that JAXB can marshal and unmarshal it as a
 * city root element. Every getter and setter here forwards to one wrapped City, which is also
 * passed to LooseGeoPlace, so the inherited properties and the country and state here all act on
 * the same object.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "city")
@XmlType(propOrder = { "country", "state" })
public class LooseCity
		extends LooseGeoPlace
		implements CityData<
				Source,
				Coordinates,
				Country,
				State>
{
	private City city;
	
	
	public LooseCity()
	{
		this(new City());
	}

	public LooseCity(City city)
	{
		super(city);
		this.city = city;
	}

	public LooseCity(
			CityData<
					Source,
					Coordinates,
					Country,
					State> data)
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
		// Hands the new City to LooseGeoPlace as well, as the constructor does through
		// super(city), so both levels keep using one object; a null here makes the country and
		// state accessors throw NullPointerException.
		super.setGeoPlace(city);
		this.city = city;
	}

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
