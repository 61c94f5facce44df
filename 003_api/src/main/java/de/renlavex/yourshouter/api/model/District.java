/*
 * Models a district as a geographic place that points to its city, state and country. The
 * no-argument constructor tags the node as a district. The other two constructors chain through it
 * before they fill in the id and name or copy another district through set.
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"city", "state","country"})
public class District
  extends GeoPlace
  implements
    DistrictData<
      Feature,
      Type,
      Nodes,
      Coordinates,
      Country,
      State,
      City
    >
{
  State state;
  City city;
  Country country;


  public District()
  {
    super();
    // Both other constructors call this() first, so every district starts with this node type
    // before any other field is filled.
    nodeType = DataEntry.NodeType.DISTRICT;
  }

  public District(String id, String name)
  {
    this();
    this.id = id;
    this.name = name;
  }

  public District(DistrictData<Feature, Type, Nodes, Coordinates, Country, State, City> data)
  {
    this();
    set(data);
  }


  // State, country and city are taken over by reference, so this district and the source share
  // them.
  @Override
  public final void set(DistrictData<Feature, Type, Nodes, Coordinates, Country, State, City> data)
  {
    // Copying a district onto itself is skipped. Otherwise super.set copies the inherited place
    // fields before the three references are replaced, and a null in data clears the matching
    // field.
    if (data == this)
      return;

    super.set(data);
    this.state = data.getState();
    this.country = data.getCountry();
    this.city = data.getCity();
  }


  @Override
  public City getCity()
  {
    return city;
  }
  @Override
  public void setCity(City city)
  {
    this.city = city;
  }

  @Override
  public State getState()
  {
    return state;
  }
  @Override
  public void setState(State state)
  {
    this.state = state;
  }

  @Override
  public Country getCountry()
  {
    return country;
  }
  @Override
  public void setCountry(Country country)
  {
    this.country = country;
  }
}
