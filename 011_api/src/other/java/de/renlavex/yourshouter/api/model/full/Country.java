/*
 * Country is a JAXB-bound GeoPlace that adds no fields of its own. Its two-argument constructor
 * builds a join point for each of id and name from static parts set up at class init. Non-empty
 * values go to ShortenAspect with a closure, and empty ones are assigned directly. Names pass a
 * second time through shortenInfoName before storage.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;

import javax.xml.bind.annotation.XmlRootElement;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint$StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@XmlRootElement
public class Country
    extends GeoPlace
    implements CountryData<Source, Coordinates>
{
  /**
   * Static parts for the id and name field-set join points; they are filled in the static block.
   */
  private static JoinPoint$StaticPart ajc$tjp_0;
  private static JoinPoint$StaticPart ajc$tjp_1;

  /**
   * Must complete before a constructor calls makeJP with these parts.
   */
  static
  {
    ajc$preClinit();
  }

  /**
   * No-argument constructor for JAXB; id and name stay unset.
   */
  public Country()
  {
  }

  public Country(
      String id,
      String name)
  {
    try
    {
      // Assignment of id, routed through the ShortenAspect for non-empty values
      String s = id;
      Country country = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, country, s);
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = country;
        os[2] = s;
        os[3] = point;
        // Through the closure the aspect can perform or replace the id write; the resulting value
        // is decided in ShortenAspect.
        aspect.shortenId(((AroundClosure) new Country$AjcClosure1(os)).linkClosureAndJoinPoint(4113), s, country);
      }
      else
      {
        id_aroundBody0(this, country, s, point);
      }
      // Assignment of name, routed through the ShortenAspect for non-empty values
      String s1 = name;
      Country country1 = this;
      JoinPoint point1 = Factory.makeJP(ajc$tjp_1, this, country1, s1);
      if (ShortenAspect.nonEmptyString(s1))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = country1;
        os[2] = s1;
        os[3] = point1;
        aspect.shortenName(((AroundClosure) new Country$AjcClosure5(os)).linkClosureAndJoinPoint(4113), s1, country1);
      }
      else
      {
        // name_aroundBody4 repeats the non-empty check on this value before writing.
        name_aroundBody4(this, country1, s1, point1);
      }
    }
    catch (Throwable undeclared$)
    {
      // Rethrows anything the aspect throws, checked or not, without wrapping.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Copy constructor; Country adds no state, so GeoPlace copies everything.
   */
  public Country(
      CountryData<Source, Coordinates> data)
  {
    super(data);
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.COUNTRY;
  }

  /**
   * Innermost id write used by the aspect-free branch of the constructor.
   */
  static final void id_aroundBody0(Country country, Country country1, String id, JoinPoint point)
  {
    country1.id = id;
  }

  static final void name_aroundBody2(Country country, Country country1, String name, JoinPoint point)
  {
    country1.name = name;
  }

  /**
   * Second layer for a name. A non-empty value goes through shortenInfoName with a closure ending
   * in name_aroundBody2; an empty one is written directly.
   */
  static final void name_aroundBody4(Country country, Country country1, String s, JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = country;
        os[1] = country1;
        os[2] = s;
        os[3] = point;
        aspect.shortenInfoName(((AroundClosure) new Country$AjcClosure3(os)).linkClosureAndJoinPoint(4112), s);
      }
      else
      {
        name_aroundBody2(country, country1, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Builds both static parts, each describing an assignment to Node's String id or name field.
   */
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("Country.java", Country.class);
    ajc$tjp_0 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 28);
    ajc$tjp_1 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 29);
  }

  /**
   * The unchecked cast to T lets checked Throwables escape undeclared; the return type lets
   * callers write throw rethrow$(...).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
