/*
 * Maps a District to a district element on top of LooseGeoPlace, which holds the same District for
 * coordinates and bounds. City, state and country forward to the District, are converted through
 * StringNodeDataAdapter, and are written in that order.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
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
@XmlType(propOrder = { "city", "state", "country" })
public class LooseDistrict
		extends LooseGeoPlace
		implements DistrictData
				<
					Source,
					Coordinates,
					Country,
					State,
					City
				>
{
	// Same object that LooseGeoPlace and LooseNode hold, typed as District for the city, state and
	// country accessors.
	private District district;

	public LooseDistrict()
	{
		this(new District());
	}

	// The District goes up as a GeoPlace, so LooseGeoPlace and LooseNode share it with this field.
	public LooseDistrict(District district)
	{
		super(district);
		this.district = district;
	}

	public LooseDistrict(DistrictData
		<Source, Coordinates, Country, State, City> data)
	{
		this(new District(data));
	}

	@XmlTransient
	public final District getDistrict()
	{
		return district;
	}

	// Routes through setGeoPlace, which also resets LooseNode's node; setting only this field
	// would leave coordinates and node properties on the old District.
	public final void setDistrict(District district)
	{
		super.setGeoPlace(district);
		this.district = district;
	}

	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public Country getCountry()
	{
		return district.getCountry();
	}

	@Override
	public void setCountry(Country country)
	{
		district.setCountry(country);
	}

	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public State getState()
	{
		return district.getState();
	}

	@Override
	public void setState(State state)
	{
		district.setState(state);
	}

	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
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
