/*
 * Holds a name, a value and an optional extra string, maps them to XML through JAXB annotations,
 * orders instances by name, and hashes and compares them by name and value. No constructor or
 * setter writes its field directly. Each one first builds an AspectJ join point from a static part
 * prepared in ajc$preClinit. When ShortenAspect.nonEmptyString accepts the string, it packs the
 * object, the target, the string and the join point into a four-slot state array and hands a
 * closure over that array to a ShortenAspect advice method. Otherwise it calls the matching static
 * *_aroundBody method, which does the plain assignment. A name passes through two such stages,
 * shortenName and then shortenInfoName, while value and extra pass through one.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NumberInfo;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

import lombok.NoArgsConstructor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint$StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every field assignment is routed through the {@link ShortenAspect}, which
 * may shorten the assigned string before it is stored.
 */
@NoArgsConstructor
public class Number implements NumberInfo
{
  /**
   * These fields are package-private. In this class every write to them happens inside a
   * *_aroundBody method, so a new constructor or setter has to use the same join-point routing if
   * its string should pass through ShortenAspect.
   */
  @Shorten
  String name;

  @Shorten
  String value;

  /**
   * The two-argument constructor and the Lombok no-argument constructor leave this field null.
   * equals, hashCode, compareTo and toString all ignore it.
   */
  @Shorten
  String extra;

  /**
   * There is one static description per field-assignment site, eight in all. Slots 0 and 1 serve
   * the two-argument constructor, slots 2 to 4 the copy constructor, and slots 5, 6 and 7 setName,
   * setValue and setExtra. Factory.makeJP combines each one with the instance and the new string.
   */
  private static JoinPoint$StaticPart ajc$tjp_0;
  private static JoinPoint$StaticPart ajc$tjp_1;
  private static JoinPoint$StaticPart ajc$tjp_2;
  private static JoinPoint$StaticPart ajc$tjp_3;
  private static JoinPoint$StaticPart ajc$tjp_4;
  private static JoinPoint$StaticPart ajc$tjp_5;
  private static JoinPoint$StaticPart ajc$tjp_6;
  private static JoinPoint$StaticPart ajc$tjp_7;

  /**
   * This block fills the ajc$tjp fields when the class loads, before any constructor or setter
   * reads them. Without it they would still be null when makeJP is called.
   */
  static
  {
    ajc$preClinit();
  }


  /**
   * Sets name and value and leaves extra null. A non-empty name on a NodeData target goes to
   * shortenName first. In every other case name_aroundBody2 runs directly, and it still offers a
   * non-empty name to shortenInfoName.
   */
  public Number(
      String name,
      String value)
  {
    try
    {
      Number target = this;
      // The join point is built before the NodeData test, so both branches receive the same point.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, target, name);
      if (target instanceof NodeData && ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        // Every closure shares this layout: slot 0 holds the executing object, slot 1 the
        // assignment target, slot 2 the new string and slot 3 the join point. The closures cast
        // the slots back in this order.
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = target;
        state[2] = name;
        state[3] = point;
        aspect.shortenName(
            ((AroundClosure) new Number$AjcClosure3(state)).linkClosureAndJoinPoint(4113),
            name,
            (NodeData) target);
      }
      else
      {
        name_aroundBody2(this, target, name, point);
      }
      Number valueTarget = this;
      JoinPoint valuePoint = Factory.makeJP(ajc$tjp_1, this, valueTarget, value);
      // The value path has no NodeData test, so only the emptiness check chooses between
      // shortenInfoValue and the direct write in value_aroundBody4.
      if (ShortenAspect.nonEmptyString(value))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = valueTarget;
        state[2] = value;
        state[3] = valuePoint;
        aspect.shortenInfoValue(
            ((AroundClosure) new Number$AjcClosure5(state)).linkClosureAndJoinPoint(4112),
            value);
      }
      else
      {
        value_aroundBody4(this, valueTarget, value, valuePoint);
      }
    }
    catch (Throwable thrown)
    {
      // Advice methods may throw any Throwable. rethrow$ passes it on without wrapping, so checked
      // exceptions reach the caller unchanged.
      throw rethrow$(thrown);
    }
  }

  /**
   * Copies name, value and extra from another NumberInfo along the same paths the setters use.
   * Each getter is read once, just before its own assignment. A null numberInfo fails at the first
   * getName call, and that exception also leaves through rethrow$.
   */
  public Number(
      NumberInfo numberInfo)
  {
    try
    {
      String name = numberInfo.getName();
      Number target = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_2, this, target, name);
      if (target instanceof NodeData && ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = target;
        state[2] = name;
        state[3] = point;
        aspect.shortenName(
            ((AroundClosure) new Number$AjcClosure9(state)).linkClosureAndJoinPoint(4113),
            name,
            (NodeData) target);
      }
      else
      {
        name_aroundBody8(this, target, name, point);
      }
      String value = numberInfo.getValue();
      Number valueTarget = this;
      JoinPoint valuePoint = Factory.makeJP(ajc$tjp_3, this, valueTarget, value);
      if (ShortenAspect.nonEmptyString(value))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = valueTarget;
        state[2] = value;
        state[3] = valuePoint;
        aspect.shortenInfoValue(
            ((AroundClosure) new Number$AjcClosure11(state)).linkClosureAndJoinPoint(4112),
            value);
      }
      else
      {
        value_aroundBody10(this, valueTarget, value, valuePoint);
      }
      // Unlike the two-argument constructor, this one also assigns extra, through shortenInfoExtra
      // when the string is non-empty.
      String extra = numberInfo.getExtra();
      Number extraTarget = this;
      JoinPoint extraPoint = Factory.makeJP(ajc$tjp_4, this, extraTarget, extra);
      if (ShortenAspect.nonEmptyString(extra))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = extraTarget;
        state[2] = extra;
        state[3] = extraPoint;
        aspect.shortenInfoExtra(
            ((AroundClosure) new Number$AjcClosure13(state)).linkClosureAndJoinPoint(4112),
            extra);
      }
      else
      {
        extra_aroundBody12(this, extraTarget, extra, extraPoint);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }


  @Override
  @XmlAttribute
  public String getName()
  {
    return name;
  }

  /**
   * Uses the same two-stage name path as the constructors. Number$AjcClosure17 goes to
   * shortenName, its body name_aroundBody16 offers the string to shortenInfoName with
   * Number$AjcClosure15, and name_aroundBody14 then does the field write.
   */
  @Override
  public void setName(
      String name)
  {
    try
    {
      Number target = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_5, this, target, name);
      if (target instanceof NodeData && ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = target;
        state[2] = name;
        state[3] = point;
        aspect.shortenName(
            ((AroundClosure) new Number$AjcClosure17(state)).linkClosureAndJoinPoint(4113),
            name,
            (NodeData) target);
      }
      else
      {
        name_aroundBody16(this, target, name, point);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  @Override
  @XmlValue
  public String getValue()
  {
    return value;
  }

  /**
   * Uses one stage: a non-empty value goes to shortenInfoValue with Number$AjcClosure19 over
   * value_aroundBody18, and any other value is written directly.
   */
  @Override
  public void setValue(
      String value)
  {
    try
    {
      Number target = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_6, this, target, value);
      if (ShortenAspect.nonEmptyString(value))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = target;
        state[2] = value;
        state[3] = point;
        aspect.shortenInfoValue(
            ((AroundClosure) new Number$AjcClosure19(state)).linkClosureAndJoinPoint(4112),
            value);
      }
      else
      {
        value_aroundBody18(this, target, value, point);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  @Override
  @XmlAttribute
  public String getExtra()
  {
    return extra;
  }

  /**
   * Uses one stage: a non-empty extra goes to shortenInfoExtra with Number$AjcClosure21 over
   * extra_aroundBody20, and any other value is written directly.
   */
  @Override
  public void setExtra(
      String extra)
  {
    try
    {
      Number target = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_7, this, target, extra);
      if (ShortenAspect.nonEmptyString(extra))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = target;
        state[2] = extra;
        state[3] = point;
        aspect.shortenInfoExtra(
            ((AroundClosure) new Number$AjcClosure21(state)).linkClosureAndJoinPoint(4112),
            extra);
      }
      else
      {
        extra_aroundBody20(this, target, extra, point);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }


  /**
   * Orders by name only, with null before any non-null name. For example, null against "Fax" gives
   * -1, "Fax" against null gives 1, and two nulls give 0. Two numbers with the same name but
   * different values compare as 0 even though equals returns false.
   */
  @Override
  public int compareTo(
      NumberInfo that)
  {
    if (this.name == null)
      return that.getName() == null ? 0 : -1;
    else
      return that.getName() == null ? 1 : this.name.compareTo(that.getName());
  }

  /**
   * Combines the same two fields equals uses and skips extra. A null field adds 0 at its step, so
   * with both fields null the result is 97 * (97 * 7) = 65863.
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
   * Accepts any NumberInfo, not only Number, and compares name and value with Objects.equals. A
   * null therefore matches only another null, and extra never affects the result.
   */
  @Override
  public boolean equals(
      Object object)
  {
    if (this == object)
      return true;
    if (object == null)
      return false;
    if (!(object instanceof NumberInfo))
      return false;
    final NumberInfo that = (NumberInfo) object;
    if (!Objects.equals(this.name, that.getName()))
      return false;
    return Objects.equals(this.value, that.getValue());
  }

  /**
   * Produces "name: value" with a null printed as "null", so name "Mobile" and value "0123" give
   * "Mobile: 0123". Extra is not shown.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(name);
    builder.append(": ");
    builder.append(value);
    return builder.toString();
  }


  /**
   * This is the last step of the two-argument constructor's name path and the plain field write.
   * self is not used, and target receives the string.
   */
  static final void name_aroundBody0(
      Number self,
      Number target,
      String name,
      JoinPoint point)
  {
    target.name = name;
  }

  /**
   * This is the second name stage for the two-argument constructor. It repeats the emptiness check
   * because the constructor calls it directly whenever the NodeData test or the first emptiness
   * test fails.
   */
  static final void name_aroundBody2(
      Number self,
      Number target,
      String name,
      JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = self;
        state[1] = target;
        state[2] = name;
        state[3] = point;
        aspect.shortenInfoName(
            ((AroundClosure) new Number$AjcClosure1(state)).linkClosureAndJoinPoint(4112),
            name);
      }
      else
      {
        name_aroundBody0(self, target, name, point);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Writes value for the two-argument constructor when the string is empty or rejected, and also
   * serves as the body that the shortenInfoValue closure runs.
   */
  static final void value_aroundBody4(
      Number self,
      Number target,
      String value,
      JoinPoint point)
  {
    target.value = value;
  }

  /**
   * This is the field write at the end of the copy constructor's name path, run by
   * Number$AjcClosure7 or directly by name_aroundBody8.
   */
  static final void name_aroundBody6(
      Number self,
      Number target,
      String name,
      JoinPoint point)
  {
    target.name = name;
  }

  /**
   * This is the copy constructor's second name stage. It rechecks emptiness because the
   * constructor calls it directly when either the NodeData test or its own emptiness test fails.
   */
  static final void name_aroundBody8(
      Number self,
      Number target,
      String name,
      JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = self;
        state[1] = target;
        state[2] = name;
        state[3] = point;
        aspect.shortenInfoName(
            ((AroundClosure) new Number$AjcClosure7(state)).linkClosureAndJoinPoint(4112),
            name);
      }
      else
      {
        name_aroundBody6(self, target, name, point);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Writes value for the copy constructor, called by Number$AjcClosure11 or directly.
   */
  static final void value_aroundBody10(
      Number self,
      Number target,
      String value,
      JoinPoint point)
  {
    target.value = value;
  }

  /**
   * Writes extra for the copy constructor, called by Number$AjcClosure13 or directly.
   */
  static final void extra_aroundBody12(
      Number self,
      Number target,
      String extra,
      JoinPoint point)
  {
    target.extra = extra;
  }

  /**
   * This is the name write at the end of setName's path, run by Number$AjcClosure15 or directly by
   * name_aroundBody16.
   */
  static final void name_aroundBody14(
      Number self,
      Number target,
      String name,
      JoinPoint point)
  {
    target.name = name;
  }

  /**
   * This is setName's second name stage, run by Number$AjcClosure17 or directly. It repeats the
   * emptiness check for the same reason as name_aroundBody2.
   */
  static final void name_aroundBody16(
      Number self,
      Number target,
      String name,
      JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(name))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] state = new Object[4];
        state[0] = self;
        state[1] = target;
        state[2] = name;
        state[3] = point;
        aspect.shortenInfoName(
            ((AroundClosure) new Number$AjcClosure15(state)).linkClosureAndJoinPoint(4112),
            name);
      }
      else
      {
        name_aroundBody14(self, target, name, point);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Writes value for setValue, called by Number$AjcClosure19 or directly.
   */
  static final void value_aroundBody18(
      Number self,
      Number target,
      String value,
      JoinPoint point)
  {
    target.value = value;
  }

  /**
   * Writes extra for setExtra, called by Number$AjcClosure21 or directly.
   */
  static final void extra_aroundBody20(
      Number self,
      Number target,
      String extra,
      JoinPoint point)
  {
    target.extra = extra;
  }


  /**
   * Creates the eight static parts once per class load from a single Factory, each one describing
   * a String field-set on Number. The order of assignment here fixes which ajc$tjp index each
   * constructor or setter uses.
   */
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("Number.java", Number.class);
    ajc$tjp_0 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 34);
    ajc$tjp_1 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 35);
    ajc$tjp_2 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 40);
    ajc$tjp_3 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 41);
    ajc$tjp_4 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "extra", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 42);
    ajc$tjp_5 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 56);
    ajc$tjp_6 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "value", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 69);
    ajc$tjp_7 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "extra", "de.renlavex.yourshouter.api.model.full.Number", "java.lang.String"), 82);
  }

  /** Rethrows any throwable unchecked. */
  private static <T extends Throwable> RuntimeException rethrow$(
      Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw rethrow$(...) so the compiler
    // sees the branch end.
    throw (T) thrown;
  }
}
