/*
 * A geographic place of type REGION that groups a list of cities. The copy constructor creates a
 * new City for every city of data, and XML marshals each city through StringCityDataAdapter as a
 * repeated city element.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringCityDataAdapter;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
public class Region
	extends
		GeoPlace
	implements
		RegionData
          <
            Source,
            Coordinates,
            City
          >
{
	/**
	 * Empty after either constructor, even when data has no city list; setCities may replace it
	 * with any list, including null.
	 */
	List<City> cities;


	public Region()
	{
		this.cities = new LinkedList<>();
	}

  public Region(RegionData
                  <
                    Source,
                    Coordinates,
                    City
                  > data)
  {
    super(data);

    this.cities = new LinkedList<>();
    if (data.getCities() != null)
      data.getCities().stream().forEach(
          city -> this.cities.add(new City(city)));
  }

	@Override
  public Type getType()
  {
    return Type.REGION;
  }

  @XmlJavaTypeAdapter(StringCityDataAdapter.class)
  @XmlElement(name = "city")
	@Override
	public List<City> getCities()
	{
		return cities;
	}

	@Override
	public void setCities(List<City> cities)
	{
		this.cities = cities;
	}
}
