/*
 * Holds a street, postal code and city as an AddressInfo whose XML elements come in that order. In
 * both constructors and all three setters, each field assignment passes a ShortenAspect check
 * first. A join point is built from a static part prepared once at class initialisation. A
 * non-empty value goes to shortenStreet, shortenPostalCode or shortenCity, together with a closure
 * that can perform the plain assignment; any other value is stored directly by the matching static
 * body method. Throwables from the aspect escape unchanged through rethrow$, and equality and
 * hashing compare the three stored strings.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.AddressInfo;

import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implementation of `AddressInfo`
 *
 * Every assignment of a field is routed through the `ShortenAspect`, which
 * shortens non-empty values before they are stored.
 */
@XmlType(
	propOrder =
		{
			"street",
			"postalCode",
			"city",})
public class Address implements AddressInfo
{
	@Shorten
	String street;
	@Shorten(31)
	String postalCode;
	@Shorten(127)
	String city;

	/** Static join-point descriptions for the woven field-assignments */
	private static JoinPoint.StaticPart ajc$tjp_0;
	// Slots 0 to 2 serve the three-argument constructor, 3 to 5 the copy constructor, and 6 to 8
	// setStreet, setPostalCode and setCity in that order.
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static JoinPoint.StaticPart ajc$tjp_6;
	private static JoinPoint.StaticPart ajc$tjp_7;
	private static JoinPoint.StaticPart ajc$tjp_8;

	// Fills the static parts when the class is initialised, so they are set before any constructor
	// or setter passes them to Factory.makeJP.
	static
	{
		ajc$preClinit();
	}

	/**
	 * Default-constructor
	 */
	public Address()
	{
	}

	/**
	 * Constructor, that initializes all fields
	 *
	 * @param street The initial value for `street`
	 * @param postalCode The initial value for `postalCode`
	 * @param city The initial value for `city`
	 */
	public Address(String street, String postalCode, String city)
	{
		// Each field goes through the same steps, in the order street, postal code, city: capture
		// the argument, build its join point, then either hand a non-empty value to the aspect or
		// assign it directly.
		try
		{
			String streetValue = street;
			Address streetTarget = this;
			JoinPoint streetPoint = Factory.makeJP(ajc$tjp_0, this, streetTarget, streetValue);
			if (ShortenAspect.nonEmptyString(streetValue))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				// The state layout is fixed: slot 0 is this, 1 the target, 2 the value, 3 the join
				// point; the closure's run casts the slots back in exactly this order.
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = streetTarget;
				state[2] = streetValue;
				state[3] = streetPoint;
				// Each assignment site has its own closure class (1, 3 and 5 in this constructor),
				// so running the closure calls the body method for this site alone.
				aspect.shortenStreet(new Address$AjcClosure1(state).linkClosureAndJoinPoint(4112), streetValue);
			}
			else
			{
				// A value for which nonEmptyString is false is stored unchanged, and the aspect is
				// never called.
				street_aroundBody0(this, streetTarget, streetValue, streetPoint);
			}
			String postalCodeValue = postalCode;
			Address postalCodeTarget = this;
			JoinPoint postalCodePoint = Factory.makeJP(ajc$tjp_1, this, postalCodeTarget, postalCodeValue);
			if (ShortenAspect.nonEmptyString(postalCodeValue))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = postalCodeTarget;
				state[2] = postalCodeValue;
				state[3] = postalCodePoint;
				aspect.shortenPostalCode(new Address$AjcClosure3(state).linkClosureAndJoinPoint(4112), postalCodeValue);
			}
			else
			{
				postalCode_aroundBody2(this, postalCodeTarget, postalCodeValue, postalCodePoint);
			}
			String cityValue = city;
			Address cityTarget = this;
			JoinPoint cityPoint = Factory.makeJP(ajc$tjp_2, this, cityTarget, cityValue);
			if (ShortenAspect.nonEmptyString(cityValue))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = cityTarget;
				state[2] = cityValue;
				state[3] = cityPoint;
				aspect.shortenCity(new Address$AjcClosure5(state).linkClosureAndJoinPoint(4112), cityValue);
			}
			else
			{
				city_aroundBody4(this, cityTarget, cityValue, cityPoint);
			}
		}
		catch (Throwable undeclared$)
		{
			// Every throwable, checked or not, leaves as the same object; the throw keyword is
			// there only because rethrow$ is declared to return a value it never returns.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Constructor to copy data from another instance of `AddressInfo`
	 *
	 * @param data The instance to copy the data from
	 */
	public Address(AddressInfo data)
	{
		try
		{
			// Each getter of data is called exactly once, street first; if data is null, the
			// NullPointerException raised here is rethrown unchanged by the catch below.
			String streetValue = data.getStreet();
			Address streetTarget = this;
			JoinPoint streetPoint = Factory.makeJP(ajc$tjp_3, this, streetTarget, streetValue);
			if (ShortenAspect.nonEmptyString(streetValue))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = streetTarget;
				state[2] = streetValue;
				state[3] = streetPoint;
				aspect.shortenStreet(new Address$AjcClosure7(state).linkClosureAndJoinPoint(4112), streetValue);
			}
			else
			{
				street_aroundBody6(this, streetTarget, streetValue, streetPoint);
			}
			String postalCodeValue = data.getPostalCode();
			Address postalCodeTarget = this;
			JoinPoint postalCodePoint = Factory.makeJP(ajc$tjp_4, this, postalCodeTarget, postalCodeValue);
			if (ShortenAspect.nonEmptyString(postalCodeValue))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = postalCodeTarget;
				state[2] = postalCodeValue;
				state[3] = postalCodePoint;
				aspect.shortenPostalCode(new Address$AjcClosure9(state).linkClosureAndJoinPoint(4112), postalCodeValue);
			}
			else
			{
				postalCode_aroundBody8(this, postalCodeTarget, postalCodeValue, postalCodePoint);
			}
			String cityValue = data.getCity();
			Address cityTarget = this;
			JoinPoint cityPoint = Factory.makeJP(ajc$tjp_5, this, cityTarget, cityValue);
			if (ShortenAspect.nonEmptyString(cityValue))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = cityTarget;
				state[2] = cityValue;
				state[3] = cityPoint;
				// The copy constructor uses static parts 3 to 5 and closures 7, 9 and 11, so its
				// sites stay separate from those of the other constructor.
				aspect.shortenCity(new Address$AjcClosure11(state).linkClosureAndJoinPoint(4112), cityValue);
			}
			else
			{
				city_aroundBody10(this, cityTarget, cityValue, cityPoint);
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public String getStreet()
	{
		// Reads the stored value directly; only writes pass through the aspect, so this returns
		// whatever the last assignment left, possibly shortened.
		return street;
	}

	@Override
	public void setStreet(String street)
	{
		// Same pattern as the constructors, with static part 6 and Address$AjcClosure13.
		try
		{
			String value = street;
			Address target = this;
			JoinPoint point = Factory.makeJP(ajc$tjp_6, this, target, value);
			if (ShortenAspect.nonEmptyString(value))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = target;
				state[2] = value;
				state[3] = point;
				aspect.shortenStreet(new Address$AjcClosure13(state).linkClosureAndJoinPoint(4112), value);
			}
			else
			{
				street_aroundBody12(this, target, value, point);
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	// Serialised under the XML element name postal-code, not the property name.
	@Override
	@XmlElement(name = "postal-code")
	public String getPostalCode()
	{
		return postalCode;
	}

	@Override
	public void setPostalCode(String postalCode)
	{
		// Uses static part 7 and Address$AjcClosure15; the value passed to the aspect and the
		// value captured in the state array are the same reference.
		try
		{
			String value = postalCode;
			Address target = this;
			JoinPoint point = Factory.makeJP(ajc$tjp_7, this, target, value);
			if (ShortenAspect.nonEmptyString(value))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = target;
				state[2] = value;
				state[3] = point;
				aspect.shortenPostalCode(new Address$AjcClosure15(state).linkClosureAndJoinPoint(4112), value);
			}
			else
			{
				postalCode_aroundBody14(this, target, value, point);
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public String getCity()
	{
		return city;
	}

	@Override
	public void setCity(String city)
	{
		// Uses static part 8 and Address$AjcClosure17, completing the nine assignment sites.
		try
		{
			String value = city;
			Address target = this;
			JoinPoint point = Factory.makeJP(ajc$tjp_8, this, target, value);
			if (ShortenAspect.nonEmptyString(value))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] state = new Object[4];
				state[0] = this;
				state[1] = target;
				state[2] = value;
				state[3] = point;
				aspect.shortenCity(new Address$AjcClosure17(state).linkClosureAndJoinPoint(4112), value);
			}
			else
			{
				city_aroundBody16(this, target, value, point);
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public int hashCode()
	{
		// Seed 3 and multiplier 41 fold in the three fields, with null counting as 0 and int
		// overflow wrapping; with all fields null the steps give 123, 5043 and finally 206763.
		int hash = 3;
		hash = 41 * hash + Objects.hashCode(this.street);
		hash = 41 * hash + Objects.hashCode(this.postalCode);
		hash = 41 * hash + Objects.hashCode(this.city);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		// Accepts any AddressInfo, not only Address, and compares this object's fields with the
		// other object's getter results, treating two nulls as equal.
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (!(object instanceof AddressInfo))
			return false;
		AddressInfo other = (AddressInfo) object;
		if (!Objects.equals(this.street, other.getStreet()))
			return false;
		if (!Objects.equals(this.postalCode, other.getPostalCode()))
			return false;
		if (!Objects.equals(this.city, other.getCity()))
			return false;
		return true;
	}

	// Body methods perform the actual store, one per site: 0, 2 and 4 for the three-argument
	// constructor, 6, 8 and 10 for the copy constructor, and 12, 14 and 16 for the setters. Only
	// target and the value are used; self and point are not read.
	static final void street_aroundBody0(Address self, Address target, String street, JoinPoint point)
	{
		target.street = street;
	}

	static final void postalCode_aroundBody2(Address self, Address target, String postalCode, JoinPoint point)
	{
		target.postalCode = postalCode;
	}

	static final void city_aroundBody4(Address self, Address target, String city, JoinPoint point)
	{
		target.city = city;
	}

	static final void street_aroundBody6(Address self, Address target, String street, JoinPoint point)
	{
		target.street = street;
	}

	static final void postalCode_aroundBody8(Address self, Address target, String postalCode, JoinPoint point)
	{
		target.postalCode = postalCode;
	}

	static final void city_aroundBody10(Address self, Address target, String city, JoinPoint point)
	{
		target.city = city;
	}

	static final void street_aroundBody12(Address self, Address target, String street, JoinPoint point)
	{
		target.street = street;
	}

	static final void postalCode_aroundBody14(Address self, Address target, String postalCode, JoinPoint point)
	{
		target.postalCode = postalCode;
	}

	static final void city_aroundBody16(Address self, Address target, String city, JoinPoint point)
	{
		target.city = city;
	}

	// Builds one field-set static part per assignment site, each naming the field, the declaring
	// class and the String type; the ajc$tjp indices must match the ones the constructors and
	// setters pass to makeJP.
	private static void ajc$preClinit()
	{
		Factory factory = new Factory("Address.java", Address.class);
		ajc$tjp_0 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "street", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"),
				36);
		ajc$tjp_1 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "postalCode", "de.renlavex.yourshouter.api.model.full.Address",
				"java.lang.String"), 37);
		ajc$tjp_2 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "city", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"),
				38);
		ajc$tjp_3 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "street", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"),
				43);
		ajc$tjp_4 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "postalCode", "de.renlavex.yourshouter.api.model.full.Address",
				"java.lang.String"), 44);
		ajc$tjp_5 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "city", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"),
				45);
		ajc$tjp_6 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "street", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"),
				58);
		ajc$tjp_7 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "postalCode", "de.renlavex.yourshouter.api.model.full.Address",
				"java.lang.String"), 71);
		ajc$tjp_8 = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "city", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"),
				83);
	}

	/** Rethrows any throwable without having to declare it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		// The cast to T is unchecked, so the original throwable is thrown as is and no
		// RuntimeException is ever returned.
		throw (T) thrown;
	}
}
