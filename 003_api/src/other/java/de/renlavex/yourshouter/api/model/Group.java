/*
 * Group node that holds a list of events; the copy constructor builds a new Event from each event
 * of the source group.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = "events")
public class Group
extends Node
implements GroupData<
				Source,
				Event
>
{
	/**
	 * The list starts empty, so getEvents returns a non-null list until setEvents stores null.
	 * setEvents keeps the caller's list itself.
	 */
	private List<Event> events = new LinkedList<>();


	public Group()
	{
	}

	public Group(GroupData<
						Source,
						Event
	> group)
	{
		super(group);
		if (group.getEvents() != null)
			group.getEvents().stream().forEach(
					event -> this.events.add(new Event(event)));
	}

	@Override
	public Type getType()
	{
		return Type.GROUP;
	}

	@Override
	public List<Event> getEvents()
	{
		return events;
	}

	@Override
	public void setEvents(List<Event> events)
	{
		this.events = events;
	}
}
