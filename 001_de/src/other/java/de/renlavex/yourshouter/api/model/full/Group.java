/*
 * Models a group node with a teaser, a text, a URI, related groups, child groups, one group series
 * and its events, and reports GROUP as its type. The copy constructor rebuilds the nested groups
 * and events as new objects of this model, while the series and the URI are taken as they are. In
 * XML each related group, child, series and event is written through an adapter as a reference,
 * under the element names group, child, series and event, in the order that propOrder gives.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.UntypedUriEventDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriGroupDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriGroupSeriesDataAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.GroupData;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = { "teaser", "text", "groups", "series", "childs", "events", "uri" })
public class Group
        extends Node
        implements GroupData
                <Source, Group, GroupSeries, Event>
{
    String teaser;
    String text;
    List<Group> groups = new LinkedList<>();
    GroupSeries series;
    List<Group> childs = new LinkedList<>();
    List<Event> events = new LinkedList<>();
    URI uri;
    
    public Group()
    {
    }
    
    public Group(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
    
    // Node copies the id, source, locale, name, dates and version first. Then each list from data
    // is rebuilt entry by entry, and a null list leaves the field as an empty list.
    public Group(GroupData<Source, Group, GroupSeries, Event> data)
    {
        super(data);
        
        this.teaser = data.getTeaser();
        this.text = data.getText();
        // Each entry becomes a plain Group through this same constructor, so nested groups are
        // copied recursively and an Exhibition entry is rebuilt without its opening hours.
        if (data.getGroups() != null)
            data.getGroups()
                    .stream()
                    .forEach(group -> groups.add(new Group(group)));
        // The series object is shared with data, not copied.
        this.series = data.getSeries();
        if (data.getChilds() != null)
            data.getChilds()
                    .stream()
                    .forEach(child -> childs.add(new Group(child)));
        if (data.getEvents() != null)
            data.getEvents()
                    .stream()
                    .forEach(event -> events.add(new Event(event)));
        this.uri = data.getUri();
    }

    @Override
    public DataEntry.Type getType()
    {
        return DataEntry.Type.GROUP;
    }

    @Override
    public String getTeaser()
    {
        return teaser;
    }

    @Override
    public void setTeaser(String teaser)
    {
        this.teaser = teaser;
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
    @XmlJavaTypeAdapter(UntypedUriGroupDataAdapter.class)
    @XmlElement(name = "group")
    public List<Group> getGroups()
    {
        return groups;
    }

    @Override
    public void setGroups(List<Group> groups)
    {
        this.groups = groups;
    }

    @Override
    @XmlJavaTypeAdapter(UntypedUriGroupSeriesDataAdapter.class)
    @XmlElement(name = "series")
    public GroupSeries getSeries()
    {
        return series;
    }

    @Override
    public void setSeries(GroupSeries series)
    {
        this.series = series;
    }

    // Children use the same adapter as related groups and differ from them only in the element
    // name child.
    @Override
    @XmlJavaTypeAdapter(UntypedUriGroupDataAdapter.class)
    @XmlElement(name = "child")
    public List<Group> getChilds()
    {
        return childs;
    }

    @Override
    public void setChilds(List<Group> childs)
    {
        this.childs = childs;
    }

    @Override
    @XmlJavaTypeAdapter(UntypedUriEventDataAdapter.class)
    @XmlElement(name = "event")
    public List<Event> getEvents()
    {
        return events;
    }

    @Override
    public void setEvents(List<Event> events)
    {
        this.events = events;
    }

    @Override
    @XmlAttribute
    public URI getUri()
    {
        return uri;
    }

    @Override
    public void setUri(URI uri)
    {
        this.uri = uri;
    }
}
