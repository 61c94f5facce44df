/*
 * Holds a full event record and maps it to and from XML through JAXB annotations on its getters,
 * on top of the id and name inherited from Node. Three constructors create it: empty for JAXB,
 * with only id and name, or as a copy of any EventData. The copy constructor wraps each item of
 * the source's lists in a new local object, while single-valued fields are shared with the source.
 * Groups, categories, series and generator are serialized through XmlJavaTypeAdapter classes
 * rather than directly.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.jaxb.CategoryRefAdapter;
import de.renlavex.yourshouter.api.jaxb.GroupRefAdapter;
import de.renlavex.yourshouter.api.jaxb.RelativeUriNodeDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriEventSeriesDataAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeneratorData;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The propOrder entries name the properties JAXB derives from the getters, not the field names, so
 * renaming a getter such as getSeeAlso also means renaming its entry here, or JAXB rejects the
 * mapping.
 */
@XmlType(
		propOrder =
		{
			"teaser",
			"text",
			"groups",
			"series",
			"categories",
			"dates",
			"uri",
			"seeAlso",
			"artists",
			"pictures",
			"state",
			"generator"
		}
)
@XmlRootElement
public class Event
extends Node
implements EventData
	<
		Source,
		Category,
		Group,
		EventSeries,
		EventDate,
		SeeAlso,
		Picture,
		Artist,
		GeneratorData<Source, OpeningHours>
	>
{
	// The Shorten values give the length bound for each marked field: 1023 for teaser, 4095 for
	// text, 511 for uri.
	@Shorten(1023)
	String teaser;
	@Shorten(4095)
	String text;
	// Lists start empty, so the copy constructor can add to them directly and getters return a
	// non-null list unless a setter stored null.
	List<Group> groups = new LinkedList<>();
	EventSeries series;
	List<Category> categories = new LinkedList<>();
	List<EventDate> dates = new LinkedList<>();
	@Shorten(511)
	URI uri;
	// The field is named see, but its XML property comes from getSeeAlso and its elements are
	// written as "see".
	List<SeeAlso> see = new LinkedList<>();
	List<Artist> artists = new LinkedList<>();
	List<Picture> pictures = new LinkedList<>();
	EventState state;
	GeneratorData<Source, OpeningHours> generator;

	
	public Event()
	{
		
	}

	// Sets the id and name inherited from Node directly, leaving every list empty and all other
	// fields null.
	public Event(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Event(EventData<Source, Category, Group, EventSeries, EventDate, SeeAlso, Picture, Artist, GeneratorData<Source,OpeningHours>> data)
	{
		super(data);
		this.teaser = data.getTeaser();
		this.text = data.getText();
		// A null source list leaves the matching list here empty rather than null.
		if (data.getCategories()!=null)
			data.getCategories().stream().forEach((category) -> this.categories.add(new Category(category)));
		if (data.getDates()!=null)
			data.getDates().stream().forEach((date) -> this.dates.add(new EventDate(date)));
		if (data.getGroups()!=null)
			data.getGroups().stream().forEach((group) -> this.groups.add(new Group(group)));
		// Series, uri, state and generator are assigned by reference, unlike list items, which are
		// each rebuilt through their copy constructor.
		this.series = data.getSeries();
		this.uri = data.getUri();
		if (data.getSeeAlso()!=null)
			data.getSeeAlso().stream().forEach((also) -> this.see.add(new SeeAlso(also)));
		if (data.getArtists()!=null)
			data.getArtists().stream().forEach((artists) -> this.artists.add(new Artist(artists)));
		if (data.getPictures()!=null)
			data.getPictures().stream().forEach((picture) -> this.pictures.add(new Picture(picture)));
		this.state = data.getState();
		this.generator = data.getGenerator();
	}

	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.EVENT;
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
	@XmlJavaTypeAdapter(GroupRefAdapter.class)
	@XmlElement(name="group")
	public List<Group> getGroups()
	{
		return groups;
	}

	// Each list setter stores the caller's list itself, so later changes to that list show up in
	// this event, and passing null makes the getter return null.
	@Override
	public void setGroups(List<Group> groups)
	{
		this.groups = groups;
	}

	@Override
	@XmlJavaTypeAdapter(UntypedUriEventSeriesDataAdapter.class)
	@XmlElement(name="series")
	public EventSeries getSeries()
	{
		return series;
	}

	@Override
	public void setSeries(EventSeries series)
	{
		this.series = series;
	}

	@Override
	@XmlJavaTypeAdapter(CategoryRefAdapter.class)
	@XmlElement(name="category")
	public List<Category> getCategories()
	{
		return categories;
	}

	@Override
	public void setCategories(List<Category> category)
	{
		this.categories = category;
	}

	@Override
	@XmlElement(name="date")
	public List<EventDate> getDates()
	{
		return dates;
	}

	@Override
	public void setDates(List<EventDate> dates)
	{
		this.dates = dates;
	}

	// Uri and state are written as attributes of the event element, while every other property
	// becomes a child element.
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

	@Override
	@XmlElement(name="see")
	public List<SeeAlso> getSeeAlso()
	{
		return see;
	}

	@Override
	public void setSeeAlso(List<SeeAlso> also)
	{
		this.see = also;
	}

	@Override
	@XmlElement(name="artist")
	public List<Artist> getArtists()
	{
		return artists;
	}

	@Override
	public void setArtists(List<Artist> artists)
	{
		this.artists = artists;
	}

	@Override
	@XmlElement(name="picture")
	public List<Picture> getPictures()
	{
		return pictures;
	}

	@Override
	public void setPictures(List<Picture> pictures)
	{
		this.pictures = pictures;
	}

	@Override
	@XmlAttribute
	public EventState getState()
	{
		return state;
	}

	@Override
	public void setState(EventState state)
	{
		this.state = state;
	}

	// Without an XmlElement name, the element takes the default property name "generator".
	@Override
	@XmlJavaTypeAdapter(RelativeUriNodeDataAdapter.class)
	public GeneratorData<Source,OpeningHours> getGenerator()
	{
		return generator;
	}

	@Override
	public void setGenerator(GeneratorData<Source,OpeningHours> generator)
	{
		this.generator = generator;
	}
}
