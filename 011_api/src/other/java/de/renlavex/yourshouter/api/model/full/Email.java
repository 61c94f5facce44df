/*
 * Email entry with a name, a value and an extra, mapped to XML. Every field write in the
 * constructors and setters builds an AspectJ join point from a static part made in initJoinPoints.
 * If ShortenAspect.nonEmptyString accepts the value, the write goes to ShortenAspect with a
 * closure capturing the four arguments; otherwise a static assign helper stores it. Names take an
 * extra step: an object that is also NodeData uses shortenName, others shortenInfoName. Equality
 * and hashing use name and value; ordering uses name only.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.NodeData;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Email implements EmailInfo
{
	/**
	 * One static part per field write site; the constructor, the copy constructor and the setters
	 * each have their own, all set by the static block.
	 */
	private static JoinPoint.StaticPart newNamePoint;
	private static JoinPoint.StaticPart newValuePoint;
	private static JoinPoint.StaticPart copyNamePoint;
	private static JoinPoint.StaticPart copyValuePoint;
	private static JoinPoint.StaticPart copyExtraPoint;
	private static JoinPoint.StaticPart setNamePoint;
	private static JoinPoint.StaticPart setValuePoint;
	private static JoinPoint.StaticPart setExtraPoint;

	static
	{
		initJoinPoints();
	}

	public Email() {}

	/**
	 * Leaves extra null; name is routed before value.
	 */
	public Email(String name, String value) {
		try
		{
			// Field assignments are routed through ShortenAspect (woven field-set join points)
			JoinPoint namePoint = Factory.makeJP(newNamePoint, this, this, name);
			// When this object is also NodeData, an accepted name goes to shortenName with the
			// object as node; in every other case assignNameWithShortening decides.
			if (this instanceof NodeData && ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, name, namePoint };
				aspect.shortenName(new Email$AjcClosure3(args).linkClosureAndJoinPoint(4113), name,
						(NodeData) this);
			}
			else
			{
				assignNameWithShortening(this, this, name, namePoint);
			}
			JoinPoint valuePoint = Factory.makeJP(newValuePoint, this, this, value);
			if (ShortenAspect.nonEmptyString(value))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, value, valuePoint };
				aspect.shortenInfoValue(new Email$AjcClosure5(args).linkClosureAndJoinPoint(4112), value);
			}
			else
			{
				assignValue(this, this, value, valuePoint);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/**
	 * Copies name, value and extra in that order, each through the same accept-or-assign choice. A
	 * null info fails at getName, and the exception passes through rethrow unchanged.
	 */
	public Email(EmailInfo info) {
		try
		{
			String name = info.getName();
			JoinPoint namePoint = Factory.makeJP(copyNamePoint, this, this, name);
			if (this instanceof NodeData && ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, name, namePoint };
				aspect.shortenName(new Email$AjcClosure9(args).linkClosureAndJoinPoint(4113), name,
						(NodeData) this);
			}
			else
			{
				assignNameFromInfoWithShortening(this, this, name, namePoint);
			}
			String value = info.getValue();
			JoinPoint valuePoint = Factory.makeJP(copyValuePoint, this, this, value);
			if (ShortenAspect.nonEmptyString(value))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, value, valuePoint };
				aspect.shortenInfoValue(new Email$AjcClosure11(args).linkClosureAndJoinPoint(4112), value);
			}
			else
			{
				assignValueFromInfo(this, this, value, valuePoint);
			}
			String extra = info.getExtra();
			JoinPoint extraPoint = Factory.makeJP(copyExtraPoint, this, this, extra);
			if (ShortenAspect.nonEmptyString(extra))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, extra, extraPoint };
				aspect.shortenInfoExtra(new Email$AjcClosure13(args).linkClosureAndJoinPoint(4112), extra);
			}
			else
			{
				assignExtra(this, this, extra, extraPoint);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@XmlAttribute
	public String getName()
	{
		return name;
	}

	/**
	 * Same two-step name routing as the constructors. If ShortenAspect runs Email$AjcClosure17,
	 * the name also passes assignNameFromSetterWithShortening and may meet shortenInfoName.
	 */
	@Override
	public void setName(String name)
	{
		try
		{
			JoinPoint point = Factory.makeJP(setNamePoint, this, this, name);
			if (this instanceof NodeData && ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, name, point };
				aspect.shortenName(new Email$AjcClosure17(args).linkClosureAndJoinPoint(4113), name,
						(NodeData) this);
			}
			else
			{
				assignNameFromSetterWithShortening(this, this, name, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@XmlValue
	public String getValue()
	{
		return value;
	}

	/**
	 * An accepted value goes to shortenInfoValue with Email$AjcClosure19; a rejected one is stored
	 * unchanged by assignValueFromSetter.
	 */
	@Override
	public void setValue(String value)
	{
		try
		{
			JoinPoint point = Factory.makeJP(setValuePoint, this, this, value);
			if (ShortenAspect.nonEmptyString(value))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, value, point };
				aspect.shortenInfoValue(new Email$AjcClosure19(args).linkClosureAndJoinPoint(4112), value);
			}
			else
			{
				assignValueFromSetter(this, this, value, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@XmlAttribute
	public String getExtra()
	{
		return extra;
	}

	/**
	 * Mirrors setValue for extra, using shortenInfoExtra and Email$AjcClosure21.
	 */
	@Override
	public void setExtra(String extra)
	{
		try
		{
			JoinPoint point = Factory.makeJP(setExtraPoint, this, this, extra);
			if (ShortenAspect.nonEmptyString(extra))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { this, this, extra, point };
				aspect.shortenInfoExtra(new Email$AjcClosure21(args).linkClosureAndJoinPoint(4112), extra);
			}
			else
			{
				assignExtraFromSetter(this, this, extra, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}


	/**
	 * Orders by name alone, with null first: null against "a" gives -1, "a" against null gives 1,
	 * and two nulls give 0. Value and extra are ignored, so equal names compare as 0 even when
	 * equals returns false.
	 */
	@Override
	public int compareTo(EmailInfo that)
	{
		return this.name == null
				? that.getName() == null
						? 0
						: -1
				: that.getName() == null
						? 1
						: this.name.compareTo(that.getName());
	}

	/**
	 * Mixes name and value only, matching equals. With both null the result is 97 * (97 * 7) =
	 * 65863.
	 */
	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 97 * hash + (this.name == null ? 0 : this.name.hashCode());
		hash = 97 * hash + (this.value == null ? 0 : this.value.hashCode());
		return hash;
	}

	/**
	 * Accepts any EmailInfo and reads the other side through its getters; extra plays no part.
	 */
	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}
		if(object == null)
		{
			return false;
		}
		if(!(object instanceof EmailInfo))
		{
			return false;
		}
		EmailInfo that = (EmailInfo)object;
		if(!Objects.equals(this.name, that.getName()))
		{
			return false;
		}
		return Objects.equals(this.value, that.getValue());
	}

	/**
	 * StringBuilder writes a null field as the text null, so name "work" with no value gives
	 * "work: null".
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.name);
		sb.append(": ");
		sb.append(this.value);
		return sb.toString();
	}


	/**
	 * Plain field write with no shortening; the other one-line assign helpers below work the same
	 * way on their own field.
	 */
	static final void assignName(Email email, Email target, String name, JoinPoint point)
	{
		target.name = name;
	}

	/**
	 * Fallback for constructor names: an accepted name goes to shortenInfoName with
	 * Email$AjcClosure1, anything else to assignName.
	 */
	static final void assignNameWithShortening(Email email, Email target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { email, target, name, point };
				aspect.shortenInfoName(new Email$AjcClosure1(args).linkClosureAndJoinPoint(4112), name);
			}
			else
			{
				assignName(email, target, name, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	static final void assignValue(Email email, Email target, String value, JoinPoint point)
	{
		target.value = value;
	}

	static final void assignNameFromInfo(Email email, Email target, String name, JoinPoint point)
	{
		target.name = name;
	}

	/**
	 * Same step for the copy constructor, using Email$AjcClosure7, whose run calls
	 * assignNameFromInfo.
	 */
	static final void assignNameFromInfoWithShortening(Email email, Email target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { email, target, name, point };
				aspect.shortenInfoName(new Email$AjcClosure7(args).linkClosureAndJoinPoint(4112), name);
			}
			else
			{
				assignNameFromInfo(email, target, name, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	static final void assignValueFromInfo(Email email, Email target, String value, JoinPoint point)
	{
		target.value = value;
	}

	static final void assignExtra(Email email, Email target, String extra, JoinPoint point)
	{
		target.extra = extra;
	}

	static final void assignNameFromSetter(Email email, Email target, String name, JoinPoint point)
	{
		target.name = name;
	}

	/**
	 * Same step for setName, using Email$AjcClosure15, whose run calls assignNameFromSetter.
	 */
	static final void assignNameFromSetterWithShortening(Email email, Email target, String name, JoinPoint point)
	{
		try
		{
			if (ShortenAspect.nonEmptyString(name))
			{
				ShortenAspect aspect = ShortenAspect.aspectOf();
				Object[] args = new Object[] { email, target, name, point };
				aspect.shortenInfoName(new Email$AjcClosure15(args).linkClosureAndJoinPoint(4112), name);
			}
			else
			{
				assignNameFromSetter(email, target, name, point);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	static final void assignValueFromSetter(Email email, Email target, String value, JoinPoint point)
	{
		target.value = value;
	}

	static final void assignExtraFromSetter(Email email, Email target, String extra, JoinPoint point)
	{
		target.extra = extra;
	}

	/**
	 * Builds the eight field-set static parts, each naming its field on Email with type String.
	 * This must finish before any constructor or setter calls Factory.makeJP.
	 */
	private static void initJoinPoints()
	{
		Factory factory = new Factory("Email.java", Email.class);
		newNamePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 34);
		newValuePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 35);
		copyNamePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 40);
		copyValuePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 41);
		copyExtraPoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "extra", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 42);
		setNamePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 56);
		setValuePoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 69);
		setExtraPoint = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "extra", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"), 82);
	}

	/**
	 * Erasure drops the cast to T, so the caught Throwable leaves unchanged without being
	 * declared; throw rethrow(...) tells the compiler the catch block ends.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}


	@Shorten
	String name;
	@Shorten
	String value;
	@Shorten
	String extra;
}
