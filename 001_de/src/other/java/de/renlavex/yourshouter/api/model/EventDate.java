/*
 * Carries one dated occurrence: a calendar date, a type, optional zoned start and end times, two
 * texts and a Place. It has no logic beyond field access. The copy constructor assigns each value
 * exactly as the source returns it, so the Place object is shared rather than rebuilt the way
 * Artist rebuilds its nested values.
 */
package de.renlavex.yourshouter.api.model;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"date", "type", "start", "end", "after", "text", "location"})
public class EventDate
		implements EventDateData<Place>
{
	LocalDate date;
	Type type;
	ZonedDateTime start;
	ZonedDateTime end;
	String after;
	String text;
	Place location;

	public EventDate()
	{
	}

	public EventDate(EventDateData<Place> data)
	{
		// A null data argument throws NullPointerException. The values are taken as given: start
		// and end are not checked against the date or against each other.
		this.date = data.getDate();
		this.type = data.getType();
		this.start = data.getStart();
		this.end = data.getEnd();
		this.after = data.getAfter();
		this.text = data.getText();
		this.location = data.getLocation();
	}

	@Override
	@XmlAttribute(name = "value")
	public LocalDate getDate()
	{
		return date;
	}

	@Override
	public void setDate(LocalDate date)
	{
		this.date = date;
	}

	@Override
	public Type getType()
	{
		return type;
	}

	@Override
	public void setType(Type type)
	{
		this.type = type;
	}

	@Override
	public ZonedDateTime getStart()
	{
		return start;
	}

	@Override
	public void setStart(ZonedDateTime start)
	{
		this.start = start;
	}

	@Override
	public ZonedDateTime getEnd()
	{
		return end;
	}

	@Override
	public String getText()
	{
		return text;
	}

	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public String getAfter()
	{
		return after;
	}

	@Override
	public void setAfter(String after)
	{
		this.after = after;
	}

	@Override
	public void setEnd(ZonedDateTime end)
	{
		this.end = end;
	}

	@Override
	@XmlElementRef
	public Place getLocation()
	{
		return location;
	}

	@Override
	public void setLocation(Place place)
	{
		this.location = place;
	}
}
