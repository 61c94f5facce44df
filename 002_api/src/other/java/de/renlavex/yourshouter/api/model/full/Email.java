/*
 * Holds an email entry as three strings, name, value and extra, which JAXB maps to two attributes
 * and the element text, and sends every write to them through ShortenAspect. Each constructor and
 * setter builds a JoinPoint for its assignment site. If the object is a NodeData, it calls the
 * four-argument shorten with a closure onto a shorten* helper; otherwise it calls that helper
 * itself. Each helper calls the three-argument shorten with a closure whose run reaches an assign*
 * method, the only code that writes the fields. Equality, hashing and toString use name and value,
 * and ordering uses name alone.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.NodeData;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Email
implements EmailInfo
{
	/**
	 * The *Shorten methods read these annotations by reflection using the field names as strings,
	 * so renaming a field makes them throw NoSuchFieldException out of the constructors and
	 * setters.
	 */
	@Shorten
	String name;
	@Shorten
	String value;
	@Shorten
	String extra;

	public Email()
	{
	}

	/**
	 * Sets name, then value, through the shorten path, and leaves extra null; any throwable from
	 * that path, checked or not, leaves unchanged through rethrow.
	 */
	public Email(String name, String value)
	{
		try
		{
			// jpNameCtor1 marks this assignment site; the JoinPoint adds this object as both this
			// and target, with name as the argument.
			JoinPoint jpName = Factory.makeJP(jpNameCtor1, this, this, name);
			// A NodeData instance goes to the four-argument shorten together with the object, and
			// Email$AjcClosure3's run calls shortenName2; any other instance calls shortenName2
			// directly.
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure3(new Object[] { this, this, name, jpName })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						name,
						nameShorten());
			else
				shortenName2(this, this, name, jpName);
			JoinPoint jpValue = Factory.makeJP(jpValueCtor1, this, this, value);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure7(new Object[] { this, this, value, jpValue })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						value,
						valueShorten());
			else
				shortenValue6(this, this, value, jpValue);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Copies name, value and extra in that order, each by the same route a setter takes, so copied
	 * strings pass through ShortenAspect too; a null email throws NullPointerException at getName,
	 * which is rethrown as is.
	 */
	public Email(EmailInfo email)
	{
		try
		{
			String name = email.getName();
			JoinPoint jpName = Factory.makeJP(jpNameCtor2, this, this, name);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure11(new Object[] { this, this, name, jpName })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						name,
						nameShorten());
			else
				shortenName10(this, this, name, jpName);
			String value = email.getValue();
			JoinPoint jpValue = Factory.makeJP(jpValueCtor2, this, this, value);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure15(new Object[] { this, this, value, jpValue })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						value,
						valueShorten());
			else
				shortenValue14(this, this, value, jpValue);
			String extra = email.getExtra();
			JoinPoint jpExtra = Factory.makeJP(jpExtraCtor2, this, this, extra);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure19(new Object[] { this, this, extra, jpExtra })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						extra,
						extraShorten());
			else
				shortenExtra18(this, this, extra, jpExtra);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	@XmlAttribute
	public String getName()
	{
		// Returns what assignName0, assignName8 or assignName20 last stored, or null if none has
		// run.
		return name;
	}

	@Override
	public void setName(String name)
	{
		try
		{
			// Uses the setter's own static part, jpNameSetter, then branches on NodeData the same
			// way the constructors do, through Email$AjcClosure23 or shortenName22.
			JoinPoint jp = Factory.makeJP(jpNameSetter, this, this, name);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure23(new Object[] { this, this, name, jp })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						name,
						nameShorten());
			else
				shortenName22(this, this, name, jp);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	@XmlValue
	public String getValue()
	{
		return value;
	}

	@Override
	public void setValue(String value)
	{
		try
		{
			JoinPoint jp = Factory.makeJP(jpValueSetter, this, this, value);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure27(new Object[] { this, this, value, jp })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						value,
						valueShorten());
			else
				shortenValue26(this, this, value, jp);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	@XmlAttribute
	public String getExtra()
	{
		return extra;
	}

	@Override
	public void setExtra(String extra)
	{
		try
		{
			JoinPoint jp = Factory.makeJP(jpExtraSetter, this, this, extra);
			if (this instanceof NodeData)
				ShortenAspect.aspectOf().shorten(
						(new Email$AjcClosure31(new Object[] { this, this, extra, jp })).linkClosureAndJoinPoint(4113),
						(NodeData)this,
						extra,
						extraShorten());
			else
				shortenExtra30(this, this, extra, jp);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Orders by name alone, with null first: null against null gives 0, null against "a" gives -1,
	 * "a" against null gives 1, and otherwise String.compareTo decides, so "a" against "b" is
	 * negative; entries that differ only in value or extra compare as 0.
	 */
	@Override
	public int compareTo(EmailInfo o)
	{
		if (this.name == null)
		{
			return o.getName() == null  ? 0 : -1;
		}
		else
		{
			return o.getName() == null  ? 1 : this.name.compareTo(o.getName());
		}
	}

	@Override
	public int hashCode()
	{
		// Hashes name and value, the fields equals compares, and leaves extra out; a null counts
		// as 0. With both null: 97 * 7 = 679, then 97 * 679 = 65863.
		int hash = 7;
		hash = 97 * hash + (name == null ? 0 : name.hashCode());
		hash = 97 * hash + (value == null ? 0 : value.hashCode());
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		// Any EmailInfo can match, not only an Email; name and value are compared with
		// Objects.equals, which handles nulls, and extra is ignored.
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (!(object instanceof EmailInfo))
			return false;
		EmailInfo other = (EmailInfo) object;
		if (!Objects.equals(name, other.getName()))
			return false;
		return Objects.equals(value, other.getValue());
	}

	@Override
	public String toString()
	{
		// Produces "name: value"; StringBuilder writes a null field as "null", so name "home" with
		// no value gives "home: null".
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		builder.append(": ");
		builder.append(value);
		return builder.toString();
	}


	/**
	 * The assign* methods store value into target and ignore self and jp. Each closure class calls
	 * exactly one of them, so each assignment site has its own copy.
	 */
	final static void assignName0(Email self, Email target, String value, JoinPoint jp)
	{
		target.name = value;
	}

	/**
	 * Passes value and the name field's Shorten annotation to the three-argument shorten, with
	 * Email$AjcClosure1 holding self, target, value and jp; target.name changes only if that
	 * closure's run reaches assignName0.
	 */
	final static void shortenName2(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure1(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					nameShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	final static void assignValue4(Email self, Email target, String value, JoinPoint jp)
	{
		target.value = value;
	}

	final static void shortenValue6(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure5(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					valueShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	final static void assignName8(Email self, Email target, String value, JoinPoint jp)
	{
		target.name = value;
	}

	final static void shortenName10(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure9(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					nameShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	final static void assignValue12(Email self, Email target, String value, JoinPoint jp)
	{
		target.value = value;
	}

	final static void shortenValue14(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure13(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					valueShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * extra is written only here and in assignExtra28; the two-argument constructor reaches
	 * neither, so its extra stays null.
	 */
	final static void assignExtra16(Email self, Email target, String value, JoinPoint jp)
	{
		target.extra = value;
	}

	final static void shortenExtra18(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure17(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					extraShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	final static void assignName20(Email self, Email target, String value, JoinPoint jp)
	{
		target.name = value;
	}

	final static void shortenName22(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure21(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					nameShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	final static void assignValue24(Email self, Email target, String value, JoinPoint jp)
	{
		target.value = value;
	}

	final static void shortenValue26(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure25(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					valueShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	final static void assignExtra28(Email self, Email target, String value, JoinPoint jp)
	{
		target.extra = value;
	}

	final static void shortenExtra30(Email self, Email target, String value, JoinPoint jp)
	{
		try
		{
			ShortenAspect.aspectOf().shorten(
					(new Email$AjcClosure29(new Object[] { self, target, value, jp })).linkClosureAndJoinPoint(4112),
					value,
					extraShorten());
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/** Looks up the {@link Shorten} annotation of the field once and caches it. */
	private static Shorten nameShorten() throws NoSuchFieldException
	{
		// A null lookup result is not cached, so getDeclaredField and getAnnotation run again on
		// every call until a non-null annotation is stored.
		if (nameAnnotation == null)
			nameAnnotation = Email.class.getDeclaredField("name").getAnnotation(Shorten.class);
		return (Shorten)nameAnnotation;
	}

	/** Looks up the {@link Shorten} annotation of the field once and caches it. */
	private static Shorten valueShorten() throws NoSuchFieldException
	{
		if (valueAnnotation == null)
			valueAnnotation = Email.class.getDeclaredField("value").getAnnotation(Shorten.class);
		return (Shorten)valueAnnotation;
	}

	/** Looks up the {@link Shorten} annotation of the field once and caches it. */
	private static Shorten extraShorten() throws NoSuchFieldException
	{
		if (extraAnnotation == null)
			extraAnnotation = Email.class.getDeclaredField("extra").getAnnotation(Shorten.class);
		return (Shorten)extraAnnotation;
	}

	/** Rethrows any throwable without having to declare it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
		// the RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}


	/**
	 * Runs before the declarations below. They have no initializers, so the values set here stay;
	 * giving any of them one, such as = null, would overwrite it after this block.
	 */
	static
	{
		initJoinPoints();
	}


	/**
	 * One static part per assignment site: Ctor1 for Email(String, String), Ctor2 for
	 * Email(EmailInfo), Setter for the setters; the Annotation fields start null and the *Shorten
	 * methods fill them.
	 */
	private static JoinPoint.StaticPart jpNameCtor1;
	private static java.lang.annotation.Annotation nameAnnotation;
	private static JoinPoint.StaticPart jpValueCtor1;
	private static java.lang.annotation.Annotation valueAnnotation;
	private static JoinPoint.StaticPart jpNameCtor2;
	private static JoinPoint.StaticPart jpValueCtor2;
	private static JoinPoint.StaticPart jpExtraCtor2;
	private static java.lang.annotation.Annotation extraAnnotation;
	private static JoinPoint.StaticPart jpNameSetter;
	private static JoinPoint.StaticPart jpValueSetter;
	private static JoinPoint.StaticPart jpExtraSetter;

	private static void initJoinPoints()
	{
		// Each static part describes a set of one String field of Email, so the JoinPoint built at
		// a site tells which field is being written.
		Factory factory = new Factory("Email.java", Email.class);
		jpNameCtor1 = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				34
		);
		jpValueCtor1 = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				35
		);
		jpNameCtor2 = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				40
		);
		jpValueCtor2 = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				41
		);
		jpExtraCtor2 = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "extra", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				42
		);
		jpNameSetter = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				56
		);
		jpValueSetter = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				69
		);
		jpExtraSetter = factory.makeSJP(
				"field-set",
				factory.makeFieldSig("0", "extra", "de.renlavex.yourshouter.api.model.full.Email", "java.lang.String"),
				82
		);
	}


}
