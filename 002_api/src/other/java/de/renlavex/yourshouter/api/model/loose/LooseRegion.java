/*
 * Binds a full Region to the region root element, adding its city list and order number on top of
 * the geo place properties. The wrapped Region is held in three typed fields up the chain. The
 * constructors fill them, and setRegion keeps them the same object through setGeoPlace and
 * setNode.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.WithOrder;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Region;
import de.renlavex.yourshouter.api.model.full.Source;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="region")
public class LooseRegion
	extends LooseGeoPlace
	implements RegionData<
			Source,
			Coordinates,
			City>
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

	public LooseRegion(RegionData<
			Source,
			Coordinates,
			City> data)
	{
		this(new Region(data));
	}


	@XmlTransient
	public final Region getRegion()
	{
		return region;
	}

	public final void setRegion(Region region)
	{
		super.setGeoPlace(region);

		this.region = region;
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriCityDataAdapter.class)
	@XmlElement(name="city")
	public List<City> getCities()
	{
		return region.getCities();
	}

	@Override
	public void setCities(List<City> cities)
	{
		region.setCities(cities);
	}

	@Override
	public Integer getOrder()
	{
		return region.getOrder();
	}

	@Override
	public void setOrder(Integer order)
	{
		region.setOrder(order);
	}

	@Override
	public int compareTo(WithOrder other)
	{
		// Ordering is the wrapped region's, so sorting wrappers puts them in the order their
		// regions would take.
		return region.compareTo(other);
	}
}
