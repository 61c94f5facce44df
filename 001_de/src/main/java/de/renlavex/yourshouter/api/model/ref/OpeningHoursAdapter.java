/*
 * Converts opening hours between the model's OpeningHoursInfo objects and the OpeningHours proxy
 * that JAXB reads and writes. Reading copies the proxy's type, day, open and close into a new
 * object from Factory. Writing builds a proxy from those same four values. The proxy writes type
 * and day as XML attributes, with type going through TypeAdapter. Open and close carry no
 * annotation, so JAXB binds them by its default rules, in the order set by propOrder.
 */
package de.renlavex.yourshouter.api.model.ref;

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
	public OpeningHoursInfo unmarshal(OpeningHours proxy)
			throws Exception
	{
		OpeningHoursInfo hours = Factory.createOpeningHours();

		hours.setType(proxy.type);
		hours.setDay(proxy.day);
		hours.setOpen(proxy.open);
		hours.setClose(proxy.close);

		return hours;
	}


	@Override
	public OpeningHours marshal(OpeningHoursInfo hours)
			throws Exception
	{
		// The proxy copies the four values when it is built, so later setter calls on hours do not
		// change it.
		return new OpeningHours(hours);
	}


	@XmlType(propOrder = { "day", "type", "open", "close" })
	public static class OpeningHours
	implements
		OpeningHoursInfo
	{
		TypeInfo type;
		DayOfWeek day;
		LocalTime open;
		LocalTime close;


		// Leaves all four fields null until JAXB fills them through the setters.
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


		// Ordering is left to the shared OpeningHoursComparator. The argument is cast to
		// OpeningHoursInfo, so any other type raises ClassCastException.
		@Override
		public int compareTo(Object o)
		{
			return OpeningHoursComparator.INSTANCE.compare(
					this,
					(OpeningHoursInfo)o);
		}
	}
}
