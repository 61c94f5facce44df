/*
 * Exposes a Location to JAXB as a "location" element on top of the venue view, handing the same
 * Location to LooseVenue so inherited venue, geographic and node properties share it. Opening
 * hours, pictures, phone numbers, links and emails are forwarded to the Location and written in
 * that order after the inherited elements. Most accessors are final, except the opening-hours
 * pair.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriPictureDataAdapter;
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
import de.renlavex.yourshouter.api.model.OpeningHours;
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
@XmlType(propOrder =
{
  "open",
  "pictures",
  "numbers",
  "links",
  "emails"
})
public class LooseLocation
	extends LooseVenue
	implements
			LocationData<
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
  // Same object LooseVenue holds; setLocation replaces both references together.
  private Location location;

	public LooseLocation()
	{
    // No-argument constructor for JAXB unmarshalling, starting from an empty Location.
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
    // Wraps a new Location built by Location's data constructor, not the data object itself.
    this(new Location(data));
  }
	

  @XmlTransient
	public final Location getLocation()
	{
		return location;
	}

	public final void setLocation(Location location)
	{
    // The superclass is switched first so inherited getters stop reading the previous Location.
    super.setVenue(location);
		this.location = location;
	}
  
  
  // Each number is written as its own repeated number element with no wrapper.
  @Override
  @XmlElement(name = "number")
  public final List<Number> getNumbers()
  {
    return location.getNumbers();
  }

  @Override
  public final void setNumbers(List<Number> numbers)
  {
    location.setNumbers(numbers);
  }

  // Each link is written as a repeated link element.
  @Override
  @XmlElement(name = "link")
  public final List<Link> getLinks()
  {
    return location.getLinks();
  }

  @Override
  public final void setLinks(List<Link> links)
  {
    location.setLinks(links);
  }

  // Each email is written as a repeated email element.
  @Override
  @XmlElement(name = "email")
  public final List<Email> getEmails()
  {
    return location.getEmails();
  }

  @Override
  public final void setEmails(List<Email> emails)
  {
    location.setEmails(emails);
  }
	
	
	// With no annotation, each entry is written as a repeated element named open, first in this
	// class's element order.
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

  // Each picture is converted by UntypedUriPictureDataAdapter and written as a repeated picture
  // element.
  @Override
  @XmlJavaTypeAdapter(UntypedUriPictureDataAdapter.class)
  @XmlElement(name = "picture")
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
