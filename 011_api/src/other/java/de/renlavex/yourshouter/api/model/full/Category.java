/*
 * Category is a JAXB-bound node that adds a nullable order and sorts by it. Its constructors never
 * write id or name directly. Each assignment first builds a JoinPoint from a static part prepared
 * at class init. A non-empty value goes to ShortenAspect.shortenId or shortenName together with a
 * closure, and an empty one is written straight through a static helper. The name helpers add a
 * second layer that passes non-empty names through shortenInfoName. Checked exceptions from the
 * aspect are rethrown unchanged.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.WithOrder;

import javax.xml.bind.annotation.XmlRootElement;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint$StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@XmlRootElement
public class Category extends Node implements CategoryData<Source>
{
  /**
   * Nullable; compareTo puts a null order before any non-null one.
   */
  Integer order;
  /**
   * Static descriptions of the field-set join points: parts 0 and 1 cover id and name in the
   * two-argument constructor, parts 2 and 3 cover them in the three-argument one.
   */
  private static JoinPoint$StaticPart ajc$tjp_0;
  private static JoinPoint$StaticPart ajc$tjp_1;
  private static JoinPoint$StaticPart ajc$tjp_2;
  private static JoinPoint$StaticPart ajc$tjp_3;

  /**
   * Must run before any constructor, because makeJP reads these static parts.
   */
  static
  {
    ajc$preClinit();
  }


  /**
   * No-argument constructor for JAXB, which needs one to unmarshal; id, name and order stay unset.
   */
  public Category()
  {
  }

  public Category(
      String id,
      String name)
  {
    try
    {
      // Assignment of id, routed through the ShortenAspect for non-empty values
      String s = id;
      Category category = this;
      // The join point records this object, the target and the incoming value, so the aspect can
      // inspect the assignment.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, category, s);
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = category;
        os[2] = s;
        os[3] = point;
        // The closure carries the four slots so the aspect can perform the assignment or replace
        // it; what finally lands in id is up to ShortenAspect.
        aspect.shortenId(((AroundClosure) new Category$AjcClosure1(os)).linkClosureAndJoinPoint(4113), s, category);
      }
      else
      {
        // An empty value skips the aspect and is stored as given.
        id_aroundBody0(this, category, s, point);
      }
      // Assignment of name, routed through the ShortenAspect for non-empty values
      String s1 = name;
      Category category1 = this;
      JoinPoint point1 = Factory.makeJP(ajc$tjp_1, this, category1, s1);
      if (ShortenAspect.nonEmptyString(s1))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = category1;
        os[2] = s1;
        os[3] = point1;
        aspect.shortenName(((AroundClosure) new Category$AjcClosure5(os)).linkClosureAndJoinPoint(4113), s1, category1);
      }
      else
      {
        // name_aroundBody4 repeats the non-empty check on the same value before writing.
        name_aroundBody4(this, category1, s1, point1);
      }
    }
    catch (Throwable undeclared$)
    {
      // rethrow$ lets any Throwable from the aspect, checked or not, leave the constructor
      // unchanged.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Same id and name routing as the two-argument constructor, but with its own static parts and
   * closures; order is set last and bypasses the aspect.
   */
  public Category(
      String id,
      String name,
      Integer order)
  {
    try
    {
      // Assignment of id, routed through the ShortenAspect for non-empty values
      String s = id;
      Category category = this;
      JoinPoint point = Factory.makeJP(ajc$tjp_2, this, category, s);
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = category;
        os[2] = s;
        os[3] = point;
        aspect.shortenId(((AroundClosure) new Category$AjcClosure7(os)).linkClosureAndJoinPoint(4113), s, category);
      }
      else
      {
        id_aroundBody6(this, category, s, point);
      }
      // Assignment of name, routed through the ShortenAspect for non-empty values
      String s1 = name;
      Category category1 = this;
      JoinPoint point1 = Factory.makeJP(ajc$tjp_3, this, category1, s1);
      if (ShortenAspect.nonEmptyString(s1))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = this;
        os[1] = category1;
        os[2] = s1;
        os[3] = point1;
        aspect.shortenName(((AroundClosure) new Category$AjcClosure11(os)).linkClosureAndJoinPoint(4113), s1, category1);
      }
      else
      {
        name_aroundBody10(this, category1, s1, point1);
      }
      this.order = order;
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Copy constructor: Node's constructor handles the inherited data, and the order is taken from
   * data as is.
   */
  public Category(CategoryData<Source> data)
  {
    super(data);
    order = data.getOrder();
  }

  @Override
  public Integer getOrder()
  {
    return order;
  }

  @Override
  public void setOrder(Integer order)
  {
    this.order = order;
  }

  /**
   * Null-safe ordering. null against null gives 0; null against 3 gives -1; 5 against null gives
   * 1; 2 against 7 gives a negative number from Integer.compareTo.
   */
  @Override
  public int compareTo(WithOrder other)
  {
    if (order == null)
      return other.getOrder() == null ? 0 : -1;
    else if (other.getOrder() == null)
      return 1;
    else
      return order.compareTo(other.getOrder());
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.CATEGORY;
  }

  /**
   * Innermost id write used by the aspect-free branch of the two-argument constructor.
   */
  static final void id_aroundBody0(Category category, Category category1, String id, JoinPoint point)
  {
    category1.id = id;
  }

  static final void name_aroundBody2(Category category, Category category1, String name, JoinPoint point)
  {
    category1.name = name;
  }

  /**
   * Second layer for a name. A non-empty name goes to shortenInfoName with a closure whose run
   * ends in name_aroundBody2; otherwise the name is written directly. shortenInfoName receives
   * only the value, not the target object.
   */
  static final void name_aroundBody4(Category category, Category category1, String s, JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = category;
        os[1] = category1;
        os[2] = s;
        os[3] = point;
        aspect.shortenInfoName(((AroundClosure) new Category$AjcClosure3(os)).linkClosureAndJoinPoint(4112), s);
      }
      else
      {
        name_aroundBody2(category, category1, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  static final void id_aroundBody6(Category category, Category category1, String id, JoinPoint point)
  {
    category1.id = id;
  }

  static final void name_aroundBody8(Category category, Category category1, String name, JoinPoint point)
  {
    category1.name = name;
  }

  /**
   * Three-argument counterpart of name_aroundBody4; its closure run ends in name_aroundBody8.
   */
  static final void name_aroundBody10(Category category, Category category1, String s, JoinPoint point)
  {
    try
    {
      if (ShortenAspect.nonEmptyString(s))
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] os = new Object[4];
        os[0] = category;
        os[1] = category1;
        os[2] = s;
        os[3] = point;
        aspect.shortenInfoName(((AroundClosure) new Category$AjcClosure9(os)).linkClosureAndJoinPoint(4112), s);
      }
      else
      {
        name_aroundBody8(category, category1, s, point);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Builds the four field-set static parts, each describing an assignment to Node's String id or
   * name field.
   */
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("Category.java", Category.class);
    ajc$tjp_0 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 26);
    ajc$tjp_1 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 27);
    ajc$tjp_2 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "id", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 32);
    ajc$tjp_3 = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "name", "de.renlavex.yourshouter.api.model.full.Node", "java.lang.String"), 33);
  }

  /**
   * The unchecked cast to T lets a checked Throwable escape without a throws clause. The
   * RuntimeException return type lets callers write throw rethrow$(...) so the compiler treats the
   * branch as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
