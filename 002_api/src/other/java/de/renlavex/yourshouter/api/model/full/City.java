/*
 * Models a city for XML binding as a GeoPlace with an optional State and Country. The two-string
 * constructor does not assign id and name directly. Each value goes through ShortenAspect.shorten
 * twice: first with a ShortenClosure whose run calls setIdShortenBody or setNameShortenBody, then
 * with a FieldSetClosure that ends in the plain write of Node.id or Node.name. Join-point static
 * parts built once in the static block, and Shorten annotations cached on first use, are shared by
 * all instances.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * propOrder places state before country among this class's own elements.
 */
@XmlRootElement
@XmlType(propOrder = {"state", "country"})
public class City
	extends GeoPlace
	implements CityData<Source, Coordinates, Country, State>
{
	// Package-private, so the copy constructor and setters write it directly; null means no state
	// is set.
	State state;
	Country country;

	// Static part of the field-set join point for Node.id, built in initJoinPoints and reused by
	// every constructor call.
	private static JoinPoint.StaticPart idFieldSet;
	// Shorten annotation of Node.id, null until the first reflective lookup stores it here.
	private static Annotation idShorten;
	private static JoinPoint.StaticPart nameFieldSet;
	private static Annotation nameShorten;

	// Runs before any constructor, so idFieldSet and nameFieldSet are set before Factory.makeJP
	// reads them.
	static
	{
		initJoinPoints();
	}


	// No-argument constructor for XML unmarshalling; state and country stay null.
	public City()
	{
	}

	// Sets id first, then name, each through ShortenAspect with the Shorten annotation of the
	// matching Node field; state and country stay null.
	public City(String id, String name)
	{
		try
		{
			// Setting Node.id is routed through the ShortenAspect
			JoinPoint idPoint = Factory.makeJP(idFieldSet, this, this, id);
			ShortenAspect idAspect = ShortenAspect.aspectOf();
			// Order (caller, target, value, join point) must match the casts in
			// CityIdShortenClosure.run.
			Object[] idState = new Object[4];
			idState[0] = this;
			idState[1] = this;
			idState[2] = id;
			idState[3] = idPoint;
			ProceedingJoinPoint idProceed = new CityIdShortenClosure(idState).linkClosureAndJoinPoint(4113);
			Annotation idAnnotation = idShorten;
			// The first call resolves the annotation by reflection on Node's declared field, and
			// later calls reuse the cached value.
			if (idAnnotation == null)
			{
				idAnnotation = Node.class.getDeclaredField("id").getAnnotation(Shorten.class);
				idShorten = idAnnotation;
			}
			idAspect.shorten(idProceed, this, id, (Shorten) idAnnotation);

			// Setting Node.name is routed through the ShortenAspect
			JoinPoint namePoint = Factory.makeJP(nameFieldSet, this, this, name);
			ShortenAspect nameAspect = ShortenAspect.aspectOf();
			Object[] nameState = new Object[4];
			nameState[0] = this;
			nameState[1] = this;
			nameState[2] = name;
			nameState[3] = namePoint;
			ProceedingJoinPoint nameProceed = new CityNameShortenClosure(nameState).linkClosureAndJoinPoint(4113);
			Annotation nameAnnotation = nameShorten;
			if (nameAnnotation == null)
			{
				nameAnnotation = Node.class.getDeclaredField("name").getAnnotation(Shorten.class);
				nameShorten = nameAnnotation;
			}
			nameAspect.shorten(nameProceed, this, name, (Shorten) nameAnnotation);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// GeoPlace copies the shared properties, and state and country are wrapped in new State and
	// Country instances; a null reference stays null.
	public City(CityData<Source, Coordinates, Country, State> data)
	{
		super(data);
		this.state = (data.getState() == null) ? null : new State(data.getState());
		this.country = (data.getCountry() == null) ? null : new Country(data.getCountry());
	}


	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.CITY;
	}

	// During XML binding the state is converted by StateRefAdapter.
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


	// Last step of the id chain, reached from CityIdFieldSetClosure.run.
	static final void setIdFieldBody(City city, City target, String id, JoinPoint point)
	{
		target.id = id;
	}

	// Middle step, reached from CityIdShortenClosure.run: passes a CityIdFieldSetClosure, which
	// ends in setIdFieldBody, to the three-argument shorten along with the id and the cached
	// annotation.
	static final void setIdShortenBody(City city, City target, String id, JoinPoint point)
	{
		try
		{
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] closureState = new Object[4];
			closureState[0] = city;
			closureState[1] = target;
			closureState[2] = id;
			closureState[3] = point;
			ProceedingJoinPoint proceed = new CityIdFieldSetClosure(closureState).linkClosureAndJoinPoint(4112);
			Annotation annotation = idShorten;
			if (annotation == null)
			{
				annotation = Node.class.getDeclaredField("id").getAnnotation(Shorten.class);
				idShorten = annotation;
			}
			aspect.shorten(proceed, id, (Shorten) annotation);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	static final void setNameFieldBody(City city, City target, String name, JoinPoint point)
	{
		target.name = name;
	}

	// Same as setIdShortenBody, but for name; it ends in setNameFieldBody.
	static final void setNameShortenBody(City city, City target, String name, JoinPoint point)
	{
		try
		{
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] closureState = new Object[4];
			closureState[0] = city;
			closureState[1] = target;
			closureState[2] = name;
			closureState[3] = point;
			ProceedingJoinPoint proceed = new CityNameFieldSetClosure(closureState).linkClosureAndJoinPoint(4112);
			Annotation annotation = nameShorten;
			if (annotation == null)
			{
				annotation = Node.class.getDeclaredField("name").getAnnotation(Shorten.class);
				nameShorten = annotation;
			}
			aspect.shorten(proceed, name, (Shorten) annotation);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Builds the field-set static parts for Node's String fields id and name.
	private static void initJoinPoints()
	{
		Factory factory = new Factory("City.java", City.class);
		idFieldSet = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 35);
		nameFieldSet = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 36);
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at call sites, so checked throwables pass without a
		// throws clause. The return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
