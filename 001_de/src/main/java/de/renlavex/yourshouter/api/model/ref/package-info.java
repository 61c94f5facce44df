/**
 * Sets the JAXB defaults for every class in this package. Elements are namespace-qualified in the
 * package's reference namespace. The empty prefix makes that namespace the default, so elements
 * carry no prefix. The adapters are registered here once, so any property of type Locale,
 * DayOfWeek, LocalDate, LocalTime or ZonedDateTime in these classes is converted to and from text
 * by the listed adapter. No annotation is needed on each property.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.5&ref", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.5&ref"))
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = StringLocaleAdapter.class, type = Locale.class),
        @XmlJavaTypeAdapter(value = DayOfWeekXmlAdapter.class, type = DayOfWeek.class),
        @XmlJavaTypeAdapter(value = LocalDateXmlAdapter.class, type = LocalDate.class),
        @XmlJavaTypeAdapter(value = LocalTimeXmlAdapter.class, type = LocalTime.class),
        @XmlJavaTypeAdapter(value = StringZonedDateTimeAdapter.class, type = ZonedDateTime.class)})
package de.renlavex.yourshouter.api.model.ref;

import com.migesok.jaxb.adapter.javatime.LocalDateXmlAdapter;
import com.migesok.jaxb.adapter.javatime.LocalTimeXmlAdapter;

import de.renlavex.yourshouter.api.jaxb.DayOfWeekXmlAdapter;
import de.renlavex.yourshouter.api.jaxb.StringLocaleAdapter;
import de.renlavex.yourshouter.api.jaxb.StringZonedDateTimeAdapter;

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
