/*
 * Holds a group entry for XML binding: a teaser and text, related groups, one series, child
 * groups, events and a URI, and reports its type as GROUP. The copy constructor builds a detached
 * tree by wrapping each related group, child and event from the source in a new full object, while
 * the series and URI are shared by reference. Each list getter is bound to a repeated XML element
 * through its own type adapter, and the URI is written as an attribute.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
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
@XmlType(propOrder={"teaser", "text", "groups", "series", "childs", "events", "uri"})
public class Group extends Node implements GroupData<Source, Group, GroupSeries, Event>
{
	// Assignments to @Shorten fields are truncated by the ShortenAspect
	@Shorten(511)
	String teaser;
	@Shorten(4095)
	String text;
	// Lists start empty rather than null, so the copy constructor can append to them, and a source
	// whose lists are null leaves them empty here.
	List<Group> groups = new LinkedList<Group>();
	GroupSeries series;
	List<Group> childs = new LinkedList<Group>();
	List<Event> events = new LinkedList<Event>();
	@Shorten(511)
	URI uri;


	public Group() {}

	public Group(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Group(GroupData<Source, Group, GroupSeries, Event> data)
	{
		// The Node constructor takes over the inherited part of data before the group-specific
		// fields are read from the same source.
		super(data);
		teaser = data.getTeaser();
		text = data.getText();
		// Each entry becomes new Group(g), which in turn copies that group's own groups, childs
		// and events, so nesting depth sets recursion depth.
		if (data.getGroups() != null)
			data.getGroups().stream().forEach(g -> groups.add(new Group(g)));
		// Unlike the lists, the series is not copied, so both objects share the same GroupSeries.
		series = data.getSeries();
		if (data.getChilds() != null)
			data.getChilds().stream().forEach(c -> childs.add(new Group(c)));
		if (data.getEvents() != null)
			data.getEvents().stream().forEach(e -> events.add(new Event(e)));
		uri = data.getUri();
	}


	@Override
	public DataEntry.Type getType()
	{
		return Type.GROUP;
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
	@XmlElement(name="group")
	@XmlJavaTypeAdapter(UntypedUriGroupDataAdapter.class)
	public List<Group> getGroups()
	{
		return groups;
	}

	@Override
	public void setGroups(List<Group> groups)
	{
		// Replaces the list itself, so later changes to the caller's list show through here, and a
		// null argument is stored as given.
		this.groups = groups;
	}

	@Override
	@XmlElement(name="series")
	@XmlJavaTypeAdapter(UntypedUriGroupSeriesDataAdapter.class)
	public GroupSeries getSeries()
	{
		return series;
	}

	@Override
	public void setSeries(GroupSeries series)
	{
		this.series = series;
	}

	@Override
	@XmlElement(name="child")
	@XmlJavaTypeAdapter(UntypedUriGroupDataAdapter.class)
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
	@XmlElement(name="event")
	@XmlJavaTypeAdapter(UntypedUriEventDataAdapter.class)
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
