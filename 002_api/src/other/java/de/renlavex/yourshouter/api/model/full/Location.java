/*
 * Models a full location: a venue plus a URI and lists of pictures, phone numbers, links, emails
 * and opening hours, bound to XML through JAXB in the propOrder sequence. It can be built empty,
 * from an id and name, from another LocationData by copying each list entry, or from an adapter's
 * FullReference by taking its lists as they are. Built from a plain venue or place, it keeps the
 * extra lists empty and the URI null. Getters and setters hand out and replace the live lists
 * without copying.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.VenueData;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(
		propOrder =
				{
						"uri",
						"open",
						"pictures",
						"numbers",
						"links",
						"emails"
				}
)
public class Location
		extends Venue
		implements LocationData<
				Source,
				Coordinates,
				Address,
				Country,
				State,
				City,
				District,
				Region,
				Number,
				Link,
				Email,
				OpeningHours,
				Picture
				>
{
	@Shorten(511)
	URI uri;
	// Each list starts empty, so constructors that leave it alone still give callers a non-null
	// list.
	List<Picture> pictures = new LinkedList<>();
	List<Number> numbers = new LinkedList<>();
	List<Link> links = new LinkedList<>();
	List<Email> emails = new LinkedList<>();
	List<OpeningHours> hours = new LinkedList<>();


	public Location()
	{
		super();
	}

	public Location(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Location(LocationData<
			Source,
			Coordinates,
			Address,
			Country,
			State,
			City,
			District,
			Region,
			Number,
			Link,
			Email,
			OpeningHours,
			Picture
			> data)
	{
		// A null list in data is skipped, leaving the matching field empty rather than null. Each
		// entry is passed to its type's constructor, so this object holds new entry objects in a
		// fresh list.
		super(data);
		this.uri = data.getUri();
		if (data.getPictures() != null)
			data.getPictures().stream().forEach((picture) -> pictures.add(new Picture(picture)));
		if (data.getNumbers() != null)
			data.getNumbers().stream().forEach((number) -> numbers.add(new Number(number)));
		if (data.getLinks() != null)
			data.getLinks().stream().forEach((link) -> links.add(new Link(link)));
		if (data.getEmails() != null)
			data.getEmails().stream().forEach((email) -> emails.add(new Email(email)));
		if (data.getOpen() != null)
			data.getOpen().stream().forEach((open) -> hours.add(new OpeningHours(open)));
	}

	public Location(VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
	{
		super(data);
	}

	public Location(FullPlaceRefAdapter.FullReference ref)
	{
		// Unlike the LocationData constructor, this assigns the lists from ref directly, so this
		// object and ref share them, and a list that is null in ref is null here.
		super(ref);
		this.uri = ref.uri;
		this.pictures = ref.pictures;
		this.numbers = ref.numbers;
		this.links = ref.links;
		this.emails = ref.emails;
		this.hours = ref.hours;
	}

	public Location(PlaceData<Source, Coordinates> data)
	{
		super(data);
	}


	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.LOCATION;
	}

	@XmlAttribute
	@Override
	public URI getUri()
	{
		return uri;
	}
	@Override
	public void setUri(URI uri)
	{
		this.uri = uri;
	}

	@XmlElement(name = "picture")
	@Override
	public List<Picture> getPictures()
	{
		return pictures;
	}
	// The given list is stored as is, so a null argument replaces the empty default with null.
	@Override
	public void setPictures(List<Picture> pictures)
	{
		this.pictures = pictures;
	}

	@XmlElement(name = "number")
	@Override
	public List<Number> getNumbers()
	{
		return numbers;
	}
	@Override
	public void setNumbers(List<Number> numbers)
	{
		this.numbers = numbers;
	}

	@XmlElement(name = "link")
	@Override
	public List<Link> getLinks()
	{
		return links;
	}
	@Override
	public void setLinks(List<Link> links)
	{
		this.links = links;
	}

	@XmlElement(name = "email")
	@Override
	public List<Email> getEmails()
	{
		return emails;
	}
	@Override
	public void setEmails(List<Email> emails)
	{
		this.emails = emails;
	}

	// With no XmlElement name given, JAXB takes the property name open from this getter, which
	// matches the open entry in propOrder.
	@Override
	public List<OpeningHours> getOpen()
	{
		return hours;
	}
	@Override
	public void setOpen(List<OpeningHours> hours)
	{
		this.hours = hours;
	}
}
