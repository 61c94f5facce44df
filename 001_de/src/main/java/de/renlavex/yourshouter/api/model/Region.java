/*
 * Region is a GeoPlace marked with node type REGION that also holds a list of cities and an order.
 * Every constructor chains to the no-argument one, so the node type and the city list are always
 * set first. The set method copies the GeoPlace fields and then refills the city list from the
 * given data.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

public class Region
    extends GeoPlace
    implements RegionData<Feature, Type, Nodes, Coordinates, City>
{
  List<City> cities;
  Integer order;


  public Region()
  {
    this.nodeType = DataEntry.NodeType.REGION;
    cities = new LinkedList<>();
  }

  public Region(String id, String name)
  {
    // Runs first so that the node type and the empty city list exist before id and name are set.
    this();
    // Both assignments are shortened by the ShortenAspect
    this.id = id;
    this.name = name;
  }

  public Region(String id, String name, Integer order)
  {
    this(id, name);
    this.order = order;
  }

  public Region(
      RegionData<Feature, Type, Nodes, Coordinates, City> data)
  {
    this();
    this.set(data);
  }


  @Override
  public final void set(
      RegionData<Feature, Type, Nodes, Coordinates, City> data)
  {
    // Without this check, clearing cities would also empty the source list, and the refill loop
    // would then copy nothing, losing every city.
    if (data == this)
      return;

    super.set(data);

    // The list can be null here after setCities(null).
    if (cities == null)
      cities = new LinkedList<>();
    else
      cities.clear();
    if (data.getCities() != null)
      data.getCities().stream().forEach(city -> cities.add(city));
    order = data.getOrder();
  }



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
}
