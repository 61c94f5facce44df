/*
 * Adapts a Region for JAXB as a root region element, adding cities and ordering to the properties
 * LooseGeoPlace handles. The same Region object is given to the superclass and kept in the region
 * field, and cities, order and comparison all forward to it.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.WithOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement( name = "region" )
public class LooseRegion
	extends LooseGeoPlace
	implements RegionData<Source, Coordinates, City>
{
	private Region region;

	/**
	 * Starts from an empty Region so the setters JAXB calls while unmarshalling have an object to
	 * write into.
	 */
	public LooseRegion()
	{
		this( new Region() );
	}

	public LooseRegion( Region region )
	{
		super( region );
		this.region = region;
	}

	public LooseRegion( RegionData<Source,Coordinates,City> data )
	{
		this( new Region( data ) );
	}

	@XmlTransient
	public final Region getRegion()
	{
		return region;
	}

	/**
	 * Hands the new region to setGeoPlace and to this field, the one getCities, getOrder and
	 * compareTo read, so both sides follow the same object.
	 */
	public final void setRegion( Region region )
	{
		super.setGeoPlace( region );
		this.region = region;
	}

	/**
	 * Each city in the list is written as its own city element through UntypedUriCityDataAdapter.
	 */
	@Override
	@XmlJavaTypeAdapter( UntypedUriCityDataAdapter.class )
	@XmlElement( name = "city" )
	public List<City> getCities()
	{
		return region.getCities();
	}

	@Override
	public void setCities( List<City> cities )
	{
		region.setCities( cities );
	}

	@Override
	public Integer getOrder()
	{
		return region.getOrder();
	}

	@Override
	public void setOrder( Integer order )
	{
		region.setOrder( order );
	}

	@Override
	public int compareTo( WithOrder o )
	{
		return region.compareTo( o );
	}
}
