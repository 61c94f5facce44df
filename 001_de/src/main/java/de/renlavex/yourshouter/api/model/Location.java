/*
 * Holds a location node: the inherited venue data plus a URI and six lists for categories, opening
 * hours, media, numbers, links and emails. The no-argument constructor, and every constructor
 * chained to it, sets the LOCATION node type and six empty lists. The VenueData and PlaceData
 * constructors instead pass data to the superclass and set only the node type. set(LocationData)
 * copies another location by handing the inherited fields to the superclass, then refilling each
 * list in place.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

/**
 * Die Zuweisungen an {@code id}, {@code name}, {@code key} und {@code link}
 * werden beim Weben vom {@code ShortenAspect} abgefangen.
 */
public class Location
				extends Venue
				implements
								LocationData<
												Feature,
												Type,
												Nodes,
												Category,
												Coordinates,
												Address,
												Country,
												State,
												City,
												District,
												Region,
												Place,
												Number,
												Link,
												Email,
												OpeningHours,
												Media>
{
	URI link;
	List<Category> categories;
	List<OpeningHours> hours;
	List<Media> media;
	List<Number> numbers;
	List<Link> links;
	List<Email> emails;
	
	
	/**
	 * Every list starts empty rather than null, so callers can add through the getters at once.
	 */
	public Location()
	{
		this.nodeType = NodeType.LOCATION;
		this.categories = new LinkedList<>();
		this.hours = new LinkedList<>();
		this.media = new LinkedList<>();
		this.numbers = new LinkedList<>();
		this.links = new LinkedList<>();
		this.emails = new LinkedList<>();
	}

	public Location(String id, String name)
	{
		this();
		this.id = id;
		this.name = name;
	}

	public Location(String id, String name, String key)
	{
		this(id, name);
		this.key = key;
	}

	public Location(
					LocationData<
									Feature,
									Type,
									Nodes,
									Category,
									Coordinates,
									Address,
									Country,
									State,
									City,
									District,
									Region,
									Place,
									Number,
									Link,
									Email,
									OpeningHours,
									Media> data)
	{
		this();
		set(data);
	}

	public Location(
					VenueData<
									Feature,
									Type,
									Nodes,
									Coordinates,
									Address,
									Country,
									State,
									City,
									District,
									Region,
									Place> data)
	{
		// Does not chain to this(), so no lists are created here; set(LocationData) later creates
		// any list it finds null.
		super(data);
		this.nodeType = NodeType.LOCATION;
	}

	public Location(
					PlaceData<
									Feature,
									Type,
									Nodes,
									Coordinates,
									Country,
									State,
									City,
									District,
									Region,
									Place> data)
	{
		super(data);
		this.nodeType = NodeType.LOCATION;
	}
	
	@Override
	public final void set(
					LocationData<
									Feature,
									Type,
									Nodes,
									Category,
									Coordinates,
									Address,
									Country,
									State,
									City,
									District,
									Region,
									Place,
									Number,
									Link,
									Email,
									OpeningHours,
									Media> data)
	{
		// Copying from itself must be skipped: each list would be cleared and then read back
		// already empty, so three categories would become zero.
		if (data == this)
			return;
		
		// The inherited venue fields go to the superclass's own set before the location-specific
		// ones.
		super.set(data);

		this.link = data.getLink();
		
		// A null list, as left by a setter or the VenueData/PlaceData constructors, gets a new
		// empty one. Otherwise the same list object is cleared and reused, so a reference taken
		// earlier from a getter sees the new contents. The five blocks below follow this pattern.
		if (categories == null)
			this.categories = new LinkedList<>();
		else
			categories.clear();
		// Elements are added one by one, so this list stays separate from the source list while
		// holding the same element objects. A null source list leaves it empty.
		if (data.getCategories() != null)
			data.getCategories().stream().forEach(c -> categories.add(c));
		
		if (hours == null)
			this.hours = new LinkedList<>();
		else
			hours.clear();
		if (data.getOpen() != null)
			data.getOpen().stream().forEach(h -> hours.add(h));
		
		if (media == null)
			this.media = new LinkedList<>();
		else
			media.clear();
		if (data.getMedia() != null)
			data.getMedia().stream().forEach(m -> media.add(m));
		
		if (numbers == null)
			this.numbers = new LinkedList<>();
		else
			numbers.clear();
		if (data.getNumbers() != null)
			data.getNumbers().stream().forEach(n -> numbers.add(n));
		
		if (links == null)
			this.links = new LinkedList<>();
		else
			links.clear();
		if (data.getLinks() != null)
			data.getLinks().stream().forEach(l -> links.add(l));
		
		if (emails == null)
			this.emails = new LinkedList<>();
		else
			emails.clear();
		if (data.getEmails() != null)
			data.getEmails().stream().forEach(e -> emails.add(e));
	}
	
	@Override
	public URI getLink()
	{
		return link;
	}

	@Override
	public void setLink(URI link)
	{
		this.link = link;
	}

	@Override
	public List<Category> getCategories()
	{
		return categories;
	}

	/**
	 * Stores the given list itself, null included, without copying, so later changes by the caller
	 * show up here; the other setters do the same.
	 */
	@Override
	public void setCategories(List<Category> category)
	{
		this.categories = category;
	}

	@Override
	public List<Media> getMedia()
	{
		return this.media;
	}

	@Override
	public void setMedia(List<Media> media)
	{
		this.media = media;
	}

	@Override
	public List<Number> getNumbers()
	{
		return this.numbers;
	}

	@Override
	public void setNumbers(List<Number> numbers)
	{
		this.numbers = numbers;
	}

	@Override
	public List<Link> getLinks()
	{
		return this.links;
	}

	@Override
	public void setLinks(List<Link> links)
	{
		this.links = links;
	}

	@Override
	public List<Email> getEmails()
	{
		return this.emails;
	}

	@Override
	public void setEmails(List<Email> emails)
	{
		this.emails = emails;
	}

	@Override
	public List<OpeningHours> getOpen()
	{
		// Returns the live internal list, not a copy, like the other getters.
		return hours;
	}

	@Override
	public void setOpen(List<OpeningHours> hours)
	{
		this.hours = hours;
	}
}
