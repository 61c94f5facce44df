/*
 * Represents a region on top of GeoPlace that holds a list of cities and an optional sort order,
 * mapped to XML through JAXB. The copy constructor rebuilds each source city as a new City, and
 * compareTo sorts regions by order.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.CityRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.WithOrder;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
public class Region
extends GeoPlace
implements RegionData<Source, Coordinates, City>
{
	List<City>
		cities = new LinkedList<>();
	Integer
		order;


	public Region()
	{
		super();
	}

	public Region(
		String id,
		String name)
	{
		this.id = id;
		this.name = name;
	}

	public Region(
		String id,
		String name,
		Integer order)
	{
		this.id = id;
		this.name = name;
		this.order = order;
	}

	public Region(RegionData<Source, Coordinates, City> data)
	{
		super(data);
		// A null city list in the source leaves the empty list in place, and each city is wrapped
		// in a new City rather than shared.
		if (data.getCities() != null)
			data.getCities().stream().forEach(city -> cities.add(new City(city)));
		order = data.getOrder();
	}

	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.REGION;
	}

	@Override
	@XmlJavaTypeAdapter(CityRefAdapter.class)
	@XmlElement(name="city")
	public List<City> getCities()
	{
		return cities;
	}

	@Override
	public void setCities(List<City> cities)
	{
		this.cities = cities;
	}


	@Override
	public Integer getOrder()
	{
		return order;
	}

	@Override
	public void setOrder(Integer order)
	{
		this.order = order;
	}


	@Override
	public int compareTo(WithOrder other)
	{
		// Null orders sort before any set order and equal each other, so null against 3 gives -1,
		// while 5 against 2 compares the Integers and gives a positive result.
		return
			order == null
						? other.getOrder() == null
								? 0
								: -1
						: other.getOrder() == null
								? 1
								: order.compareTo(other.getOrder());
	}
}
