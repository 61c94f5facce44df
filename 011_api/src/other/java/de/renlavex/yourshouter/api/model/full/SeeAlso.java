package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventDataAdapter;
import de.renlavex.yourshouter.api.model.SeeAlsoInfo;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fixes the XML element order: text is written before event, whatever order the fields are
 * declared in.
 */
@XmlType(propOrder = {"text", "event"})
public class SeeAlso implements SeeAlsoInfo<Event>
{
	@Shorten
	String text;
	Event event;

	public SeeAlso()
	{}
	
	public SeeAlso(String text)
	{
		this.text = text;
	}
	
	public SeeAlso(String text, Event event)
	{
		this.text = text;
		this.event = event;
	}

	// Copies text and keeps the same Event reference, so both objects share one Event; info must
	// not be null.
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
