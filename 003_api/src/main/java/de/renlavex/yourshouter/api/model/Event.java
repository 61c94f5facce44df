package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.StringCategoryDataAdapter;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB root element; propOrder fixes the XML order of this event's own child elements.
 */
@XmlRootElement
@XmlType(propOrder = {"teaser", "text", "parents", "categories", "dates", "artists", "pictures" })
public class Event
extends Node
implements EventData<
				Source,
				Category,
				EventDate,
				Picture,
				Artist
>
{
	String teaser;
	String text;
	List<Event> parents;
	List<Category> categories;
	List<EventDate> dates;
	List<Artist> artists;
	List<Picture> pictures;


	// Starts every list empty, so the getters return a list and not null until a setter passes
	// one.
	public Event()
	{
		parents = new LinkedList<>();
		categories = new LinkedList<>();
		dates = new LinkedList<>();
		artists = new LinkedList<>();
		pictures = new LinkedList<>();
	}

	// Copy constructor: turns any EventData into this model by wrapping each list entry in its
	// concrete class. A null list in data becomes an empty list.
	public Event(EventData<
					Source,
					Category,
					EventDate,
					Picture,
					Artist
	> data)
	{
		super(data);
		teaser = data.getTeaser();
		text = data.getText();
		categories = new LinkedList<>();
		if (data.getCategories() != null)
			data.getCategories().stream().forEach(
					category -> categories.add(new Category(category)));
		dates = new LinkedList<>();
		if (data.getDates() != null)
			data.getDates().stream().forEach(
					date -> dates.add(new EventDate(date)));
		// Each parent goes through this same constructor, so parent chains must not loop back, or
		// the copy never ends.
		parents = new LinkedList<>();
		if (data.getParents() != null)
			data.getParents().stream().forEach(
					event -> parents.add(new Event(event)));
		artists = new LinkedList<>();
		if (data.getArtists() != null)
			data.getArtists().stream().forEach(
					artist -> artists.add(new Artist(artist)));
		pictures = new LinkedList<>();
		if (data.getPictures() != null)
			data.getPictures().stream().forEach(
					picture -> pictures.add(new Picture(picture)));
	}

	@Override
	public Type getType()
	{
		return Type.EVENT;
	}

	@Override
	public String getTeaser()
	{
		return this.teaser;
	}

	@Override
	public void setTeaser(String teaser)
	{
		this.teaser = teaser;
	}

	@Override
	public String getText()
	{
		return this.text;
	}

	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	// Each parent is written as its own "parent" element.
	@XmlElement(name = "parent")
	@Override
	public List<Event> getParents()
	{
		return parents;
	}

	@Override
	public void setParents(List<? extends EventData> parents)
	{
		this.parents = ((List)parents);
	}

	@XmlJavaTypeAdapter(StringCategoryDataAdapter.class)
	@XmlElement(name = "category")
	@Override
	public List<Category> getCategories()
	{
		return categories;
	}

	@Override
	public void setCategories(List<Category> category)
	{
		this.categories = category;
	}

	@XmlElement(name = "date")
	@Override
	public List<EventDate> getDates()
	{
		return dates;
	}

	@Override
	public void setDates(List<EventDate> dates)
	{
		this.dates = dates;
	}

	@XmlElement(name = "artist")
	@Override
	public List<Artist> getArtists()
	{
		return artists;
	}

	@Override
	public void setArtists(List<Artist> artists)
	{
		this.artists = artists;
	}

	@XmlElement(name = "picture")
	@Override
	public List<Picture> getPictures()
	{
		return pictures;
	}

	@Override
	public void setPictures(List<Picture> pictures)
	{
		this.pictures = pictures;
	}
}
