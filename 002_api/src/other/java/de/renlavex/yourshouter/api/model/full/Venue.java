/*
 * Holds a venue's location data (address, regions, district, city, state and country) on top of
 * Place, and maps it to XML with JAXB, using reference adapters for the place parts. A Venue comes
 * from a deep copy of a VenueData, from reusing another Venue's parts through a FullReference,
 * from a PlaceData alone, or from a plain id and name. The id/name constructor hands each value to
 * ShortenAspect.shorten with a closure. If that advice proceeds, an aroundBody method calls
 * shorten again with a second closure, whose run finally writes the Node field. The static join
 * point parts are built once at class load, while the Shorten annotations are read on first use
 * and cached.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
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
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * propOrder fixes the order of these six child elements in the XML, and each name must match a
 * bean property that has a getter here.
 */
@XmlRootElement
@XmlType(propOrder = {
		"address",
		"regions",
		"district",
		"city",
		"state",
		"country" })
public class Venue
	extends 
		Place
	implements
		VenueData<Source,Coordinates,Address,Country,State,City,District,Region>
{
	Address address;
	// Starts as an empty list, so after the VenueData or PlaceData constructor regions is not
	// null; setRegions(null), or a FullReference venue that holds null, can still leave it null.
	List<Region> regions = new LinkedList<>();
	Country country;
	State state;
	City city;
	District district;

	// Static join point descriptions for setting Node.id and Node.name, built by initJoinPoints;
	// the Shorten fields hold each field's annotation once it has first been read.
	private static JoinPoint.StaticPart idSetPoint;
	private static Shorten idShorten;
	private static JoinPoint.StaticPart nameSetPoint;
	private static Shorten nameShorten;

	// Runs at class load, so idSetPoint and nameSetPoint exist before any constructor passes them
	// to Factory.makeJP.
	static
	{
		initJoinPoints();
	}


	public Venue() {}

	// Each value goes to ShortenAspect.shorten wrapped in a closure, and the field is written only
	// if the advice proceeds down the chain to id_aroundBody0 or name_aroundBody4.
	public Venue(String id, String name)
	{
		try
		{
			// Both fields are set through the @Shorten advice declared on Node
			JoinPoint idPoint = Factory.makeJP(idSetPoint, this, this, id);
			ShortenAspect idAspect = ShortenAspect.aspectOf();
			ProceedingJoinPoint idProceed =
					new Venue$AjcClosure3(new Object[] { this, this, id, idPoint }).linkClosureAndJoinPoint(4113);
			// Reads @Shorten off Node's declared id field once and keeps it in the static;
			// getDeclaredField throws if the field is absent, and the catch rethrows that.
			if (idShorten == null)
				idShorten = Node.class.getDeclaredField("id").getAnnotation(Shorten.class);
			idAspect.shorten(idProceed, this, id, idShorten);

			// The name follows the same steps as the id, after it, using Venue$AjcClosure7 and the
			// name join point.
			JoinPoint namePoint = Factory.makeJP(nameSetPoint, this, this, name);
			ShortenAspect nameAspect = ShortenAspect.aspectOf();
			ProceedingJoinPoint nameProceed =
					new Venue$AjcClosure7(new Object[] { this, this, name, namePoint }).linkClosureAndJoinPoint(4113);
			if (nameShorten == null)
				nameShorten = Node.class.getDeclaredField("name").getAnnotation(Shorten.class);
			nameAspect.shorten(nameProceed, this, name, nameShorten);
		}
		catch (Throwable thrown)
		{
			// Rethrows any Throwable as it is, including checked ones from reflection or the
			// advice, without wrapping it.
			throw sneakyThrow(thrown);
		}
	}

	// Deep copy: each non-null part is copied with its own copy constructor, and a null part stays
	// null. For example, data with two regions and no city gives two new Region objects and a null
	// city, while a null region list leaves regions empty.
	public Venue(VenueData<Source,Coordinates,Address,Country,State,City,District,Region> data)
	{
		super(data);
		this.address = (data.getAddress() == null) ? null : new Address(data.getAddress());
		if (data.getRegions() != null) data.getRegions().stream().forEach((region) -> { this.regions.add(new Region(region)); });
		this.country = (data.getCountry() == null) ? null : new Country(data.getCountry());
		this.state = (data.getState() == null) ? null : new State(data.getState());
		this.city = (data.getCity() == null) ? null : new City(data.getCity());
		this.district = (data.getDistrict() == null) ? null : new District(data.getDistrict());
	}

	// Casts the reference to Venue, so any other FullReference type throws ClassCastException. The
	// parts are shared, not copied: both venues then hold the same regions list and the same
	// address and place objects.
	public Venue(FullPlaceRefAdapter.FullReference ref)
	{
		super(ref);
		Venue venue = (Venue)ref;
		this.address = venue.address;
		this.regions = venue.regions;
		this.country = venue.country;
		this.state = venue.state;
		this.city = venue.city;
		this.district = venue.district;
	}

	// Fills only the Place part; address and the place references stay null and regions stays
	// empty.
	public Venue(PlaceData<Source,Coordinates> data)
	{
		super(data);
	}


	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.VENUE;
	}

	@Override
	public Address getAddress() { return address; }

	@Override
	public void setAddress(Address address) { this.address = address; }

	// Each list entry is written as its own repeated region element, passing through
	// RegionRefAdapter.
	@Override
	@XmlJavaTypeAdapter(RegionRefAdapter.class)
	@XmlElement(name = "region")
	public List<Region> getRegions() { return regions; }

	@Override
	public void setRegions(List<Region> regions) { this.regions = regions; }

	@Override
	@XmlJavaTypeAdapter(CountryRefAdapter.class)
	public Country getCountry() { return country; }

	@Override
	public void setCountry(Country country) { this.country = country; }

	@Override
	@XmlJavaTypeAdapter(StateRefAdapter.class)
	public State getState() { return state; }

	@Override
	public void setState(State state) { this.state = state; }

	@Override
	@XmlJavaTypeAdapter(CityRefAdapter.class)
	public City getCity() { return city; }

	@Override
	public void setCity(City city) { this.city = city; }

	@Override
	@XmlJavaTypeAdapter(DistrictRefAdapter.class)
	public District getDistrict() { return district; }

	@Override
	public void setDistrict(District district) { this.district = district; }


	// End of the id chain, reached through Venue$AjcClosure1; it writes the id straight into the
	// target.
	static final void id_aroundBody0(Venue self, Venue target, String id, JoinPoint point)
	{
		target.id = id;
	}

	// Middle link: passes the id to the three-argument shorten with a Venue$AjcClosure1 over the
	// same self, target, id and join point, so proceeding there assigns the field.
	static final void id_aroundBody2(Venue self, Venue target, String id, JoinPoint point)
	{
		try
		{
			ShortenAspect aspect = ShortenAspect.aspectOf();
			ProceedingJoinPoint proceed =
					new Venue$AjcClosure1(new Object[] { self, target, id, point }).linkClosureAndJoinPoint(4112);
			if (idShorten == null)
				idShorten = Node.class.getDeclaredField("id").getAnnotation(Shorten.class);
			aspect.shorten(proceed, id, idShorten);
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	// End of the name chain, reached through Venue$AjcClosure5.
	static final void name_aroundBody4(Venue self, Venue target, String name, JoinPoint point)
	{
		target.name = name;
	}

	// Mirrors id_aroundBody2 for the name, using Venue$AjcClosure5 and the cached name annotation.
	static final void name_aroundBody6(Venue self, Venue target, String name, JoinPoint point)
	{
		try
		{
			ShortenAspect aspect = ShortenAspect.aspectOf();
			ProceedingJoinPoint proceed =
					new Venue$AjcClosure5(new Object[] { self, target, name, point }).linkClosureAndJoinPoint(4112);
			if (nameShorten == null)
				nameShorten = Node.class.getDeclaredField("name").getAnnotation(Shorten.class);
			aspect.shorten(proceed, name, nameShorten);
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	// Describes a field-set of Node's String id and name; the constructor builds a join point from
	// these for each call.
	private static void initJoinPoints()
	{
		Factory factory = new Factory("Venue.java", Venue.class);
		idSetPoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 63);
		nameSetPoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 64);
	}

	// The cast to the generic T lets any Throwable pass the throws clause, since T is inferred as
	// an unchecked type at the call. It never returns, and the RuntimeException return type lets
	// callers write throw sneakyThrow(...).
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
