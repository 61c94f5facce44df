/*
 * Models a place with coordinates, a list of regions, and references to a country, state, city and
 * district, layered on the shared Node data. In XML the coordinates go out as "geo", each region
 * as a repeated "region" element, and the administrative references pass through their reference
 * adapters. Copying from PlaceData takes only the coordinates beyond Node, while copying from
 * FullPlaceRefAdapter.FullReference takes every location field directly. Venue builds on both
 * paths.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.CityRefAdapter;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.DistrictRefAdapter;
import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.jaxb.RegionRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = {"coordinates", "country", "state", "city", "district", "regions"})
public class Place
    extends Node
    implements PlaceData<
    Source,
    Coordinates,
    Country,
    State,
    City,
    District,
    Region>
{
  Coordinates coordinates;
  // Starts as an empty list so constructors and callers can append without a null check;
  // setRegions replaces it with whatever list it is given, null included.
  List<Region> regions = new LinkedList<>();
  Country country;
  State state;
  City city;
  District district;


  public Place()
  {
  }

  public Place(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  // Beyond what Node copies, only the coordinates object is taken, and it is shared rather than
  // rebuilt; regions stay an empty list, and country, state, city and district stay null.
  public Place(PlaceData<
      Source,
      Coordinates,
      Country,
      State,
      City,
      District,
      Region> data)
  {
    super(data);
    this.coordinates = data.getCoordinates();
  }

  // The assignment to a Place variable compiles because a FullReference is a Place. Every field,
  // the regions list included, is then shared with the reference rather than copied.
  public Place(FullPlaceRefAdapter.FullReference ref) {
    super(ref);
    // Package-private fields are only reachable through the type of this package
    Place place = ref;
    this.coordinates = place.coordinates;
    this.regions = place.regions;
    this.country = place.country;
    this.state = place.state;
    this.city = place.city;
    this.district = place.district;
  }


  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.PLACE;
  }


  @Override
  @XmlElement(name = "geo")
  public Coordinates getCoordinates()
  {
    return coordinates;
  }

  @Override
  public void setCoordinates(Coordinates coordinates)
  {
    this.coordinates = coordinates;
  }


  @XmlJavaTypeAdapter(RegionRefAdapter.class)
  @XmlElement(name = "region")
  @Override
  public List<Region> getRegions()
  {
    return regions;
  }

  @Override
  public void setRegions(List<Region> regions)
  {
    this.regions = regions;
  }


  @XmlJavaTypeAdapter(CountryRefAdapter.class)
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


  @XmlJavaTypeAdapter(StateRefAdapter.class)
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


  @XmlJavaTypeAdapter(CityRefAdapter.class)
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


  @XmlJavaTypeAdapter(DistrictRefAdapter.class)
  @Override
  public District getDistrict()
  {
    return district;
  }

  @Override
  public void setDistrict(District district)
  {
    this.district = district;
  }
}
