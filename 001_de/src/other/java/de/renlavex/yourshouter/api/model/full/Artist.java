/*
 * Full artist model built on Node, adding an address, a URI and lists of pictures, numbers, links
 * and emails. The copy constructor turns any ArtistData with these parameter types into this model
 * by building a new full object for the address and for each list item. The setters, by contrast,
 * adopt the caller's objects and lists as they are. JAXB writes the children in propOrder, the URI
 * as an attribute and each list entry as its own singular element.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.ArtistData;
import de.renlavex.yourshouter.api.model.DataEntry;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder={ "address", "uri", "pictures", "numbers", "links", "emails" })
public class Artist
  extends Node
  implements ArtistData<
      Source,
      Address,
      de.renlavex.yourshouter.api.model.full.Number,
      de.renlavex.yourshouter.api.model.full.Link,
      Email,
      Picture>
{
  Address address;
  URI uri;
  // The lists start empty, so the getters return an empty list rather than null for new objects
  // and for copies whose source lists were null.
  List<Picture> pictures = new LinkedList<>();
  List<de.renlavex.yourshouter.api.model.full.Number> numbers = new LinkedList<>();
  List<de.renlavex.yourshouter.api.model.full.Link> links = new LinkedList<>();
  List<Email> emails = new LinkedList<>();


  public Artist()
  {
    super();
  }

  // Node's no-argument constructor runs implicitly, and only the two inherited fields are set, so
  // the lists stay empty.
  public Artist(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public Artist(
      ArtistData<Source, Address, de.renlavex.yourshouter.api.model.full.Number,
          de.renlavex.yourshouter.api.model.full.Link, Email, Picture> data)
  {
    // Field initializers run after super(data) returns, so the lists below exist before items are
    // added to them; a source with 2 pictures yields a list of 2 new Picture objects.
    super(data);
    this.address = data.getAddress() == null ? null : new Address(data.getAddress());
    // The URI is taken over as is, without being copied.
    this.uri = data.getUri();
    if (data.getPictures() != null)
      data.getPictures().stream().forEach(
          picture -> pictures.add(new Picture(picture)));
    if (data.getNumbers() != null)
      data.getNumbers().stream().forEach(
          number -> numbers.add(new de.renlavex.yourshouter.api.model.full.Number(number)));
    if (data.getLinks() != null)
      data.getLinks().stream().forEach(
          link -> links.add(new de.renlavex.yourshouter.api.model.full.Link(link)));
    if (data.getEmails() != null)
      data.getEmails().stream().forEach(
          email -> emails.add(new Email(email)));
  }

  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.ARTIST;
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
  @XmlAttribute
  public URI getUri()
  {
    return uri;
  }

  @Override
  public void setUri(URI uri)
  {
    this.uri = uri;
  }

  @Override
  @XmlElement(name="picture")
  public List<Picture> getPictures()
  {
    return pictures;
  }

  @Override
  public void setPictures(List<Picture> picture)
  {
    this.pictures = picture;
  }

  @Override
  @XmlElement(name="number")
  public List<de.renlavex.yourshouter.api.model.full.Number> getNumbers()
  {
    return numbers;
  }

  @Override
  public void setNumbers(List<de.renlavex.yourshouter.api.model.full.Number> numbers)
  {
    this.numbers = numbers;
  }

  @Override
  @XmlElement(name="link")
  public List<de.renlavex.yourshouter.api.model.full.Link> getLinks()
  {
    return links;
  }

  @Override
  public void setLinks(List<de.renlavex.yourshouter.api.model.full.Link> links)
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
