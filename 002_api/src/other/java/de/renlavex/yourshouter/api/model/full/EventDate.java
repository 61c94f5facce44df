/*
 * Models a dated event entry for JAXB XML binding, holding a date, a type, start and end times,
 * free text, an after note and a location. Text and after are written through ShortenAspect.
 * setText, setAfter and the copy constructor build a join point and, if this object is a NodeData,
 * wrap the next step in a shorten closure for the aspect; otherwise they call that step directly.
 * That step (setTextShortenBody, setTextShortenBody2 or setAfterShortenBody) wraps the plain field
 * assignment in a set closure and passes it to the aspect's three-argument shorten. Static
 * join-point parts and cached @Shorten annotations are shared across all these paths.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.aspects.ShortenAspect;
import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.EventDateData;
import de.renlavex.yourshouter.api.model.NodeData;

import java.lang.annotation.Annotation;
import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fixes the order in which JAXB handles the properties of this type.
 */
@XmlType(
  propOrder={"date", "type", "start", "end", "after", "text", "location"}
)
public class EventDate
  implements EventDateData<Place>
{
  LocalDate date;
  Type type;
  ZonedDateTime start;
  ZonedDateTime end;
  // after carries the annotation's default setting and text the explicit value 4095. Both
  // annotations are read by reflection at run time and passed to ShortenAspect.
  @Shorten
  String after;
  @Shorten(4095)
  String text;
  // Can hold any Place; the XML element name is chosen in getLocation by the reference type the
  // adapter produces.
  Place location;
  // The text assignment has two separate static parts, one for the constructor and one for
  // setText, and after has a third; initStaticParts creates all of them.
  private static JoinPoint.StaticPart constructorTextSetPart;
  // Cached @Shorten annotations for text and after, filled by reflection on first use and shared
  // by every path that shortens those fields.
  private static Annotation textShortenAnnotation;
  private static JoinPoint.StaticPart textSetPart;
  private static JoinPoint.StaticPart afterSetPart;
  private static Annotation afterShortenAnnotation;

  // Runs during class initialization, so all static parts exist before any constructor or setter
  // builds a join point.
  static
  {
    initStaticParts();
  }


  // Leaves every field unset; JAXB uses this constructor when unmarshalling.
  public EventDate()
  {
  }


  // Copies date, start and end directly, sends text through the shortening path and then copies
  // location. Any throwable is rethrown unchanged.
  public EventDate(EventDateData<Place> data)
  {
    try
    {
      this.date = data.getDate();
      this.start = data.getStart();
      this.end = data.getEnd();
      // The assignment of the text is passed through the ShortenAspect
      String text = data.getText();
      EventDate target = this;
      JoinPoint point = Factory.makeJP(constructorTextSetPart, this, target, text);
      // The aspect form that takes a NodeData is used only when this object is one; otherwise the
      // call goes straight to setTextShortenBody, which uses the form without a node.
      if (target instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] closureState = new Object[4];
        closureState[0] = this;
        closureState[1] = target;
        closureState[2] = text;
        closureState[3] = point;
        // Proceeding with this closure runs setTextShortenBody, so the NodeData branch also ends
        // in setTextBody.
        ProceedingJoinPoint proceed = new EventDateTextShortenClosure(closureState).linkClosureAndJoinPoint(4113);
        NodeData node = (NodeData) target;
        Annotation annotation = textShortenAnnotation;
        // The reflective lookup happens only while the cache is empty. A missing field would throw
        // NoSuchFieldException, which is rethrown below.
        if (annotation == null)
        {
          annotation = EventDate.class.getDeclaredField("text").getAnnotation(Shorten.class);
          textShortenAnnotation = annotation;
        }
        aspect.shorten(proceed, node, text, (Shorten) annotation);
      }
      else
        setTextShortenBody(this, target, text, point);
      // Location is copied only after the text step returns; if shortening throws, location stays
      // unset.
      this.location = data.getLocation();
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  // Written as an XML attribute named value rather than as an element.
  @XmlAttribute(name="value")
  @Override
  public LocalDate getDate()
  {
    return date;
  }
  @Override
  public void setDate(LocalDate date)
  {
    this.date = date;
  }

  // Written as an XML attribute named after the property.
  @XmlAttribute
  @Override
  public Type getType()
  {
    return type;
  }
  @Override
  public void setType(Type type)
  {
    this.type = type;
  }

  @Override
  public ZonedDateTime getStart()
  {
    return start;
  }
  @Override
  public void setStart(ZonedDateTime start)
  {
    this.start = start;
  }

  @Override
  public ZonedDateTime getEnd()
  {
    return end;
  }

  @Override
  public String getText()
  {
    return text;
  }
  // Follows the constructor's pattern but uses textSetPart with the second closure pair, so this
  // path ends in setTextBody2. Throwables are rethrown unchanged.
  @Override
  public void setText(String text)
  {
    try
    {
      String value = text;
      EventDate target = this;
      JoinPoint point = Factory.makeJP(textSetPart, this, target, value);
      if (target instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] closureState = new Object[4];
        closureState[0] = this;
        closureState[1] = target;
        closureState[2] = value;
        closureState[3] = point;
        ProceedingJoinPoint proceed = new EventDateTextShortenClosure2(closureState).linkClosureAndJoinPoint(4113);
        NodeData node = (NodeData) target;
        Annotation annotation = textShortenAnnotation;
        if (annotation == null)
        {
          annotation = EventDate.class.getDeclaredField("text").getAnnotation(Shorten.class);
          textShortenAnnotation = annotation;
        }
        aspect.shorten(proceed, node, value, (Shorten) annotation);
      }
      else
        setTextShortenBody2(this, target, value, point);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  @Override
  public String getAfter()
  {
    return after;
  }
  // Uses the annotation on the after field; its closure chain runs through setAfterShortenBody and
  // ends in setAfterBody.
  @Override
  public void setAfter(String after)
  {
    try
    {
      String value = after;
      EventDate target = this;
      JoinPoint point = Factory.makeJP(afterSetPart, this, target, value);
      if (target instanceof NodeData)
      {
        ShortenAspect aspect = ShortenAspect.aspectOf();
        Object[] closureState = new Object[4];
        closureState[0] = this;
        closureState[1] = target;
        closureState[2] = value;
        closureState[3] = point;
        ProceedingJoinPoint proceed = new EventDateAfterShortenClosure(closureState).linkClosureAndJoinPoint(4113);
        NodeData node = (NodeData) target;
        Annotation annotation = afterShortenAnnotation;
        if (annotation == null)
        {
          annotation = EventDate.class.getDeclaredField("after").getAnnotation(Shorten.class);
          afterShortenAnnotation = annotation;
        }
        aspect.shorten(proceed, node, value, (Shorten) annotation);
      }
      else
        setAfterShortenBody(this, target, value, point);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Plain assignment with no shortening.
  @Override
  public void setEnd(ZonedDateTime end)
  {
    this.end = end;
  }

  // JAXB chooses the element name from the runtime type that FullPlaceRefAdapter returns: place,
  // venue or location for its three reference types.
  @XmlElements({
    @XmlElement(name="place", type=FullPlaceRefAdapter.FullPlaceRef.class),
    @XmlElement(name="venue", type=FullPlaceRefAdapter.FullVenueRef.class),
    @XmlElement(name="location", type=FullPlaceRefAdapter.FullLocationRef.class),
  })
  @XmlJavaTypeAdapter(FullPlaceRefAdapter.class)
  @Override
  public Place getLocation()
  {
    return location;
  }
  @Override
  public void setLocation(Place location)
  {
    this.location = location;
  }


  // Last step of the constructor's text chain, reached from EventDateTextSetClosure.run.
  static final void setTextBody(EventDate outer, EventDate target, String text, JoinPoint point)
  {
    target.text = text;
  }

  // Middle step for the constructor's text path: wraps setTextBody in an EventDateTextSetClosure
  // and calls the three-argument shorten with the text annotation.
  static final void setTextShortenBody(EventDate outer, EventDate target, String text, JoinPoint point)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] closureState = new Object[4];
      closureState[0] = outer;
      closureState[1] = target;
      closureState[2] = text;
      closureState[3] = point;
      ProceedingJoinPoint proceed = new EventDateTextSetClosure(closureState).linkClosureAndJoinPoint(4112);
      Annotation annotation = textShortenAnnotation;
      if (annotation == null)
      {
        annotation = EventDate.class.getDeclaredField("text").getAnnotation(Shorten.class);
        textShortenAnnotation = annotation;
      }
      aspect.shorten(proceed, text, (Shorten) annotation);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Last step of the setText chain, reached from EventDateTextSetClosure2.run.
  static final void setTextBody2(EventDate outer, EventDate target, String text, JoinPoint point)
  {
    target.text = text;
  }

  // Middle step for setText: wraps setTextBody2 in an EventDateTextSetClosure2 and hands it to the
  // aspect with the text annotation.
  static final void setTextShortenBody2(EventDate outer, EventDate target, String text, JoinPoint point)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] closureState = new Object[4];
      closureState[0] = outer;
      closureState[1] = target;
      closureState[2] = text;
      closureState[3] = point;
      ProceedingJoinPoint proceed = new EventDateTextSetClosure2(closureState).linkClosureAndJoinPoint(4112);
      Annotation annotation = textShortenAnnotation;
      if (annotation == null)
      {
        annotation = EventDate.class.getDeclaredField("text").getAnnotation(Shorten.class);
        textShortenAnnotation = annotation;
      }
      aspect.shorten(proceed, text, (Shorten) annotation);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Last step of the after chain, reached from EventDateAfterSetClosure.run.
  static final void setAfterBody(EventDate outer, EventDate target, String after, JoinPoint point)
  {
    target.after = after;
  }

  // Middle step for setAfter: wraps setAfterBody in an EventDateAfterSetClosure and passes it to
  // the aspect with the after annotation.
  static final void setAfterShortenBody(EventDate outer, EventDate target, String after, JoinPoint point)
  {
    try
    {
      ShortenAspect aspect = ShortenAspect.aspectOf();
      Object[] closureState = new Object[4];
      closureState[0] = outer;
      closureState[1] = target;
      closureState[2] = after;
      closureState[3] = point;
      ProceedingJoinPoint proceed = new EventDateAfterSetClosure(closureState).linkClosureAndJoinPoint(4112);
      Annotation annotation = afterShortenAnnotation;
      if (annotation == null)
      {
        annotation = EventDate.class.getDeclaredField("after").getAnnotation(Shorten.class);
        afterShortenAnnotation = annotation;
      }
      aspect.shorten(proceed, after, (Shorten) annotation);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Builds the three field-set static parts with the AspectJ Factory bound to this class: two for
  // text and one for after.
  private static void initStaticParts()
  {
    Factory factory = new Factory("EventDate.java", EventDate.class);
    constructorTextSetPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.full.EventDate", "java.lang.String"),
        53);
    textSetPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "text", "de.renlavex.yourshouter.api.model.full.EventDate", "java.lang.String"),
        111);
    afterSetPart = factory.makeSJP("field-set",
        factory.makeFieldSig("0", "after", "de.renlavex.yourshouter.api.model.full.EventDate", "java.lang.String"),
        123);
  }

  // Throws the given throwable unchanged without a throws clause, because the cast to T is erased.
  // The RuntimeException return type only lets callers write throw rethrow(e).
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
