/**
 * Puts every bound type in this package into the versioned API namespace, with qualified elements
 * and that namespace as the unprefixed default.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.2", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.2"))
package de.renlavex.yourshouter.api.jaxb.list;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
