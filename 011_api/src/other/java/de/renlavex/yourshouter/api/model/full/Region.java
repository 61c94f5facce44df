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
public class Region extends GeoPlace implements RegionData<Source, Coordinates, City>
{
	List<City> cities = new LinkedList<>();
	Integer order;

	
	public Region()
	{}

	public Region(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Region(String id, String name, Integer order)
	{
		this.id = id;
		this.name = name;
		this.order = order;
	}

	/**
	 * Each city is copied into a new City. A null city list leaves this region's list empty rather
	 * than null.
	 */
	public Region(RegionData<Source, Coordinates, City> data)
	{
		super(data);
		if(data.getCities() != null)
			data.getCities().stream().forEach((city) -> cities.add(new City(city)));
		this.order = data.getOrder();
	}



	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.REGION;
	}

	
	@Override
	@XmlJavaTypeAdapter(CityRefAdapter.class)
	@XmlElement(name = "city")
	public List<City> getCities()
	{
		return cities;
	}

	/**
	 * Keeps the given list itself, so later changes by the caller show up here.
	 */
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

	/**
	 * Entries without an order sort first: null against 3 gives -1, and two nulls compare equal
	 * (0).
	 */
	@Override
	public int compareTo(WithOrder o)
	{
		if (order == null)
			return o.getOrder() == null ? 0 : -1;
		else
			return o.getOrder() == null ? 1 : order.compareTo(o.getOrder());
	}
}
