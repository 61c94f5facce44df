/*
 * Wraps a full EventDate for JAXB as a type with no root element of its own. Each EventDateData
 * accessor forwards to the wrapped object, so reads and writes act on it directly. LooseEvent
 * builds these wrappers around its own dates, so changes made through one show up in that event.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.PlaceRefAdapter;
import de.renlavex.yourshouter.api.model.EventDateData;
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

@XmlType(
    propOrder =
    {
        "date",
        "type",
        "start",
        "end",
        "after",
        "text",
        "location"
    }
)
public class LooseEventDate
implements
        EventDateData<Place>
{
    // Every accessor reads and writes this object; the wrapper keeps no state of its own.
    private EventDate eventDate;

    public LooseEventDate()
    {
        this(new EventDate());
    }

    public LooseEventDate(EventDate eventDate)
    {
        // Keeps the given EventDate itself, so changes made here are seen by any other holder of
        // it, such as an event's date list.
        this.eventDate = eventDate;
    }

    public LooseEventDate(EventDateData<Place> data)
    {
        // Builds a new EventDate from the given data and wraps that.
        this(new EventDate(data));
    }

    @XmlTransient
    public final EventDate getEventDate()
    {
        return eventDate;
    }
    public final void setEventDate(EventDate eventDate)
    {
        // Every later accessor call acts on the new EventDate.
        this.eventDate = eventDate;
    }

    // The date is written as the attribute value, while start and end are child elements.
    @Override
    @XmlAttribute(name="value")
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
    @XmlAttribute
    public Type getType()
    {
        return eventDate.getType();
    }
    @Override
    public void setType(Type type)
    {
        eventDate.setType(type);
    }

    // Start and end, after, and text are child elements in the order given by propOrder.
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

    // When reading, the element name picks the reference class: <place>, <venue> or <location> map
    // to the matching PlaceRefAdapter class, and PlaceRefAdapter converts between that reference
    // and a Place.
    @Override
    @XmlElements({
        @XmlElement(name = "place", type = PlaceRefAdapter.PlaceRef.class),
        @XmlElement(name = "venue", type = PlaceRefAdapter.VenueRef.class),
        @XmlElement(name = "location", type = PlaceRefAdapter.LocationRef.class),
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
