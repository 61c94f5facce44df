/*
 * City is a JAXB-bound GeoPlace that also holds a State and a Country. Its two-argument
 * constructor sends id and name through ShortenAspect via join points prepared at class init. A
 * non-empty value is handed to the aspect with a closure, and an empty one is stored directly.
 * Names take a second pass through shortenInfoName. The copy constructor copies the state and
 * country into new State and Country objects.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint$StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * In the XML type, state is ordered before country.
 */
@XmlRootElement
@XmlType(propOrder = {"state", "country"})
public class City
    extends GeoPlace
    implements CityData<Source, Coordinates, Country, State>
{
  // May be null; the copy constructor keeps a null source value as null.
  State state;
  Country country;
  // Static parts for the id and name field-set join points used by the two-argument constructor.
  private static JoinPoint$StaticPart ajc$tjp_0;
  private static JoinPoint$StaticPart ajc$tjp_1;

  // Runs before any constructor so that makeJP finds the static parts filled.
  static
  {
    ajc$preClinit();
  }


  // No-argument constructor for JAXB unmarshalling; every field stays unset.
  public City()
  {
  }

  public City(
      String id,
      String name)
  {
    try
    {
      // Assignment of id, routed through the ShortenAspect for non-empty values
      String s = id;
      City city = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, city, s);
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = city;
        os[2] = s;
        os[3] = point;
        // The aspect may carry out or replace the id assignment through the closure; the stored
        // value is decided in ShortenAspect.
        aspect.shortenId(((AroundClosure) new City$AjcClosure1(os)).linkClosureAndJoinPoint(4113), s, city);
      }
      else
      {
        id_aroundBody0(this, city, s, point);
      }
      // Assignment of name, routed through the ShortenAspect for non-empty values
      String s1 = name;
      City city1 = this;
      JoinPoint point1 = Factory.makeJP(ajc$tjp_1, this, city1, s1);
      if (ShortenAspect.nonEmptyString(s1))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = city1;
        os[2] = s1;
        os[3] = point1;
        aspect.shortenName(((AroundClosure) new City$AjcClosure5(os)).linkClosureAndJoinPoint(4113), s1, city1);
      }
      else
      {
        // name_aroundBody4 repeats the non-empty check on this value before writing.
        name_aroundBody4(this, city1, s1, point1);
      }
    }
    catch (Throwable undeclared$)
    {
      // Any Throwable from the aspect leaves the constructor unchanged via rethrow$.
      throw rethrow$(undeclared$);
    }
  }

  // The inherited data goes to GeoPlace; state and country are wrapped in new objects. For
  // example, a data object with a state and no country gives a new State and a null country.
  public City(CityData<Source, Coordinates, Country, State> data)
  {
    super(data);
    state = data.getState() == null ? null : new State(data.getState());
    country = data.getCountry() == null ? null : new Country(data.getCountry());
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.CITY;
  }

  // JAXB converts the state through StateRefAdapter when marshalling and unmarshalling.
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

  // JAXB converts the country through CountryRefAdapter.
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

  // Innermost id write used by the aspect-free branch of the constructor.
  static final void id_aroundBody0(City city, City city1, String id, JoinPoint point)
  {
    city1.id = id;
  }

  static final void name_aroundBody2(City city, City city1, String name, JoinPoint point)
  {
    city1.name = name;
  }

  // Second layer for a name. A non-empty value goes to shortenInfoName with a closure ending in
  // name_aroundBody2; otherwise the name is written directly. The aspect receives only the value.
  static final void name_aroundBody4(City city, City city1, String s, JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = city;
        os[1] = city1;
        os[2] = s;
        os[3] = point;
        aspect.shortenInfoName(((AroundClosure) new City$AjcClosure3(os)).linkClosureAndJoinPoint(4112), s);
      }
      else
      {
        name_aroundBody2(city, city1, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  // Builds both static parts, each describing an assignment to Node's String id or name field.
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("City.java", City.class);
    ajc$tjp_0 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 35);
    ajc$tjp_1 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 36);
  }

  // The unchecked cast lets checked exceptions pass without a throws clause; the RuntimeException
  // return type allows throw rethrow$(...) at call sites.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
