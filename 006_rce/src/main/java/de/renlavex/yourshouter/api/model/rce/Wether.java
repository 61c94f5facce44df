/*
 * Holds two optional flags, good and bad, which JAXB binds straight from the fields to XML
 * attributes through BooleanAdapter.
 */
package de.renlavex.yourshouter.api.model.rce;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class Wether
{
	@XmlJavaTypeAdapter(BooleanAdapter.class)
	@XmlAttribute
	Boolean good;
	@XmlJavaTypeAdapter(BooleanAdapter.class)
	@XmlAttribute
	Boolean bad;
}
