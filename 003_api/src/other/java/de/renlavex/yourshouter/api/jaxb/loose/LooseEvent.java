/*
 * Maps an Event to an event element. The text properties and the parents, categories, artists and
 * pictures lists forward straight to the wrapped Event, while dates are converted both ways
 * between EventDate and LooseEventDate so that each date gets its own JAXB mapping. The Event is
 * also LooseNode's node, and propOrder fixes the element sequence after LooseNode's own
 * properties.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
import de.renlavex.yourshouter.api.model.Artist;
import de.renlavex.yourshouter.api.model.Category;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.EventDate;
import de.renlavex.yourshouter.api.model.Picture;
import de.renlavex.yourshouter.api.model.Source;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "event")
@XmlType(propOrder =
{
	"teaser", "text",
	"parents", "categories", "dates", "artists",
	"pictures",
})
public class LooseEvent
		extends LooseNode
		implements EventData
				<
					Source,
					Category,
					LooseEventDate,
					Picture,
					Artist
				>
{
	// Same object that LooseNode holds, typed as Event.
	private Event event;

	public LooseEvent()
	{
		this(new Event());
	}

	public LooseEvent(Event event)
	{
		super(event);
		this.event = event;
	}

	public LooseEvent(EventData
		<Source, Category, EventDate, Picture, Artist> data)
	{
		this(new Event(data));
	}

	@XmlTransient
	public final Event getEvent()
	{
		return event;
	}

	// Resets LooseNode's node as well, so inherited and event properties keep reading the same
	// Event.
	public final void setEvent(Event event)
	{
		super.setNode(event);
		this.event = event;
	}

	@Override
	public String getTeaser()
	{
		return event.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		event.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return event.getText();
	}

	@Override
	public void setText(String text)
	{
		event.setText(text);
	}

	@XmlElement(name = "parent")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public List<Event> getParents()
	{
		return event.getParents();
	}

	// Accepts any EventData list, while the getter returns List<Event>; how the elements are
	// stored is left to Event.setParents.
	@Override
	public void setParents(List<? extends EventData> parents)
	{
		event.setParents(parents);
	}

	@XmlElement(name = "category")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public List<Category> getCategories()
	{
		return event.getCategories();
	}

	@Override
	public void setCategories(List<Category> categories)
	{
		event.setCategories(categories);
	}

	// Builds a fresh list on each call, sized to the event's date count, with one new
	// LooseEventDate per EventDate; two dates, for example, yield two wrappers. Adding to or
	// removing from the returned list leaves the event unchanged. Each wrapper still forwards to
	// its EventDate, so edits to a date's fields do reach the event.
	@XmlElement(name = "date")
	@Override
	public List<LooseEventDate> getDates()
	{
		List<LooseEventDate> dates = new ArrayList<>(event.getDates().size());
		event.getDates().stream().forEach((date) -> dates.add(new LooseEventDate(date)));
		return dates;
	}

	// Unwraps each LooseEventDate back to its EventDate and hands the new list to the event. A
	// null list fails at size(), and a null element fails at getEventDate().
	@Override
	public void setDates(List<LooseEventDate> looseDates)
	{
		List<EventDate> dates = new ArrayList<>(looseDates.size());
		looseDates.stream().forEach((date) -> dates.add(date.getEventDate()));
		event.setDates(dates);
	}

	@XmlElement(name = "artist")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public List<Artist> getArtists()
	{
		return event.getArtists();
	}

	@Override
	public void setArtists(List<Artist> artists)
	{
		event.setArtists(artists);
	}

	@XmlElement(name = "picture")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
	public List<Picture> getPictures()
	{
		return event.getPictures();
	}

	@Override
	public void setPictures(List<Picture> pictures)
	{
		event.setPictures(pictures);
	}
}
