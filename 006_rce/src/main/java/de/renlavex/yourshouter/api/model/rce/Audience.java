/*
 * Holds audience data bound straight from its fields. Each Boolean is written as a yes or no
 * attribute through BooleanAdapter, and a null field leaves its attribute out.
 */
package de.renlavex.yourshouter.api.model.rce;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class Audience
{
  /**
   * Free-text audience attribute, written as given with no adapter.
   */
  @XmlAttribute
  String audience;
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute
  Boolean children;
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute
  Boolean youth;
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute
  Boolean adults;
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute
  Boolean families;
  @XmlJavaTypeAdapter(BooleanAdapter.class)
  @XmlAttribute
  Boolean seniors;
}
