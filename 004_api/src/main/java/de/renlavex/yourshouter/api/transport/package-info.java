/**
 * Makes JAXB elements in this package namespace-qualified under the responses namespace, which is
 * bound as the default prefix.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.5&responses", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.5&responses"))
package de.renlavex.yourshouter.api.transport;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
