/**
 * Puts every JAXB-mapped element in this package into one qualified namespace, bound to the empty
 * default prefix.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.4", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.4"))
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
