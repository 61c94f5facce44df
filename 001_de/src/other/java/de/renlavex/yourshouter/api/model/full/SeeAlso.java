/*
 * Pairs a reference text with an optional event, writing the text first and the event through
 * UntypedUriEventDataAdapter. Either field may be null.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.UntypedUriEventDataAdapter;
import de.renlavex.yourshouter.api.model.SeeAlsoInfo;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder = {"text", "event"})
public class SeeAlso implements SeeAlsoInfo<Event>
{
  String text;
  Event event;

  public SeeAlso()
  {
  }

  public SeeAlso(String text)
  {
    this.text = text;
  }

  public SeeAlso(String text, Event event)
  {
    this.text = text;
    this.event = event;
  }

  // Takes the text and the very same Event object from the source, so both then refer to one event
  // instance.
  public SeeAlso(SeeAlsoInfo<Event> info)
  {
    this.text = info.getText();
    this.event = info.getEvent();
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
  @XmlJavaTypeAdapter(UntypedUriEventDataAdapter.class)
  public Event getEvent()
  {
    return event;
  }

  @Override
  public void setEvent(Event event)
  {
    this.event = event;
  }
}
