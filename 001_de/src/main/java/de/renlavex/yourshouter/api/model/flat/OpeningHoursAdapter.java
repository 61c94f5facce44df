/*
 * Converts opening-hours entries between the model's OpeningHoursInfo objects and a proxy class
 * that JAXB binds. When writing, marshal copies type, day, open and close from the model object
 * into a new proxy. When reading, unmarshal copies the same four fields from the proxy into an
 * object made by Factory. The day and the open and close times are turned into text by the
 * package-level adapters for DayOfWeek and LocalTime, and type is converted by TypeAdapter.
 */
package de.renlavex.yourshouter.api.model.flat;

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

public class OpeningHoursAdapter extends XmlAdapter<OpeningHoursAdapter.OpeningHours, OpeningHoursInfo>
{
	@Override
	public OpeningHoursInfo unmarshal(OpeningHours proxy) throws Exception
	{
		OpeningHoursInfo hours= Factory.createOpeningHours();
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
	 * The getter annotations write type and day as XML attributes, and open and close as child
	 * elements in the order propOrder gives.
	 */
	@XmlType(propOrder = { "day", "type", "open", "close" })
	public static class OpeningHours implements OpeningHoursInfo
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
		@XmlAttribute(name = "type")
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


		// Ordering is delegated to the shared OpeningHoursComparator instance, and an argument
		// that is not an OpeningHoursInfo makes the cast throw ClassCastException.
		@Override
		public int compareTo(Object o)
		{
			return OpeningHoursComparator.INSTANCE.compare(this, (OpeningHoursInfo)o);
		}
	}
}
