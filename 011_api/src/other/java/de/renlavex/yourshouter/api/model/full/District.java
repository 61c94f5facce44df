/*
 * District record linking a city, state and country, mapped to XML by JAXB annotations. The id and
 * name constructor never writes those fields itself. For each value it builds an AspectJ join
 * point from a static part made in initJoinPoints. When ShortenAspect.nonEmptyString accepts the
 * value, the write goes to ShortenAspect with a closure holding the four arguments; otherwise a
 * static assign helper stores it. The copy constructor copies the three references without the
 * aspect.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.CityRefAdapter;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@XmlRootElement
@XmlType(propOrder = {"city", "state", "country"})
public class District extends GeoPlace implements DistrictData<Source, Coordinates, Country, State, City>
{
	// Static join-point descriptions for writes to id and name, set by the static block before any
	// constructor reads them.
	private static JoinPoint.StaticPart setIdPoint;
	private static JoinPoint.StaticPart setNamePoint;

	static
	{
		initJoinPoints();
	}

	public District() {}

	// Id is routed first, then name. A rejected id goes straight to assignId. A rejected name
	// still passes through assignNameWithShortening, which checks again and ends in assignName.
	public District(String id, String name) {
		try
		{
			// Field assignments are routed through ShortenAspect (woven field-set join points)
			JoinPoint idPoint = Factory.makeJP(setIdPoint, this, this, id);
			if (ShortenAspect.nonEmptyString(id))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, id, idPoint };
				aspect.shortenId(new District$AjcClosure1(args).linkClosureAndJoinPoint(4113), id, this);
			}
			else
			{
				assignId(this, this, id, idPoint);
			}
			JoinPoint namePoint = Factory.makeJP(setNamePoint, this, this, name);
			if (ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, name, namePoint };
				aspect.shortenName(new District$AjcClosure5(args).linkClosureAndJoinPoint(4113), name, this);
			}
			else
			{
				assignNameWithShortening(this, this, name, namePoint);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Each related place is wrapped in a new City, State or Country built from the source's value.
	// A null reference stays null, and these writes bypass ShortenAspect.
	public District(
			DistrictData<Source, Coordinates, Country, State, City> data)
	{
		super(data);
		state = data.getState() == null ? null : new State(data.getState());
		country = data.getCountry() == null ? null : new Country(data.getCountry());
		city = data.getCity() == null ? null : new City(data.getCity());
	}

	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.DISTRICT;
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


	// Plain writes of the field on target with no shortening; District$AjcClosure3 calls
	// assignName when its run method is invoked.
	static final void assignId(District district, District target, String id, JoinPoint point)
	{
		target.id = id;
	}

	static final void assignName(District district, District target, String name, JoinPoint point)
	{
		target.name = name;
	}

	// Second routing step for names: an accepted name goes to shortenInfoName with
	// District$AjcClosure3, whose run ends in assignName; anything else is written as is.
	static final void assignNameWithShortening(District district, District target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { district, target, name, point };
				aspect.shortenInfoName(new District$AjcClosure3(args).linkClosureAndJoinPoint(4112), name);
			}
			else
			{
				assignName(district, target, name, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Both field signatures give Node as the declaring type of id and name.
	private static void initJoinPoints()
	{
		Factory factory = new Factory("District.java", District.class);
		setIdPoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 37);
		setNamePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 38);
	}

	// The cast to a type variable is removed by erasure, so any Throwable, checked or not, leaves
	// unchanged. Callers write throw rethrow(...) so the catch block visibly ends the method.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}


	// Serialized through the annotated getters; propOrder puts city before state and country in
	// XML output.
	State state;
	Country country;
	City city;
}
