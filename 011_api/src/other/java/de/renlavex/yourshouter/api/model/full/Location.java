/*
 * Holds a location's full payload for JAXB: a URI and lists of pictures, numbers, links, emails
 * and opening hours, on top of what Venue holds. The constructors fill it from a bare id and name,
 * from another LocationData, from venue or place data, or from a FullPlaceRefAdapter reference.
 * Only the LocationData constructor builds new list entries; the reference constructor reuses its
 * lists as they are. Getters and setters hand lists over directly, so callers share them with this
 * object.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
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

/**
 * <p>Implementation of {@link LocationData} for usage with JAXB, containing
 * full payload.</p>
 */
@XmlRootElement
@XmlType(
	propOrder = {"uri", "open", "pictures", "numbers", "links", "emails"}
)
public class Location
	extends
		Venue
	implements
		LocationData<
			Source,
			de.renlavex.yourshouter.api.model.full.Coordinates,
			de.renlavex.yourshouter.api.model.full.Address,
			de.renlavex.yourshouter.api.model.full.Country,
			de.renlavex.yourshouter.api.model.full.State,
			de.renlavex.yourshouter.api.model.full.City,
			de.renlavex.yourshouter.api.model.full.District,
			de.renlavex.yourshouter.api.model.full.Region,
			de.renlavex.yourshouter.api.model.full.Number,
			de.renlavex.yourshouter.api.model.full.Link,
			de.renlavex.yourshouter.api.model.full.Email,
			de.renlavex.yourshouter.api.model.full.OpeningHours,
			de.renlavex.yourshouter.api.model.full.Picture
		>
{
	@Shorten(511)
	URI uri;
	// Lists start empty rather than null so the copy constructor can append to them. setPictures
	// and the reference constructor can still replace a list with null.
	List<Picture> pictures = new LinkedList();
	List<Number> numbers = new LinkedList();
	List<Link> links = new LinkedList();
	List<Email> emails = new LinkedList();
	// Exposed as getOpen/setOpen; the "open" entry in propOrder refers to this property.
	List<OpeningHours> hours = new LinkedList();


	// JAXB needs a no-argument constructor to unmarshal; all lists start empty and uri stays null.
	public Location()
	{
	}

	/**
	 * Creates a minimal location with the specified id and name.
	 *
	 * @param id
	 * @param name
	 */
	public Location(String id, String name)
	{
		// Only id and name are set; every other field keeps its default.
		this.id = id;
		this.name = name;
	}

	public Location(
			LocationData<
					Source,
					de.renlavex.yourshouter.api.model.full.Coordinates,
					de.renlavex.yourshouter.api.model.full.Address,
					de.renlavex.yourshouter.api.model.full.Country,
					de.renlavex.yourshouter.api.model.full.State,
					de.renlavex.yourshouter.api.model.full.City,
					de.renlavex.yourshouter.api.model.full.District,
					de.renlavex.yourshouter.api.model.full.Region,
					de.renlavex.yourshouter.api.model.full.Number,
					de.renlavex.yourshouter.api.model.full.Link,
					de.renlavex.yourshouter.api.model.full.Email,
					de.renlavex.yourshouter.api.model.full.OpeningHours,
					de.renlavex.yourshouter.api.model.full.Picture
				> from)
	{
		// Venue-level data is copied first; only the location-specific fields follow here.
		super(from);
		this.uri = from.getUri();

		// A null source list is skipped and the list here stays empty. For example, a source with
		// two pictures and null numbers yields two new Picture objects and an empty numbers list.
		if (from.getPictures() != null)
			from.getPictures().stream().forEach(picture -> pictures.add(new de.renlavex.yourshouter.api.model.full.Picture(picture)));
		if (from.getNumbers() != null)
			from.getNumbers().stream().forEach(number -> numbers.add(new de.renlavex.yourshouter.api.model.full.Number(number)));
		if (from.getLinks() != null)
			from.getLinks().stream().forEach(link -> links.add(new de.renlavex.yourshouter.api.model.full.Link(link)));
		if (from.getEmails() != null)
			from.getEmails().stream().forEach(email -> emails.add(new de.renlavex.yourshouter.api.model.full.Email(email)));
		if (from.getOpen() != null)
			from.getOpen().stream().forEach(open -> hours.add(new de.renlavex.yourshouter.api.model.full.OpeningHours(open)));
	}

	public Location(
			VenueData<
					Source,
					Coordinates,
					Address,
					Country,
					State,
					City,
					District,
					Region
				> from)
	{
		// Only venue data is copied, so uri is null and every list is empty.
		super(from);
	}

	public Location(FullPlaceRefAdapter.FullReference from)
	{
		// Lists are assigned by reference, not copied, so changes to the reference's lists show
		// here, and a null list there becomes null here.
		super(from);
		this.uri = from.uri;
		this.pictures = from.pictures;
		this.numbers = from.numbers;
		this.links = from.links;
		this.emails = from.emails;
		this.hours = from.hours;
	}

	public Location(PlaceData<Source, Coordinates> from)
	{
		// Only place data is copied; the location fields keep their defaults.
		super(from);
	}

	@Override
	public DataEntry.Type getType()
	{
		// Reports LOCATION whichever constructor built the object.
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

	// Returns the live list, so changes made through it alter this location; the setters below
	// likewise store the given list without copying.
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
	@XmlElement(name="number")
	public List<Number> getNumbers()
	{
		return numbers;
	}

	@Override
	public void setNumbers(List<Number> numbers)
	{
		this.numbers = numbers;
	}

	@Override
	@XmlElement(name="link")
	public List<Link> getLinks()
	{
		return links;
	}

	@Override
	public void setLinks(List<Link> links)
	{
		this.links = links;
	}

	@Override
	@XmlElement(name="email")
	public List<Email> getEmails()
	{
		return emails;
	}

	@Override
	public void setEmails(List<Email> emails)
	{
		this.emails = emails;
	}

	// Maps to the hours field.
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
