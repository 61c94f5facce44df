/*
 * Holds one weekday's opening and closing times as a mutable bean that JAXB can bind to XML. It
 * can be built empty or copied from any HoursInfo, then changed through setters. Instances sort by
 * day and then by opening time, and print as "DAY: HH:mm - HH:mm". Equality and hashing use all
 * three fields, but ordering ignores the closing time, so compareTo can return 0 for objects that
 * are not equal.
 */
package de.renlavex.yourshouter.api.model;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder names must match the bean properties and fix the XML element order.
 */
@XmlType(propOrder = { "day", "open", "close" })
public class Hours
implements HoursInfo
{
	// Zero-padded hours and minutes, seconds dropped: 9:05:30 gives "09:05".
	public final static DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
			.appendValue(ChronoField.HOUR_OF_DAY, 2)
			.appendLiteral(':')
			.appendValue(ChronoField.MINUTE_OF_HOUR, 2)
			.toFormatter();

	DayOfWeek day;
	LocalTime open;
	LocalTime close;


	// Leaves all three fields null; JAXB needs a no-argument constructor to create instances.
	public Hours()
	{
	}

	// Copies the three values from info; a null info throws NullPointerException.
	public Hours(HoursInfo info)
	{
		this.day = info.getDay();
		this.open = info.getOpen();
		this.close = info.getClose();
	}


	@Override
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

	// Orders by day, then by opening time; a null sorts before any value. Closing time is not
	// compared.
	@Override
	public int compareTo(HoursInfo hi)
	{
		if (this.day == null)
			return hi.getDay() == null ? 0 : -1;

		if (hi.getDay() == null)
			return 1;

		// DayOfWeek compares in enum order, MONDAY first.
		int result = this.day.compareTo(hi.getDay());
		if (result != 0)
			return result;

		// Days are equal at this point, and a null opening time sorts first, as a null day does.
		if (this.open == null)
			return hi.getOpen() == null ? 0 : -1;

		return
				hi.getOpen() == null
				? 1
				: this.open.compareTo(hi.getOpen());
	}

	// Uses the same three fields as equals, so equal objects hash alike.
	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 97 * hash + (this.day == null ? 0  : this.day.hashCode());
		hash = 97 * hash + (this.open == null ? 0  : this.open.hashCode());
		hash = 97 * hash + (this.close == null ? 0  : this.close.hashCode());
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object)
			return true;

		if (object == null)
			return false;

		// instanceof admits subclasses of Hours too.
		if (!(object instanceof Hours))
			return false;

		Hours other = (Hours)object;

		if (!Objects.equals(this.day, other.day))
			return false;

		if (!Objects.equals(this.open, other.open))
			return false;

		if (!Objects.equals(this.close, other.close))
			return false;

		return true;
	}

	// Example: "MONDAY: 09:00 - 18:30".
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(day);
		builder.append(": ");
		// A null time appends the text "null", so an empty instance prints "null: null - null".
		builder.append(open == null ? null : FORMATTER.format(open));
		builder.append(" - ");
		builder.append(close == null ? null : FORMATTER.format(close));
		return builder.toString();
	}
}
