/**
 * Sets the XML namespace for every element in this package, with qualified elements and the
 * namespace bound as the default through an empty prefix. The package-level adapters apply to each
 * property of the listed types in this package. For example, the ZonedDateTime from getCreated is
 * written through ZonedDateTimeXmlAdapter and a DayOfWeek through DayOfWeekXmlAdapter, without
 * annotations on each property.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.2", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.2"))
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = StringLocaleAdapter.class, type = Locale.class),
        @XmlJavaTypeAdapter(value = DayOfWeekXmlAdapter.class, type = DayOfWeek.class),
        @XmlJavaTypeAdapter(value = LocalDateXmlAdapter.class, type = LocalDate.class),
        @XmlJavaTypeAdapter(value = LocalTimeXmlAdapter.class, type = LocalTime.class),
        @XmlJavaTypeAdapter(value = ZonedDateTimeXmlAdapter.class, type = ZonedDateTime.class)})
package de.renlavex.yourshouter.api.jaxb.loose;

import com.migesok.jaxb.adapter.javatime.LocalDateXmlAdapter;
import com.migesok.jaxb.adapter.javatime.LocalTimeXmlAdapter;
import com.migesok.jaxb.adapter.javatime.ZonedDateTimeXmlAdapter;

import de.renlavex.yourshouter.api.jaxb.DayOfWeekXmlAdapter;
import de.renlavex.yourshouter.api.jaxb.StringLocaleAdapter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.Locale;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;
