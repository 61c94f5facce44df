/*
 * Holds a street, postal code and city as an AddressInfo that binds to XML in that element order.
 * The fields are written by the three-string constructor, the AddressInfo copy constructor and the
 * three setters, and each of these routes every field write through ShortenAspect instead of
 * assigning directly. For each field a JoinPoint is built first. If the object also implements
 * NodeData, a closure around the plain shortening step goes to the node-aware advice. Otherwise
 * the plain step runs at once, and it wraps the bare assignment in another closure for the plain
 * advice. Limits come from @Shorten annotations looked up lazily, and equality compares the three
 * values.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.NodeData;

import java.lang.annotation.Annotation;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@XmlType(
    propOrder =
    {
      "street",
      "postalCode",
      "city"
    })
public class Address
  implements
    AddressInfo
{
  // Field-set static parts, three per field: Init ones serve the three-string constructor, Copy
  // ones the AddressInfo constructor and Set ones the setters; the static block below must fill
  // them before any constructor runs.
  static private JoinPoint.StaticPart streetInitJp;
  static private JoinPoint.StaticPart postalCodeInitJp;
  static private JoinPoint.StaticPart cityInitJp;
  static private JoinPoint.StaticPart streetCopyJp;
  static private JoinPoint.StaticPart postalCodeCopyJp;
  static private JoinPoint.StaticPart cityCopyJp;
  static private JoinPoint.StaticPart streetSetJp;
  static private JoinPoint.StaticPart postalCodeSetJp;
  static private JoinPoint.StaticPart citySetJp;

  // Cached @Shorten annotations of the three fields, null until the matching streetShorten,
  // postalCodeShorten or cityShorten call first reads them by reflection.
  static private Annotation streetAnnotation;
  static private Annotation postalCodeAnnotation;
  static private Annotation cityAnnotation;

  static
  {
    // One Factory bound to Address builds all nine static parts; each pairs a field-set kind with
    // a String field signature of Address.
    Factory factory = new Factory("Address.java", Address.class);
    streetInitJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "street", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 36);
    postalCodeInitJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "postalCode", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 37);
    cityInitJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "city", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 38);
    streetCopyJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "street", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 43);
    postalCodeCopyJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "postalCode", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 44);
    cityCopyJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "city", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 45);
    streetSetJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "street", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 58);
    postalCodeSetJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "postalCode", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 71);
    citySetJp = factory.makeSJP("field-set",
      factory.makeFieldSig("0", "city", "de.renlavex.yourshouter.api.model.full.Address", "java.lang.String"), 83);
  }

  // These annotation instances are what the cached lookups hand to ShortenAspect; street takes the
  // annotation's default value, postalCode and city give 31 and 127 explicitly.
  @Shorten
  String street;
  @Shorten(31)
  String postalCode;
  @Shorten(127)
  String city;

  // Runs no advice, so all three fields stay null until a setter is called.
  public Address()
  {}

  // Handles the fields strictly in the order street, postalCode, city, each with its own join
  // point, closure and advice call, so a failure on street leaves the later fields null.
  public Address(String street, String postalCode, String city)
  {
    try
    {
      // The join point carries this as both this and target and the raw argument, before any
      // shortening.
      JoinPoint streetPoint = Factory.makeJP(streetInitJp, this, this, street);
      // Taken only when the runtime object also implements NodeData, so the advice receives the
      // instance typed as node data.
      if (this instanceof NodeData)
      {
        // Node data is shortened by the node-aware advice, which wraps the plain one
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, street, streetPoint };
        // This closure runs streetShortenInit, so when the node-aware advice proceeds it enters
        // the plain advice path rather than the bare assignment.
        ProceedingJoinPoint proceeding = new Address$AjcClosure3(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, street, streetShorten());
      }
      else
        streetShortenInit(this, this, street, streetPoint);

      JoinPoint postalCodePoint = Factory.makeJP(postalCodeInitJp, this, this, postalCode);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, postalCode, postalCodePoint };
        ProceedingJoinPoint proceeding = new Address$AjcClosure7(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, postalCode, postalCodeShorten());
      }
      else
        postalCodeShortenInit(this, this, postalCode, postalCodePoint);

      JoinPoint cityPoint = Factory.makeJP(cityInitJp, this, this, city);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, city, cityPoint };
        ProceedingJoinPoint proceeding = new Address$AjcClosure11(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, city, cityShorten());
      }
      else
        cityShortenInit(this, this, city, cityPoint);
    }
    catch (Throwable t)
    {
      // rethrow already throws; the throw keyword only lets the constructor end here under Java's
      // reachability rules, and the caught throwable propagates unchanged, checked ones included.
      throw rethrow(t);
    }
  }

  // Innermost step of the street Init path and the only one in it that writes the field; self and
  // joinPoint are carried along but unused.
  static final void streetAssignInit(Address self, Address target, String street, JoinPoint joinPoint)
  {
    target.street = street;
  }

  // Plain advice path for street at construction: wraps streetAssignInit in a closure and passes
  // it with the value and the field's @Shorten settings to ShortenAspect.shorten.
  static final void streetShortenInit(Address self, Address target, String street, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, street, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure1(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, street, streetShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the postalCode Init path; it writes the field on target.
  static final void postalCodeAssignInit(Address self, Address target, String postalCode, JoinPoint joinPoint)
  {
    target.postalCode = postalCode;
  }

  // Plain advice path for postalCode at construction, with the assignment wrapped the same way as
  // for street.
  static final void postalCodeShortenInit(Address self, Address target, String postalCode, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, postalCode, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure5(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, postalCode, postalCodeShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the city Init path; it writes the field on target.
  static final void cityAssignInit(Address self, Address target, String city, JoinPoint joinPoint)
  {
    target.city = city;
  }

  // Plain advice path for city at construction, with cityAssignInit as the wrapped assignment.
  static final void cityShortenInit(Address self, Address target, String city, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, city, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure9(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, city, cityShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }


  // Reads each getter of data once, just before that field is handled; a null data fails with
  // NullPointerException at getStreet, which the catch rethrows as is.
  public Address(AddressInfo data)
  {
    try
    {
      String street = data.getStreet();
      // Uses the Copy static part, so advice here sees a different join point than in the
      // three-string constructor.
      JoinPoint streetPoint = Factory.makeJP(streetCopyJp, this, this, street);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, street, streetPoint };
        ProceedingJoinPoint proceeding = new Address$AjcClosure15(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, street, streetShorten());
      }
      else
        streetShortenCopy(this, this, street, streetPoint);

      String postalCode = data.getPostalCode();
      JoinPoint postalCodePoint = Factory.makeJP(postalCodeCopyJp, this, this, postalCode);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, postalCode, postalCodePoint };
        ProceedingJoinPoint proceeding = new Address$AjcClosure19(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, postalCode, postalCodeShorten());
      }
      else
        postalCodeShortenCopy(this, this, postalCode, postalCodePoint);

      String city = data.getCity();
      JoinPoint cityPoint = Factory.makeJP(cityCopyJp, this, this, city);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, city, cityPoint };
        ProceedingJoinPoint proceeding = new Address$AjcClosure23(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, city, cityShorten());
      }
      else
        cityShortenCopy(this, this, city, cityPoint);
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the street Copy path; it writes the value on target.
  static final void streetAssignCopy(Address self, Address target, String street, JoinPoint joinPoint)
  {
    target.street = street;
  }

  // Plain advice path for street in the copy constructor, wrapping streetAssignCopy.
  static final void streetShortenCopy(Address self, Address target, String street, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, street, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure13(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, street, streetShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the postalCode Copy path.
  static final void postalCodeAssignCopy(Address self, Address target, String postalCode, JoinPoint joinPoint)
  {
    target.postalCode = postalCode;
  }

  // Plain advice path for postalCode in the copy constructor, wrapping postalCodeAssignCopy.
  static final void postalCodeShortenCopy(Address self, Address target, String postalCode, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, postalCode, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure17(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, postalCode, postalCodeShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the city Copy path.
  static final void cityAssignCopy(Address self, Address target, String city, JoinPoint joinPoint)
  {
    target.city = city;
  }

  // Plain advice path for city in the copy constructor, wrapping cityAssignCopy.
  static final void cityShortenCopy(Address self, Address target, String city, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, city, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure21(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, city, cityShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }


  @Override
  public String getStreet()
  {
    return street;
  }

  // Uses the same dispatch as the constructors, with streetSetJp as the join point's static part;
  // reflection and advice failures escape unchecked through rethrow.
  @Override
  public void setStreet(String street)
  {
    try
    {
      JoinPoint point = Factory.makeJP(streetSetJp, this, this, street);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, street, point };
        ProceedingJoinPoint proceeding = new Address$AjcClosure27(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, street, streetShorten());
      }
      else
        streetShortenSet(this, this, street, point);
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Renames the XML element to postal-code; street and city keep their field names.
  @XmlElement(name = "postal-code")
  @Override
  public String getPostalCode()
  {
    return postalCode;
  }

  // Dispatches like setStreet, using postalCodeSetJp and the postal code closures.
  @Override
  public void setPostalCode(String postalCode)
  {
    try
    {
      JoinPoint point = Factory.makeJP(postalCodeSetJp, this, this, postalCode);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, postalCode, point };
        ProceedingJoinPoint proceeding = new Address$AjcClosure31(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, postalCode, postalCodeShorten());
      }
      else
        postalCodeShortenSet(this, this, postalCode, point);
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  @Override
  public String getCity()
  {
    return city;
  }

  // Dispatches like setStreet, using citySetJp and the city closures.
  @Override
  public void setCity(String city)
  {
    try
    {
      JoinPoint point = Factory.makeJP(citySetJp, this, this, city);
      if (this instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = { this, this, city, point };
        ProceedingJoinPoint proceeding = new Address$AjcClosure35(state).linkClosureAndJoinPoint(4113);
        aspect.shorten(proceeding, (NodeData) this, city, cityShorten());
      }
      else
        cityShortenSet(this, this, city, point);
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }


  // Innermost step of the street Set path.
  static final void streetAssignSet(Address self, Address target, String street, JoinPoint joinPoint)
  {
    target.street = street;
  }

  // Plain advice path for setStreet, wrapping streetAssignSet.
  static final void streetShortenSet(Address self, Address target, String street, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, street, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure25(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, street, streetShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the postalCode Set path.
  static final void postalCodeAssignSet(Address self, Address target, String postalCode, JoinPoint joinPoint)
  {
    target.postalCode = postalCode;
  }

  // Plain advice path for setPostalCode, wrapping postalCodeAssignSet.
  static final void postalCodeShortenSet(Address self, Address target, String postalCode, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, postalCode, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure29(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, postalCode, postalCodeShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Innermost step of the city Set path.
  static final void cityAssignSet(Address self, Address target, String city, JoinPoint joinPoint)
  {
    target.city = city;
  }

  // Plain advice path for setCity, wrapping cityAssignSet.
  static final void cityShortenSet(Address self, Address target, String city, JoinPoint joinPoint)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] state = { self, target, city, joinPoint };
      ProceedingJoinPoint proceeding = new Address$AjcClosure33(state).linkClosureAndJoinPoint(4112);
      aspect.shorten(proceeding, city, cityShorten());
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  /** Looks up the {@link Shorten} settings of the field once and caches them. */
  static private Shorten streetShorten() throws NoSuchFieldException
  {
    // getDeclaredField throws NoSuchFieldException if the field name stops matching, and callers
    // pass that on through rethrow.
    if (streetAnnotation == null)
      streetAnnotation = Address.class.getDeclaredField("street").getAnnotation(Shorten.class);
    return (Shorten) streetAnnotation;
  }

  // Same lazy lookup and caching as streetShorten, for postalCode.
  static private Shorten postalCodeShorten() throws NoSuchFieldException
  {
    if (postalCodeAnnotation == null)
      postalCodeAnnotation = Address.class.getDeclaredField("postalCode").getAnnotation(Shorten.class);
    return (Shorten) postalCodeAnnotation;
  }

  // Same lazy lookup and caching as streetShorten, for city.
  static private Shorten cityShorten() throws NoSuchFieldException
  {
    if (cityAnnotation == null)
      cityAnnotation = Address.class.getDeclaredField("city").getAnnotation(Shorten.class);
    return (Shorten) cityAnnotation;
  }

  /** Throws any throwable unchecked, so callers need not declare it. */
  @SuppressWarnings("unchecked")
  static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and has no effect at run time, so the original throwable is
    // thrown as is; the declared return type lets callers write throw rethrow(t).
    throw (T) thrown;
  }

  @Override
  public int hashCode()
  {
    // Combines the three fields in a fixed order, with a null field counting as 0; with all three
    // null the result is 3, then 123, 5043 and 206763.
    int hash = 3;
    hash = 41 * hash + Objects.hashCode(this.street);
    hash = 41 * hash + Objects.hashCode(this.postalCode);
    hash = 41 * hash + Objects.hashCode(this.city);
    return hash;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if (object == null)
      return false;
    // Accepts any AddressInfo, not only Address, comparing through its getters; null fields match
    // only null.
    if (!(object instanceof AddressInfo))
      return false;
    AddressInfo other = (AddressInfo) object;
    if (!Objects.equals(this.street, other.getStreet()))
      return false;
    if (!Objects.equals(this.postalCode, other.getPostalCode()))
      return false;
    return Objects.equals(this.city, other.getCity());
  }
}
