/*
 * Holds admission data bound straight from its fields: curecard, free and price become attributes,
 * and text becomes an ADMISSON_TEXT child element.
 */
package de.renlavex.yourshouter.api.model.rce;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Admission
{
  public static enum Curecard
  {
    reduced,
    free,
    no
  }

  @XmlAttribute
  Curecard curecard;
  @XmlAttribute
  String free;
  @XmlAttribute
  String price;
  @XmlElement(name = "ADMISSON_TEXT")
  String text;
}
