/*
 * Concrete place node with a parent place, coordinates, country, state, city, district and a list
 * of regions. The copy constructor calls this() and then set. set first lets Node copy the common
 * node fields and then takes over the place fields. The parent is stored in the field parent but
 * is read and written only through getLocation and setLocation.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class Place
  extends Node
    implements PlaceData<
      Feature,
      Type,
      Nodes,
      Coordinates,
      Country,
      State,
      City,
      District,
      Region,
      Place>
{
  public Place(PlaceData<
    Feature,
    Type,
    Nodes,
    Coordinates,
    Country,
    State,
    City,
    District,
    Region,
    Place> data)
  {
    // this() runs the instance initializer, so the regions list exists before set clears and
    // refills it.
    this();
    set(data);
  }


  {
    // Runs before any constructor body, so subclasses can still replace the node type and the
    // regions list is never null after construction.
    nodeType = DataEntry.NodeType.PLACE;
    regions = new LinkedList<>();
  }

  /**
   * The place this one lies in, read and written as "location".
   */
  Place parent;
  @Getter
  @Setter
  Coordinates coordinates;
  @Getter
  @Setter
  Country country;
  @Getter
  @Setter
  State state;
  @Getter
  @Setter
  City city;
  @Getter
  @Setter
  District district;
  @Getter
  @Setter
  List<Region> regions;


  @Override
  public final void set(PlaceData<
    Feature,
    Type,
    Nodes,
    Coordinates,
    Country,
    State,
    City,
    District,
    Region,
    Place> data)
  {
    // Copying onto itself would clear the regions before they are read.
    if (data == this)
      return;

    super.set(data);

    // Parent, coordinates and the geographic nodes are shared with the source; only the regions
    // list is this place's own.
    this.parent = data.getLocation();
    this.coordinates = data.getCoordinates();
    this.country = data.getCountry();
    this.state = data.getState();
    this.city = data.getCity();
    this.district = data.getDistrict();
    // regions is null here only if setRegions(null) was called; in that case it is recreated
    // instead of cleared.
    if (regions == null)
      regions = new LinkedList<>();
    else
      regions.clear();
    if (data.getRegions() != null)
      data.getRegions().stream().forEach(region -> regions.add(region));
  }


  /**
   * parent carries no Lombok accessors, so these two methods map it to the location property of
   * WithLocation.
   */
  @Override
  public Place getLocation()
  {
    return parent;
  }

  @Override
  public void setLocation(Place location)
  {
    this.parent = location;
  }
}
