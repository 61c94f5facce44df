package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlRootElement;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Models a country for XML binding as a GeoPlace with no extra fields. The two-string constructor
 * routes id and then name through ShortenAspect.shorten twice: first through a ShortenClosure
 * calling setIdShortenBody or setNameShortenBody, then through a FieldSetClosure whose run ends in
 * the plain write of Node.id or Node.name. Join-point static parts from the static block and
 * lazily cached Shorten annotations are shared by all instances.
 */
@XmlRootElement
public class Country
	extends GeoPlace
	implements CountryData<Source, Coordinates>
{
	/**
	 * Static part of the field-set join point for Node.id; initJoinPoints sets it before any
	 * constructor runs.
	 */
	private static JoinPoint.StaticPart idFieldSet;
	/**
	 * Shorten annotation of Node.id, looked up by reflection on first use and then reused.
	 */
	private static Annotation idShorten;
	private static JoinPoint.StaticPart nameFieldSet;
	private static Annotation nameShorten;

	static
	{
		initJoinPoints();
	}


	/**
	 * No-argument constructor for XML unmarshalling.
	 */
	public Country()
	{
	}

	/**
	 * Assigns id, then name; each value and the Shorten annotation of its Node field go to the
	 * four-argument shorten.
	 */
	public Country(String id, String name)
	{
		try
		{
			// Setting Node.id is routed through the ShortenAspect
			JoinPoint idPoint = Factory.makeJP(idFieldSet, this, this, id);
			ShortenAspect idAspect = ShortenAspect.aspectOf();
			// Order (caller, target, value, join point) must match the casts in
			// CountryIdShortenClosure.run.
			Object[] idState = new Object[4];
			idState[0] = this;
			idState[1] = this;
			idState[2] = id;
			idState[3] = idPoint;
			ProceedingJoinPoint idProceed = new CountryIdShortenClosure(idState).linkClosureAndJoinPoint(4113);
			Annotation idAnnotation = idShorten;
			// The lookup happens only while the cache is null, so repeated constructions skip
			// reflection.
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
			ProceedingJoinPoint nameProceed = new CountryNameShortenClosure(nameState).linkClosureAndJoinPoint(4113);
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

	/**
	 * GeoPlace copies all properties of data, since Country adds none.
	 */
	public Country(CountryData<Source, Coordinates> data)
	{
		super(data);
	}

	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.COUNTRY;
	}


	/**
	 * Last step of the id chain, reached from CountryIdFieldSetClosure.run.
	 */
	static final void setIdFieldBody(Country country, Country target, String id, JoinPoint point)
	{
		target.id = id;
	}

	/**
	 * Middle step, reached from CountryIdShortenClosure.run: hands a CountryIdFieldSetClosure to
	 * the three-argument shorten with the id and the cached annotation.
	 */
	static final void setIdShortenBody(Country country, Country target, String id, JoinPoint point)
	{
		try
		{
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] closureState = new Object[4];
			closureState[0] = country;
			closureState[1] = target;
			closureState[2] = id;
			closureState[3] = point;
			ProceedingJoinPoint proceed = new CountryIdFieldSetClosure(closureState).linkClosureAndJoinPoint(4112);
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

	static final void setNameFieldBody(Country country, Country target, String name, JoinPoint point)
	{
		target.name = name;
	}

	/**
	 * Same as setIdShortenBody for name, ending in setNameFieldBody.
	 */
	static final void setNameShortenBody(Country country, Country target, String name, JoinPoint point)
	{
		try
		{
			ShortenAspect aspect = ShortenAspect.aspectOf();
			Object[] closureState = new Object[4];
			closureState[0] = country;
			closureState[1] = target;
			closureState[2] = name;
			closureState[3] = point;
			ProceedingJoinPoint proceed = new CountryNameFieldSetClosure(closureState).linkClosureAndJoinPoint(4112);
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

	/**
	 * Builds the field-set static parts for Node's String fields id and name.
	 */
	private static void initJoinPoints()
	{
		Factory factory = new Factory("Country.java", Country.class);
		idFieldSet = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 28);
		nameFieldSet = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 29);
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at call sites, so checked throwables escape
		// undeclared.
		throw (T) thrown;
	}
}
