/*
 * Extends Place with a postal address, which JAXB writes after the elements Place declares.
 * Copying from VenueData builds new objects for every location reference, copying from a
 * FullReference shares that reference's objects, and copying from PlaceData brings over only the
 * coordinates.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.VenueData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"address"})
public class Venue
  extends Place
  implements VenueData<
    Source,
    Coordinates,
    Address,
    Country,
    State,
    City,
    District,
    Region>
{
  Address address;


  public Venue()
  {
  }

  public Venue(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public Venue(VenueData<
    Source,
    Coordinates,
    Address,
    Country,
    State,
    City,
    District,
    Region> data)
  {
    // Place's PlaceData constructor copies the Node data and the coordinates. The lines below then
    // deep-copy the address, regions, country, state, city and district, and any of these that is
    // null in the source stays null here.
    super(data);
    this.address =
      data.getAddress() == null
        ? null
        : new Address(data.getAddress());

    // Appends to the list that Place's field initializer already created before this body runs.
    if (data.getRegions() != null)
      data
        .getRegions()
        .stream()
        .forEach(region -> this.regions.add(new Region(region)));

    this.country =
      data.getCountry() == null
        ? null
        : new Country(data.getCountry());

    this.state =
      data.getState() == null
        ? null
        : new State(data.getState());

    this.city =
      data.getCity() == null
        ? null
        : new City(data.getCity());

    this.district =
      data.getDistrict() == null
        ? null
        : new District(data.getDistrict());
  }

  public Venue(FullPlaceRefAdapter.FullReference ref) {
    // super(ref) selects Place's FullReference constructor as the more specific overload, and that
    // constructor shares all location fields; only the address is added here, again shared with
    // the reference.
    super(ref);
    // Package-private field is only reachable through the type of this package
    Venue venue = ref;
    this.address = venue.address;
  }

  public Venue(PlaceData<
      Source,
      Coordinates,
      Country,
      State,
      City,
      District,
      Region>
      data)
  {
    super(data);
  }


  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.VENUE;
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
}
