/*
 * JAXB value whose reserve flag is written as an attribute through BooleanAdapter, false by
 * default, with an optional EMAIL child element.
 */
package de.renlavex.yourshouter.api.model.rce;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class Reservation
{
	@XmlJavaTypeAdapter(BooleanAdapter.class)
	@XmlAttribute boolean reserve = false;
	@XmlElement(name = "EMAIL") String email;
}
