/*
 * Presents an EventDate through the EventDateData interface for JAXB. Date and time type map to
 * the value and type attributes, and the other properties map to child elements in the listed
 * order. Every accessor forwards to the wrapped EventDate, which setEventDate may replace.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.PlaceRefAdapter;
import de.renlavex.yourshouter.api.jaxb.PlaceRefAdapter.LocationRef;
import de.renlavex.yourshouter.api.jaxb.PlaceRefAdapter.PlaceRef;
import de.renlavex.yourshouter.api.jaxb.PlaceRefAdapter.VenueRef;
import de.renlavex.yourshouter.api.model.EventDateData;
import de.renlavex.yourshouter.api.model.TimeType;
import de.renlavex.yourshouter.api.model.full.EventDate;
import de.renlavex.yourshouter.api.model.full.Place;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder = {
		"date", "timeType",
		"start", "end", "after",
		"text",
		"location" })
public class LooseEventDate
		implements EventDateData<Place>
{
	// No superclass holds this object, so setEventDate only has to replace this field; a null
	// makes every accessor throw NullPointerException.
	private EventDate eventDate;
	
	
	public LooseEventDate()
	{
		// JAXB needs the no-argument constructor; it starts from a fresh EventDate for the setters
		// to fill while unmarshalling.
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

	public final void setEventDate(EventDate eventDate)
	{
		this.eventDate = eventDate;
	}

	@Override
	@XmlAttribute(name = "value")
	public LocalDate getDate()
	{
		return eventDate.getDate();
	}

	@Override
	public void setDate(LocalDate date)
	{
		eventDate.setDate(date);
	}

	@Override
	@XmlAttribute(name = "type")
	public TimeType getTimeType()
	{
		return eventDate.getTimeType();
	}

	@Override
	public void setTimeType(TimeType type)
	{
		eventDate.setTimeType(type);
	}

	@Override
	@XmlElement(name = "start")
	public ZonedDateTime getStart()
	{
		return eventDate.getStart();
	}

	@Override
	public void setStart(ZonedDateTime start)
	{
		eventDate.setStart(start);
	}

	// With no annotation, end, after and text are written as elements named after their
	// properties.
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

	@Override
	public String getAfter()
	{
		return eventDate.getAfter();
	}

	@Override
	public void setAfter(String after)
	{
		eventDate.setAfter(after);
	}

	@Override
	public String getText()
	{
		return eventDate.getText();
	}

	@Override
	public void setText(String text)
	{
		eventDate.setText(text);
	}

	// The element name records the kind of place. When marshalling, JAXB picks place, venue or
	// location by matching the adapted value's class against PlaceRef, VenueRef and LocationRef.
	// When unmarshalling, the element name selects which ref class is built before PlaceRefAdapter
	// turns it back into a Place.
	@Override
	@XmlElements({
			@XmlElement(name = "place", type = PlaceRef.class),
			@XmlElement(name = "venue", type = VenueRef.class),
			@XmlElement(name = "location", type = LocationRef.class)
	})
	@XmlJavaTypeAdapter(PlaceRefAdapter.class)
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
