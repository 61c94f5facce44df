/*
 * One occurrence of an event: a LocalDate, an optional ZonedDateTime start and end, and a Place.
 * The copy constructor takes all four values by reference from any EventDateData over Place, and
 * the accessors store and return the fields unchanged. In XML the date is written as the attribute
 * value. The location goes through XmlElementRef, so its element name comes from the Place type's
 * binding.
 */
package de.renlavex.yourshouter.api.model;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "date", "start", "end", "location" })
public class EventDate
implements EventDateData<Place>
{
    LocalDate date;
    ZonedDateTime start;
    ZonedDateTime end;
    Place location;


    public EventDate()
    {
    }

    // A null data throws NullPointerException at the first getter call.
    public EventDate(EventDateData<Place> data)
    {
        this.date = data.getDate();
        this.start = data.getStart();
        this.end = data.getEnd();
        this.location = data.getLocation();
    }


    @XmlAttribute(name = "value")
    @Override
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
    public void setEnd(ZonedDateTime end)
    {
        this.end = end;
    }

    @XmlElementRef
    @Override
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
