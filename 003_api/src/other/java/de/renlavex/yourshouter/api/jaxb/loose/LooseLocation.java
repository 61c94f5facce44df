/*
 * Maps a Location to a location element on top of LooseVenue, which receives the same Location and
 * supplies the venue-level properties. This class adds the pictures, numbers, links and emails
 * lists, forwarding each to the Location and writing them in that order as repeated singular
 * elements after the superclass properties. The accessors are final, so subclasses cannot redirect
 * them away from the wrapped Location.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
import de.renlavex.yourshouter.api.model.Address;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.Email;
import de.renlavex.yourshouter.api.model.Link;
import de.renlavex.yourshouter.api.model.Location;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.Number;
import de.renlavex.yourshouter.api.model.Picture;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.State;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "location")
@XmlType(propOrder = { "pictures", "numbers", "links", "emails" })
public class LooseLocation
		extends LooseVenue
		implements LocationData
				<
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
					Picture
				>
{
	// Same object that LooseVenue holds, typed as Location for the list accessors.
	private Location location;

	// No-argument constructor for JAXB, backed by a new Location that unmarshalling fills through
	// the setters.
	public LooseLocation()
	{
		this(new Location());
	}

	public LooseLocation(Location location)
	{
		super(location);
		this.location = location;
	}

	// Builds a new Location from the given data and wraps that, rather than wrapping the data
	// object itself.
	public LooseLocation(LocationData
		<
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
			Picture
		> data)
	{
		this(new Location(data));
	}

	@XmlTransient
	public final Location getLocation()
	{
		return location;
	}

	// Also updates LooseVenue through setVenue; setting only this field would leave inherited
	// properties on the previous Location.
	public final void setLocation(Location location)
	{
		super.setVenue(location);
		this.location = location;
	}

	@XmlElement(name = "number")
	@Override
	public final List<Number> getNumbers()
	{
		return location.getNumbers();
	}

	@Override
	public final void setNumbers(List<Number> numbers)
	{
		location.setNumbers(numbers);
	}

	@XmlElement(name = "link")
	@Override
	public final List<Link> getLinks()
	{
		return location.getLinks();
	}

	@Override
	public final void setLinks(List<Link> links)
	{
		location.setLinks(links);
	}

	@XmlElement(name = "email")
	@Override
	public final List<Email> getEmails()
	{
		return location.getEmails();
	}

	@Override
	public final void setEmails(List<Email> emails)
	{
		location.setEmails(emails);
	}

	// Unlike the other lists, pictures go through StringNodeDataAdapter item by item.
	@XmlElement(name = "picture")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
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
