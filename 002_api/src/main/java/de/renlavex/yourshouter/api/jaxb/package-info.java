/**
 * Qualifies every JAXB element in this package with the v1.4 API namespace, written as the
 * unprefixed default namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.4", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.4"))
package de.renlavex.yourshouter.api.jaxb;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
