/*
 * Models a district for JAXB XML binding, holding references to its city, state and country
 * alongside the data it inherits from GeoPlace. The three references use plain getters and
 * setters. The (id, name) constructor instead routes both assignments through ShortenAspect: a
 * shorten closure runs setIdShortenBody or setNameShortenBody, which wraps setIdBody or
 * setNameBody in a set closure and passes it to the aspect again. The join-point static parts
 * built in the static initializer and the lazily cached @Shorten annotations of Node's fields are
 * shared by every step of these chains.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.CityRefAdapter;
import de.renlavex.yourshouter.api.jaxb.CountryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.StateRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * JAXB writes the child elements in the order city, state, country, taking each from the matching
 * getter below.
 */
@XmlRootElement
@XmlType(
  propOrder = {
    "city",
    "state",
    "country"
  }
)
public class District
  extends GeoPlace
  implements DistrictData<Source, Coordinates, Country, State, City>
{
  State state;
  Country country;
  City city;
  // Static join-point parts for setting Node's id and name fields, created once by initStaticParts
  // and reused for every join point built here.
  private static JoinPoint.StaticPart idSetPart;
  // Cached @Shorten annotation of Node's id field, filled by reflection on first use; if the
  // lookup yields null, the cache stays empty and the lookup repeats next time.
  private static Annotation idShortenAnnotation;
  private static JoinPoint.StaticPart nameSetPart;
  private static Annotation nameShortenAnnotation;

  // Runs during class initialization, so idSetPart and nameSetPart exist before any constructor
  // builds a join point from them.
  static
  {
    initStaticParts();
  }


  // Leaves every field unset; JAXB needs a no-argument constructor to create instances when
  // unmarshalling.
  public District()
  {
  }


  // Sets id first and then name, each through ShortenAspect rather than by direct assignment. A
  // field is written only when the aspect proceeds with the closure it is given. Any throwable,
  // checked or not, is rethrown unchanged.
  public District(String id, String name)
  {
    try
    {
      // Both assignments are passed through the ShortenAspect
      String idValue = id;
      District idTarget = this;
      // Join point for the id field set, with this object as both this and target and the new
      // value as its argument.
      JoinPoint idPoint = Factory.makeJP(idSetPart, this, idTarget, idValue);
      ShortenAspect idAspect = ShortenAspect.aspectOf();
      // The index order matters: the closure's run reads index 0 as the outer object, 1 as the
      // target, 2 as the value and 3 as the join point.
      Object[] idState = new Object[4];
      idState[0] = this;
      idState[1] = idTarget;
      idState[2] = idValue;
      idState[3] = idPoint;
      ProceedingJoinPoint idProceed = new DistrictIdShortenClosure(idState).linkClosureAndJoinPoint(4113);
      Annotation idAnnotation = idShortenAnnotation;
      // The reflective lookup runs only while the cache is empty. A missing field throws
      // NoSuchFieldException, which reaches the catch below.
      if (idAnnotation == null)
      {
        idAnnotation = Node.class.getDeclaredField("id").getAnnotation(Shorten.class);
        idShortenAnnotation = idAnnotation;
      }
      // When the aspect proceeds, it runs setIdShortenBody, which in the end assigns the id.
      idAspect.shorten(idProceed, idTarget, idValue, (Shorten) idAnnotation);
      // Same sequence as for id, using nameSetPart, the name closure and Node's name annotation; a
      // failure in the id step leaves name unset.
      String nameValue = name;
      District nameTarget = this;
      JoinPoint namePoint = Factory.makeJP(nameSetPart, this, nameTarget, nameValue);
      ShortenAspect nameAspect = ShortenAspect.aspectOf();
      Object[] nameState = new Object[4];
      nameState[0] = this;
      nameState[1] = nameTarget;
      nameState[2] = nameValue;
      nameState[3] = namePoint;
      ProceedingJoinPoint nameProceed = new DistrictNameShortenClosure(nameState).linkClosureAndJoinPoint(4113);
      Annotation nameAnnotation = nameShortenAnnotation;
      if (nameAnnotation == null)
      {
        nameAnnotation = Node.class.getDeclaredField("name").getAnnotation(Shorten.class);
        nameShortenAnnotation = nameAnnotation;
      }
      nameAspect.shorten(nameProceed, nameTarget, nameValue, (Shorten) nameAnnotation);
    }
    catch (Throwable undeclared)
    {
      // rethrow never returns normally; the throw in front of it lets the constructor end without
      // declaring checked exceptions.
      throw rethrow(undeclared);
    }
  }


  // Copy constructor: inherited data goes to GeoPlace's constructor, and each non-null state,
  // country and city is copied into a new instance; null references stay null.
  public District(DistrictData<Source, Coordinates, Country, State, City> district)
  {
    super(district);
    this.state = district.getState() == null ? null : new State(district.getState());
    this.country = district.getCountry() == null ? null : new Country(district.getCountry());
    this.city = district.getCity() == null ? null : new City(district.getCity());
  }


  // Marks this entry as a district in the DataEntry type scheme.
  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.DISTRICT;
  }

  // JAXB converts the city through CityRefAdapter when writing or reading XML; state and country
  // use StateRefAdapter and CountryRefAdapter the same way.
  @Override
  @XmlJavaTypeAdapter(CityRefAdapter.class)
  public City getCity()
  {
    return city;
  }
  // Plain assignment with no shortening; passing null clears the reference.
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


  // Last step of the id chain, reached from DistrictIdSetClosure.run, and the only place where the
  // id field is written.
  static final void setIdBody(District outer, District target, String id, JoinPoint point)
  {
    target.id = id;
  }

  // Middle step of the id chain, reached from DistrictIdShortenClosure.run: wraps setIdBody in a
  // DistrictIdSetClosure and calls the three-argument shorten with it, the value and Node's id
  // annotation.
  static final void setIdShortenBody(District outer, District target, String id, JoinPoint point)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] closureState = new Object[4];
      closureState[0] = outer;
      closureState[1] = target;
      closureState[2] = id;
      closureState[3] = point;
      ProceedingJoinPoint proceed = new DistrictIdSetClosure(closureState).linkClosureAndJoinPoint(4112);
      Annotation annotation = idShortenAnnotation;
      if (annotation == null)
      {
        annotation = Node.class.getDeclaredField("id").getAnnotation(Shorten.class);
        idShortenAnnotation = annotation;
      }
      aspect.shorten(proceed, id, (Shorten) annotation);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Last step of the name chain, reached from DistrictNameSetClosure.run, where the name field is
  // written.
  static final void setNameBody(District outer, District target, String name, JoinPoint point)
  {
    target.name = name;
  }

  // Middle step of the name chain, reached from DistrictNameShortenClosure.run: wraps setNameBody
  // in a DistrictNameSetClosure and hands it to the aspect with Node's name annotation.
  static final void setNameShortenBody(District outer, District target, String name, JoinPoint point)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] closureState = new Object[4];
      closureState[0] = outer;
      closureState[1] = target;
      closureState[2] = name;
      closureState[3] = point;
      ProceedingJoinPoint proceed = new DistrictNameSetClosure(closureState).linkClosureAndJoinPoint(4112);
      Annotation annotation = nameShortenAnnotation;
      if (annotation == null)
      {
        annotation = Node.class.getDeclaredField("name").getAnnotation(Shorten.class);
        nameShortenAnnotation = annotation;
      }
      aspect.shorten(proceed, name, (Shorten) annotation);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Builds the field-set static parts for Node's id and name with the AspectJ Factory bound to
  // this class; they must exist before any join point is made.
  private static void initStaticParts()
  {
    Factory factory = new Factory("District.java", District.class);
    idSetPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 37);
    nameSetPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 38);
  }

  // Throws the given throwable unchanged without a throws clause: the cast to T is erased, so no
  // check happens at runtime. The RuntimeException return type lets callers write throw
  // rethrow(e).
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
