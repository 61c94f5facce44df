/*
 * Wraps one EventDate for JAXB, forwarding each EventDateData accessor to it. The day is written
 * as a value attribute, followed by start, end and location elements. There is no superclass
 * state, so the eventDate field is the only reference to keep current.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.model.EventDate;
import de.renlavex.yourshouter.api.model.EventDateData;
import de.renlavex.yourshouter.api.model.Place;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder = {"date", "start", "end", "location"})
public class LooseEventDate
		implements EventDateData<Place>
{
	private EventDate eventDate;

	// No-argument constructor for JAXB, backed by a new EventDate that is filled later through the
	// setters.
	public LooseEventDate()
	{
		this(new EventDate());
	}

	public LooseEventDate(EventDate eventDate)
	{
		this.eventDate = eventDate;
	}

	public LooseEventDate(EventDateData<Place> data)
	{
		this(new EventDate(data));
	}

	@XmlTransient
	public final EventDate getEventDate()
	{
		return eventDate;
	}

	// Replacing the EventDate redirects every accessor below to the new object.
	public final void setEventDate(EventDate eventDate)
	{
		this.eventDate = eventDate;
	}

	@XmlAttribute(name = "value")
	@Override
	public LocalDate getDate()
	{
		return eventDate.getDate();
	}

	@Override
	public void setDate(LocalDate date)
	{
		eventDate.setDate(date);
	}

	@XmlElement(name = "start")
	@Override
	public ZonedDateTime getStart()
	{
		return eventDate.getStart();
	}

	@Override
	public void setStart(ZonedDateTime start)
	{
		eventDate.setStart(start);
	}

	@Override
	public ZonedDateTime getEnd()
	{
		return eventDate.getEnd();
	}

	@Override
	public void setEnd(ZonedDateTime end)
	{
		eventDate.setEnd(end);
	}

	// XmlElementRef takes the element name from the root element of whatever PlaceReferenceAdapter
	// produces, so the location element is not bound to one fixed name.
	@XmlElementRef
	@XmlJavaTypeAdapter(PlaceReferenceAdapter.class)
	@Override
	public Place getLocation()
	{
		return eventDate.getLocation();
	}

	@Override
	public void setLocation(Place place)
	{
		eventDate.setLocation(place);
	}
}
