/*
 * Maps opening hours info onto an XML element with type and day as attributes and the open and
 * close times as child elements. unmarshal copies the proxy's four fields into an object from
 * Factory; marshal copies the info into a new OpeningHours. Sorting of entries is left to
 * OpeningHoursComparator.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.OpeningHoursComparator;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.time.DayOfWeek;
import java.time.LocalTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class OpeningHoursAdapter
	extends XmlAdapter<OpeningHoursAdapter.OpeningHours, OpeningHoursInfo>
{
	@Override
	public OpeningHoursInfo unmarshal(OpeningHours proxy) throws Exception
	{
		OpeningHoursInfo hours = Factory.createOpeningHours();
		hours.setType(proxy.type);
		hours.setDay(proxy.day);
		hours.setOpen(proxy.open);
		hours.setClose(proxy.close);
		return hours;
	}

	@Override
	public OpeningHours marshal(OpeningHoursInfo hours) throws Exception
	{
		return new OpeningHours(hours);
	}

	/**
	 * Fixes the property order JAXB uses, so open is written before close.
	 */
	@XmlType(propOrder = { "day", "type", "open", "close" })
	public static class OpeningHours
			implements OpeningHoursInfo
	{
		TypeInfo type;
		DayOfWeek day;
		LocalTime open;
		LocalTime close;

		public OpeningHours()
		{
		}

		public OpeningHours(OpeningHoursInfo hours)
		{
			this.type = hours.getType();
			this.day = hours.getDay();
			this.open = hours.getOpen();
			this.close = hours.getClose();
		}

		@Override
		@XmlAttribute(name="type")
		@XmlJavaTypeAdapter(TypeAdapter.class)
		public TypeInfo getType()
		{
			return type;
		}

		@Override
		public void setType(TypeInfo type)
		{
			this.type = type;
		}

		// The day is written as the DayOfWeek constant name, such as MONDAY, by JAXB's default
		// enum mapping.
		@Override
		@XmlAttribute
		public DayOfWeek getDay()
		{
			return day;
		}

		@Override
		public void setDay(DayOfWeek day)
		{
			this.day = day;
		}

		@Override
		public LocalTime getOpen()
		{
			return open;
		}

		@Override
		public void setOpen(LocalTime open)
		{
			this.open = open;
		}

		@Override
		public LocalTime getClose()
		{
			return close;
		}

		@Override
		public void setClose(LocalTime close)
		{
			this.close = close;
		}

		// Delegates to the shared comparator; the argument is cast, so comparing with anything
		// that is not OpeningHoursInfo throws ClassCastException.
		@Override
		public int compareTo(Object other)
		{
			return OpeningHoursComparator.INSTANCE.compare(this, (OpeningHoursInfo) other);
		}
	}

}
