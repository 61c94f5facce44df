/*
 * Binds a full Location to the location XML element. It forwards uri, opening hours, pictures and
 * the contact lists to the wrapped object, while address and place properties come from the venue,
 * place and node levels above. Each level keeps its own typed reference to the one wrapped object.
 * The constructor chain fills these references, and setLocation keeps them in step through
 * setVenue, setPlace and setNode.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriPictureDataAdapter;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.full.Address;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.District;
import de.renlavex.yourshouter.api.model.full.Email;
import de.renlavex.yourshouter.api.model.full.Link;
import de.renlavex.yourshouter.api.model.full.Location;
import de.renlavex.yourshouter.api.model.full.Number;
import de.renlavex.yourshouter.api.model.full.OpeningHours;
import de.renlavex.yourshouter.api.model.full.Picture;
import de.renlavex.yourshouter.api.model.full.Region;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB writes the inherited venue, place and node elements first, then these in this order.
 */
@XmlRootElement(name="location")
@XmlType(propOrder = { "uri", "open", "pictures", "numbers", "links", "emails" })
public class LooseLocation
	extends LooseVenue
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
			Picture>
{
	private Location location;


	// Starts from an empty Location, so every accessor has a target right away and unmarshalling
	// can fill it through the setters.
	public LooseLocation()
	{
		this(new Location());
	}

	public LooseLocation(Location location)
	{
		super(location);

		this.location = location;
	}

	public LooseLocation(LocationData<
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
			Picture> data)
	{
		// The wrapper keeps the new Location built from data as its target, not data itself.
		this(new Location(data));
	}


	@XmlTransient
	public final Location getLocation()
	{
		return location;
	}

	public final void setLocation(Location location)
	{
		// Goes up the chain so the venue, place and node fields point at the same object as
		// location; without it the inherited accessors would keep using the old object.
		super.setVenue(location);

		this.location = location;
	}

	@Override
	@XmlAttribute
	public URI getUri()
	{
		return location.getUri();
	}

	@Override
	public void setUri(URI uri)
	{
		location.setUri(uri);
	}

	@Override
	@XmlElement(name="number")
	public final List<Number> getNumbers()
	{
		return location.getNumbers();
	}

	@Override
	public final void setNumbers(List<Number> numbers)
	{
		location.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	public final List<Link> getLinks()
	{
		return location.getLinks();
	}

	@Override
	public final void setLinks(List<Link> links)
	{
		location.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	public final List<Email> getEmails()
	{
		return location.getEmails();
	}

	@Override
	public final void setEmails(List<Email> emails)
	{
		location.setEmails(emails);
	}

	@Override
	public List<OpeningHours> getOpen()
	{
		return location.getOpen();
	}

	@Override
	public void setOpen(List<OpeningHours> hours)
	{
		location.setOpen(hours);
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriPictureDataAdapter.class)
	@XmlElement(name="picture")
	public final List<Picture> getPictures()
	{
		return location.getPictures();
	}

	@Override
	public final void setPictures(List<Picture> pictures)
	{
		location.setPictures(pictures);
	}
}
