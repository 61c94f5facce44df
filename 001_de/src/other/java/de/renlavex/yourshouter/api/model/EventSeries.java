/*
 * Models a series as a Node whose children are events, under the XML root name eventseries. Each
 * child is written as an <event> element after passing through EventRefAdapter.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.EventRefAdapter;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "eventseries")
public class EventSeries
		extends Node
		implements EventSeriesData<Source,Event>
{
	List<Event> events;

	/**
	 * Leaves events null; only the copy constructor and setChilds assign a list.
	 */
	public EventSeries()
	{
	}

	public EventSeries(EventSeriesData<Source, Event> data)
	{
		super(data);
		events = new LinkedList<>();
		// A null source child list gives an empty list; otherwise each child is copied in source
		// order through new Event(...).
		if (data.getChilds() != null)
			data.getChilds().stream().forEach(event -> events.add(new Event(event)));
	}

	@Override
	public DataEntry.Type getType() { return Type.EVENTSERIES; }

	@Override
	@XmlJavaTypeAdapter(EventRefAdapter.class)
	@XmlElement(name = "event")
	public List<Event> getChilds()
	{
		return events;
	}

	@Override
	public void setChilds(List<Event> childs)
	{
		this.events = childs;
	}
}
