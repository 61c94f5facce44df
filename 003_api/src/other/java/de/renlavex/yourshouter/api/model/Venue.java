/*
 * Venue is a place that also holds an address, a list of regions, and district, city, state and
 * country entries, and it serves both JAXB and Jackson. The JSON rules come from the interfaces it
 * implements. The XML rules come from the annotations on this class. The copying constructor turns
 * any VenueData into this package's own model types by passing each part to that type's
 * constructor. Getters return the stored objects directly, and setters replace them.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringDistrictDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringRegionDataAdapter;
import de.renlavex.yourshouter.api.jaxb.StringStateDataAdapter;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB writes these elements in this fixed order, which differs from the field order: district
 * comes before city.
 */
@XmlRootElement
@XmlType(
    propOrder = { "address", "regions", "district", "city", "state", "country" })
public class Venue
  extends Place
  implements
    VenueData
      <
        Source,
        Coordinates,
        Address,
        Country,
        State,
        City,
        District,
        Region
      >
{
  Address address;
  List<Region> regions;
  Country country;
  State state;
  City city;
  District district;


  // Starts regions as an empty list, so a new venue's getRegions can be added to straight away.
  public Venue()
  {
    super();
    this.regions = new LinkedList<>();
  }

  // Each non-null part of the source is passed to the matching model constructor, so the venue
  // holds new Address, Region, Country, State, City and District objects instead of the source's
  // instances; null parts stay null.
  public Venue(
      VenueData
      <
        Source,
        Coordinates,
        Address,
        Country,
        State,
        City,
        District,
        Region> data)
  {
    super(data);
    this.address = data.getAddress() == null ? null : new Address(data.getAddress());
    this.regions = new LinkedList<>();
    // A null region list in the source gives an empty list here, not null.
    if (data.getRegions() != null)
      data.getRegions().stream().forEach(region -> regions.add(new Region(region)));
    this.country = data.getCountry() == null ? null : new Country(data.getCountry());
    this.state = data.getState() == null ? null : new State(data.getState());
    this.city = data.getCity() == null ? null : new City(data.getCity());
    this.district = data.getDistrict() == null ? null : new District(data.getDistrict());
  }

  // Only the inherited place fields are set; address, regions and the location entries keep their
  // Java defaults, so regions is null on a venue built this way.
  public Venue(PlaceData<Source, Coordinates> data)
  {
    super(data);
  }


  @Override
  public NodeData.Type getType()
  {
    return NodeData.Type.VENUE;
  }

  @Override
  public Address getAddress()
  {
    return address;
  }

  @Override
  public void setAddress(Address address)
  {
    this.address = address;
  }

  // Each list entry becomes its own repeated region element, which goes through the named adapter
  // class.
  @Override
  @XmlJavaTypeAdapter(value = StringRegionDataAdapter.class)
  @XmlElement(name = "region")
  public List<Region> getRegions()
  {
    return regions;
  }

  @Override
  public void setRegions(List<Region> regions)
  {
    // Stores the caller's list itself, so later changes to that list show through this venue.
    this.regions = regions;
  }

  @Override
  @XmlJavaTypeAdapter(value = StringCountryDataAdapter.class)
  public Country getCountry()
  {
    return country;
  }

  @Override
  public void setCountry(Country country)
  {
    this.country = country;
  }

  @Override
  @XmlJavaTypeAdapter(value = StringStateDataAdapter.class)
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
  @XmlJavaTypeAdapter(value = StringCityDataAdapter.class)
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
  @XmlJavaTypeAdapter(value = StringDistrictDataAdapter.class)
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
