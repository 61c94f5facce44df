/*
 * Lets JAXB map a raw List property through the EventList wrapper: unmarshal returns its events
 * field, and marshal wraps the list in a new EventList.
 */
package de.renlavex.yourshouter.api.jaxb.list;

import java.util.List;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class EventListAdapter
		extends XmlAdapter<EventList, List>
{
	@Override
	public List unmarshal(EventList list) throws Exception
	{
		return list.events;
	}

	@Override
	public EventList marshal(List list) throws Exception
	{
		return new EventList(list);
	}
}
