/*
 * Wraps a model Region for JAXB as the region root element, adding its list of cities to what the
 * geo-place parent provides.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.Source;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "region")
public class LooseRegion extends LooseGeoPlace implements RegionData<Source, Coordinates, City>
{
	private Region region;

	public LooseRegion()
	{
		this(new Region());
	}

	public LooseRegion(Region region)
	{
		super(region);
		this.region = region;
	}

	public LooseRegion(RegionData<Source, Coordinates, City> data)
	{
		this(new Region(data));
	}


	@XmlTransient
	public final Region getRegion()
	{
		return this.region;
	}

	/**
	 * Updates the parent through setGeoPlace and this field together. Changing only one would let
	 * the city accessors and the inherited ones read different objects.
	 */
	public final void setRegion(Region region)
	{
		super.setGeoPlace(region);
		this.region = region;
	}


	/**
	 * Each city in the list becomes a separate city element, converted by StringNodeDataAdapter.
	 */
	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@XmlElement(name = "city")
	public List<City> getCities()
	{
		return this.region.getCities();
	}

	@Override
	public void setCities(List<City> cities)
	{
		this.region.setCities(cities);
	}
}
