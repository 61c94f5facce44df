/*
 * Represents a region as a GeoPlace holding a list of cities and an optional sort order. Cities
 * are marshalled as repeated "city" elements through the city reference adapter, and regions sort
 * by their order value.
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
  List<City> cities = new LinkedList<>();
  Integer order;


  public Region()
  {
  }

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
   * Rebuilds each source city as a new City, so later changes to this list or its cities do not
   * reach the source; a null source list leaves the list empty.
   */
  public Region(RegionData<Source, Coordinates, City> data)
  {
    super(data);

    if (data.getCities() != null)
      data
        .getCities()
        .stream()
        .forEach(city -> this.cities.add(new City(city)));

    this.order = data.getOrder();
  }


  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.REGION;
  }


  @XmlJavaTypeAdapter(CityRefAdapter.class)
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
   * Null orders sort first: null against 2 gives -1, 2 against null gives 1, and 1 against 3 gives
   * a negative value from Integer.compareTo.
   */
  @Override
  public int compareTo(WithOrder other)
  {
    return order == null
      ? other.getOrder() == null ? 0 : -1
      : other.getOrder() == null ? 1 : order.compareTo(other.getOrder());
  }
}
