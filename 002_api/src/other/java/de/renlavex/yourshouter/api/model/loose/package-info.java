/**
 * Sets XML rules for every class in this package. All elements are namespace-qualified, and the
 * namespace is bound to the empty prefix, so it becomes the default and elements carry no prefix.
 * The listed adapters apply to every property of Locale, DayOfWeek, LocalDate, LocalTime or
 * ZonedDateTime type in these classes. That is why the created and modified timestamps of
 * LooseNode are converted without an adapter on their getters.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://yourshouter.com/api?v=1.4", xmlns = @XmlNs(prefix = "", namespaceURI = "http://yourshouter.com/api?v=1.4"))
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = StringLocaleAdapter.class, type = Locale.class),
        @XmlJavaTypeAdapter(value = DayOfWeekXmlAdapter.class, type = DayOfWeek.class),
        @XmlJavaTypeAdapter(value = LocalDateXmlAdapter.class, type = LocalDate.class),
        @XmlJavaTypeAdapter(value = LocalTimeXmlAdapter.class, type = LocalTime.class),
        @XmlJavaTypeAdapter(value = ZonedDateTimeXmlAdapter.class, type = ZonedDateTime.class)})
package de.renlavex.yourshouter.api.model.loose;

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
