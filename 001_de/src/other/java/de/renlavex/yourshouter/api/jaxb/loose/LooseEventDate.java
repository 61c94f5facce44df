/*
 * Exposes an EventDate to JAXB as a nested type; it has no root element and appears only inside an
 * event. Unlike the other views it has no superclass, so every accessor simply forwards to the one
 * wrapped EventDate. The calendar date becomes a "value" attribute, the other properties become
 * child elements in propOrder, and the location goes through PlaceReferenceAdapter.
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

@XmlType(propOrder =
{
  "date",
  "type",
  "start",
  "end",
  "after",
  "text",
  "location"
})
public class LooseEventDate
    implements
        EventDateData<Place>
{

  // The only state; LooseEvent hands wrappers around the Event's own EventDate objects, so changes
  // made here reach the Event.
  private EventDate eventDate;

  public LooseEventDate()
  {
    // No-argument constructor for JAXB unmarshalling, starting from an empty EventDate.
    this(new EventDate());
  }

  public LooseEventDate(EventDate eventDate)
  {
    this.eventDate = eventDate;
  }

  public LooseEventDate(EventDateData<Place> data)
  {
    // Wraps a new EventDate built by EventDate's data constructor.
    this(new EventDate(data));
  }

  @XmlTransient
  public final EventDate getEventDate()
  {
    return eventDate;
  }

  // Replaces only this field; no superclass reference needs updating.
  public final void setEventDate(EventDate eventDate)
  {
    this.eventDate = eventDate;
  }


  // Written as the value attribute of the enclosing date element, while date stays first in
  // propOrder.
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

  // With no annotation, type, end, after and text are written as elements named after their
  // properties.
  @Override
  public Type getType()
  {
    return eventDate.getType();
  }

  @Override
  public void setType(Type type)
  {
    eventDate.setType(type);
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

  // The Place passes through PlaceReferenceAdapter, and XmlElementRef takes the element name from
  // the root element of the adapted type rather than from the property name.
  @Override
  @XmlJavaTypeAdapter(PlaceReferenceAdapter.class)
  @XmlElementRef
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
