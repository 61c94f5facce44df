/*
 * Represents a series node that collects events and reports EVENTSERIES as its type, which is the
 * name Node maps to this class for JSON. The copy constructor first lets Node copy the shared
 * fields and then rebuilds each child as a new Event.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.EventRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventSeriesData;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "eventseries")
public class EventSeries
        extends Node
        implements EventSeriesData
                <Source, Event>
{
    List<Event> events = new LinkedList<>();
    
    public EventSeries()
    {
    }
    
    public EventSeries(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
    
    /**
     * A null child list leaves events empty rather than null, and the copies are added in the
     * order the source list yields them.
     */
    public EventSeries(EventSeriesData<Source, Event> data)
    {
        super(data);
        if (data.getChilds() != null)
            data.getChilds()
                    .stream()
                    .forEach(event -> events.add(new Event(event)));
    }

    @Override
    public DataEntry.Type getType()
    {
        return DataEntry.Type.EVENTSERIES;
    }

    @Override
    @XmlJavaTypeAdapter(EventRefAdapter.class)
    @XmlElement(name = "event")
    public List<Event> getChilds() {
        return events;
    }

    @Override
    public void setChilds(List<Event> childs)
    {
        this.events = childs;
    }
}
