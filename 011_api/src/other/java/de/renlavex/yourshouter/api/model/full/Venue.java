/*
 * Models a venue as a Place with an address, a list of regions and a district, city, state and
 * country, mapped to XML through JAXB with the location parts written via reference adapters.
 * Instances come from a constructor that sets id and name through ShortenAspect advice, a deep
 * copy of any VenueData, a shallow take-over from a FullReference, bare PlaceData, or the
 * no-argument constructor. The static block fills the join-point static parts through
 * ajc$preClinit, which the id/name constructor needs from its first call on. Getters and setters
 * store and return the fields as they are.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.CityRefAdapter;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.DistrictRefAdapter;
import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.jaxb.RegionRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.VenueData;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * propOrder fixes the XML element order to address, regions, district, city, state, country, which
 * differs from the field order.
 */
@XmlRootElement
@XmlType(propOrder=
{
  "address",
  "regions",
  "district",
  "city",
  "state",
  "country"
})
public class Venue
  extends Place
  implements VenueData<Source, Coordinates, Address, Country, State, City, District, Region>
{
  Address
    address;

  // Starts as an empty list so the data, PlaceData and no-argument constructors leave it non-null;
  // setRegions may replace it, also with null.
  List<Region>
    regions = new LinkedList<>();

  Country
    country;

  State
    state;

  City
    city;

  District
    district;

  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;

  static
  {
    ajc$preClinit();
  }


  /** The assignments of id and name are routed through the ShortenAspect. */
  public Venue(String id, String name)
  {
    try
    {
      JoinPoint idPoint = Factory.makeJP(ajc$tjp_0, this, this, id);
      // Only a non-empty id goes through shortenId, with a closure over this venue, the id and its
      // join point so the advice can proceed to the plain assignment; otherwise id_aroundBody0
      // sets it directly.
      if (ShortenAspect.nonEmptyString(id))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] closureState = new Object[] { this, this, id, idPoint };
        aspect.shortenId(
            new Venue$AjcClosure1(closureState).linkClosureAndJoinPoint(4113),
            id,
            this);
      }
      else
      {
        id_aroundBody0(this, this, id, idPoint);
      }

      JoinPoint namePoint = Factory.makeJP(ajc$tjp_1, this, this, name);
      // The name takes the same path with shortenName; the other case goes to name_aroundBody4,
      // which runs its own check and can route through shortenInfoName.
      if (ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] closureState = new Object[] { this, this, name, namePoint };
        aspect.shortenName(
            new Venue$AjcClosure5(closureState).linkClosureAndJoinPoint(4113),
            name,
            this);
      }
      else
      {
        name_aroundBody4(this, this, name, namePoint);
      }
    }
    catch (Throwable thrown)
    {
      // rethrow$ rethrows the caught throwable unchanged, checked or not; the throw keyword here
      // only marks that this branch never completes.
      throw rethrow$(thrown);
    }
  }

  public Venue(VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
  {
    super(data);

    // Deep copy: each present part is rebuilt through its own copy constructor, and absent parts
    // stay null.
    this.address =
        data.getAddress() == null
      ? null
      : new Address(data.getAddress());
    // A null region list in the source leaves this venue's empty list; otherwise each region is
    // copied into it in order.
    if (data.getRegions() != null)
      data.getRegions()
        .stream()
        .forEach(region -> regions.add(new Region(region)));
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

  public Venue(FullPlaceRefAdapter.FullReference ref)
  {
    super(ref);

    // A FullReference is itself a Venue, so its fields are taken over by reference; the regions
    // list object becomes shared, and changes made through either venue show in both.
    Venue venue = ref;
    this.address = venue.address;
    this.regions = venue.regions;
    this.country = venue.country;
    this.state = venue.state;
    this.city = venue.city;
    this.district = venue.district;
  }

  public Venue(PlaceData<Source, Coordinates> place)
  {
    // Only the Place part is set; address and the location parts stay null and regions stays
    // empty.
    super(place);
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

  // Each region is written as a region element through RegionRefAdapter.
  @Override
  @XmlJavaTypeAdapter(RegionRefAdapter.class)
  @XmlElement(name="region")
  public List<Region> getRegions()
  {
    return regions;
  }

  @Override
  public void setRegions(List<Region> regions)
  {
    this.regions = regions;
  }

  @Override
  @XmlJavaTypeAdapter(CountryRefAdapter.class)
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
  @XmlJavaTypeAdapter(StateRefAdapter.class)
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
  @XmlJavaTypeAdapter(CityRefAdapter.class)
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
  @XmlJavaTypeAdapter(DistrictRefAdapter.class)
  public District getDistrict()
  {
    return district;
  }

  @Override
  public void setDistrict(District district)
  {
    this.district = district;
  }


  // Plain body of the id assignment: only target is written; self and joinPoint are only carried
  // along for the advice closures.
  static final void id_aroundBody0(Venue self, Venue target, String id, JoinPoint joinPoint)
  {
    target.id = id;
  }

  static final void name_aroundBody2(Venue self, Venue target, String name, JoinPoint joinPoint)
  {
    target.name = name;
  }

  // Body reached from the name path of the id/name constructor: names that pass nonEmptyString go
  // through shortenInfoName with Venue$AjcClosure3, whose run proceeds to name_aroundBody2; others
  // are assigned directly.
  static final void name_aroundBody4(Venue self, Venue target, String name, JoinPoint joinPoint)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] closureState = new Object[] { self, target, name, joinPoint };
        aspect.shortenInfoName(
            new Venue$AjcClosure3(closureState).linkClosureAndJoinPoint(4112),
            name);
      }
      else
      {
        name_aroundBody2(self, target, name, joinPoint);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  // Builds the field-set static parts for the id and name fields declared on Node, which
  // Factory.makeJP uses in the id/name constructor.
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("Venue.java", Venue.class);
    ajc$tjp_0 = factory.makeSJP(
        "field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"),
        63);
    ajc$tjp_1 = factory.makeSJP(
        "field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"),
        64);
  }

  /** Rethrows any throwable without wrapping it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }


  // JAXB needs a no-argument constructor when unmarshalling; the Venue fields stay null except
  // regions, which starts empty.
  public Venue(){}
}
