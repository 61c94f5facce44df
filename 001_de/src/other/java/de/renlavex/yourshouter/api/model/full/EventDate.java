/*
 * Holds one dated entry of an event: a calendar date, a time type, optional start and end
 * instants, two free texts and the Place where it happens. The no-argument constructor and the
 * setters let JAXB and other binders fill an instance, while the copy constructor takes its values
 * from any EventDateData<Place>. In XML the date and the time type become the attributes value and
 * type, and the location is written through FullPlaceRefAdapter under one of three element names.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.EventDateData;
import de.renlavex.yourshouter.api.model.TimeType;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
        propOrder = { "date", "timeType", "start", "end", "after", "text", "location" })
public class EventDate
        implements EventDateData<Place>
{
    LocalDate date;
    TimeType type;
    ZonedDateTime start;
    ZonedDateTime end;
    String after;
    String text;
    Place location;
    
    public EventDate() {}
    
    // Copies references only, so the Place is the same instance as in data and later changes to
    // that Place show in both objects.
    public EventDate(EventDateData<Place> data)
    {
        this.date = data.getDate();
        this.type = data.getTimeType();
        this.start = data.getStart();
        this.end = data.getEnd();
        this.after = data.getAfter();
        this.text = data.getText();
        this.location = data.getLocation();
    }

    @Override
    @XmlAttribute(name = "value")
    public LocalDate getDate() {
        return date;
    }

    @Override
    public void setDate(LocalDate date) {
        this.date = date;
    }

    @Override
    @XmlAttribute(name = "type")
    public TimeType getTimeType() {
        return type;
    }

    @Override
    public void setTimeType(TimeType type) {
        this.type = type;
    }

    @Override
    public ZonedDateTime getStart() {
        return start;
    }

    @Override
    public void setStart(ZonedDateTime start) {
        this.start = start;
    }

    @Override
    public ZonedDateTime getEnd() {
        return end;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getAfter() {
        return after;
    }

    @Override
    public void setAfter(String after) {
        this.after = after;
    }
    
    @Override
    public void setEnd(ZonedDateTime end) {
        this.end = end;
    }

    // JAXB chooses the element name from the class the adapter returns: a FullPlaceRef is written
    // as place, a FullVenueRef as venue and a FullLocationRef as location, and any of the three
    // names is read back into a Place.
    @Override
    @XmlElements({
        @XmlElement(name="place", type = FullPlaceRefAdapter.FullPlaceRef.class),
        @XmlElement(name="venue", type = FullPlaceRefAdapter.FullVenueRef.class),
        @XmlElement(name="location", type = FullPlaceRefAdapter.FullLocationRef.class)
    })
    @XmlJavaTypeAdapter(FullPlaceRefAdapter.class)
    public Place getLocation() {
        return location;
    }

    @Override
    public void setLocation(Place place) {
        this.location = place;
    }
}
