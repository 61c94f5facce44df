/*
 * Pairs a cross-reference text with an optional Event, written as text and then event, with the
 * event passing through UntypedUriEventDataAdapter.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.UntypedUriEventDataAdapter;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder = {"text", "event"})
public class SeeAlso
		implements SeeAlsoInfo<Event>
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

	// The Event is kept as the same object that info returns, not rebuilt as on the Artist copy
	// path. A null info throws NullPointerException.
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
