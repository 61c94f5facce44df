/*
 * Models an artist node with an optional address and lists of pictures, numbers, links and emails.
 * The copy constructor builds a new Address, Picture, Number, Link or Email for each part of the
 * source, so the copy shares none of those objects with it. The setters, by contrast, store the
 * caller's list or address as given.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"address", "pictures", "numbers", "links", "emails"})
public class Artist
extends Node
implements ArtistData<
  Source,
  Address,
  Number,
  Link,
  Email,
  Picture
>
{
  Address address;
  List<Picture> pictures;
  List<Number> numbers;
  List<Link> links;
  List<Email> emails;


  public Artist()
  {
    // The lists start empty rather than null so that callers can add to them at once; the address
    // stays null.
    this.pictures = new LinkedList<>();
    this.numbers = new LinkedList<>();
    this.links = new LinkedList<>();
    this.emails = new LinkedList<>();
  }

  public Artist(ArtistData<Source, Address, Number, Link, Email, Picture> data)
  {
    // Node's copy constructor handles the inherited fields first, then the artist's own parts are
    // copied.
    super(data);
    this.address =
        data.getAddress() == null
        ? null
        : new Address(data.getAddress());

    // A null list in the source becomes an empty list here, and each element is copied through its
    // own type's copy constructor.
    this.pictures = new LinkedList<>();
    if (data.getPictures() != null)
      data.getPictures().stream()
          .forEach(picture -> pictures.add(new Picture(picture)));
    this.numbers = new LinkedList<>();
    if (data.getNumbers() != null)
      data.getNumbers().stream()
          .forEach(number -> numbers.add(new Number(number)));
    this.links = new LinkedList<>();
    if (data.getLinks() != null)
      data.getLinks().stream()
          .forEach(link -> links.add(new Link(link)));
    this.emails = new LinkedList<>();
    if (data.getEmails() != null)
      data.getEmails().stream()
          .forEach(email -> emails.add(new Email(email)));
  }


  // The type is fixed per class, and Band overrides it, so a band reports BAND even though it
  // extends Artist.
  @Override
  public Type getType()
  {
    return Type.ARTIST;
  }

  @Override
  public Address getAddress()
  {
    return address;
  }
  @Override
  public void setAddress(Address address)
  {
    this.address = address;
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
}
