/*
 * A venue that also holds lists of pictures, numbers, links and emails. The LocationData copy
 * constructor copies every element through its type's copy constructor, while the VenueData and
 * PlaceData constructors copy only the inherited part. Getters and setters hand the lists over by
 * reference, and JAXB writes each element as a repeated singular tag.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"pictures", "numbers", "links", "emails"})
public class Location
    extends
    Venue
  implements
    LocationData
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
	// The lists start empty in the no-argument and LocationData constructors, but stay null after
	// the VenueData and PlaceData constructors.
	List<Picture> pictures;
	List<Number> numbers;
	List<Link> links;
	List<Email> emails;


	public Location()
	{
		this.pictures = new LinkedList<>();
		this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
	}

  public Location(
      LocationData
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
        > data
  )
  {
    // Inherited venue fields are copied first. A null list in data leaves an empty list here
    // rather than null, and every element becomes a new object, so neither the lists nor their
    // entries are shared with data.
    super(data);

    this.pictures = new LinkedList<>();
    if (data.getPictures() != null)
      data.getPictures().stream().forEach(
        picture -> this.pictures.add(new Picture(picture)));

    this.numbers = new LinkedList<>();
    if (data.getNumbers() != null)
      data.getNumbers().stream().forEach(
          number -> this.numbers.add(new Number(number)));

    this.links = new LinkedList<>();
    if (data.getLinks() != null)
      data.getLinks().stream().forEach(
          link -> this.links.add(new Link(link)));

    this.emails = new LinkedList<>();
    if (data.getEmails() != null)
      data.getEmails().stream().forEach(
          email -> this.emails.add(new Email(email)));
  }

  public Location (
      VenueData
        <
          Source,
          Coordinates,
          Address,
          Country,
          State,
          City,
          District,
          Region
        > data
  )
  {
    super(data);
  }

  public Location (
      PlaceData
        <
          Source,
          Coordinates
        > data
  )
  {
    super(data);
  }

  // Always LOCATION. Jackson writes it as "@type", and Node's subtype mapping turns it back into a
  // Location.
  @Override
  public Type getType()
  {
    return Type.LOCATION;
  }

  // Each picture is marshalled as a repeated picture element, and the same pattern gives the
  // number, link and email elements below.
  @XmlElement(name = "picture")
  @Override
	public List<Picture> getPictures()
	{
		return pictures;
	}

	// Stores the given list itself rather than a copy; null is accepted and replaces the list.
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
}
