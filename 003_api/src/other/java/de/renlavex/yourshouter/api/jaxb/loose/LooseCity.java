/*
 * Maps a City to a city element on top of LooseGeoPlace, which holds the same City for the
 * coordinate and bounding properties. State and country forward to the City, are written in that
 * order, and are each converted through StringNodeDataAdapter.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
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
@XmlType(propOrder = { "state", "country" })
public class LooseCity
		extends LooseGeoPlace
		implements CityData
				<
					Source,
					Coordinates,
					Country,
					State
				>
{
	// Same object that LooseGeoPlace and LooseNode hold, typed as City for the state and country
	// accessors.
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

	public LooseCity(CityData
		<Source, Coordinates, Country, State> data)
	{
		this(new City(data));
	}

	@XmlTransient
	public final City getCity()
	{
		return city;
	}

	// Routes through setGeoPlace, which also resets LooseNode's node, so every layer keeps reading
	// the same City.
	public final void setCity(City city)
	{
		super.setGeoPlace(city);
		this.city = city;
	}

	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public Country getCountry()
	{
		return city.getCountry();
	}

	@Override
	public void setCountry(Country country)
	{
		city.setCountry(country);
	}

	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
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
