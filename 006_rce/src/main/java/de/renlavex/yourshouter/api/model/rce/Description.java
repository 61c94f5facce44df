/*
 * Holds a text body as the element value plus optional flag attributes, written as yes or no
 * through BooleanAdapter. The two constructors take the text either from an EventInfo or from the
 * DateData behind a Date wrapper. Fields not set by a constructor stay null and are omitted.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.EventInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(factoryMethod = "create")
@XmlAccessorType(XmlAccessType.FIELD)
public class Description
{
  public static enum Addon
  {
    title,
    desc,
    none
  }

  @XmlValue
  String description;
  @XmlAttribute
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  Boolean nationwide;
  @XmlAttribute
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  Boolean highlight;
  @XmlAttribute
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  Boolean press;
  @XmlAttribute(name = "no_print")
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  Boolean noPrint;
  @XmlAttribute
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  Boolean association;
  @XmlAttribute(name = "expected_attendees")
  Integer expectedAttendees;
  /**
   * Starts as none, so the addon attribute is always written unless the field is cleared.
   */
  @XmlAttribute
  Addon addon = Addon.none;

  public Description(EventInfo info)
  {
    description = info.getText();
  }

  public Description(Date date)
  {
    description = date.getDate().getText();
  }

  public static Description create()
  {
    return null;
  }
}
