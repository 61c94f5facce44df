/*
 * Exposes an Artist model object to JAXB as an "artist" element without copying its data into this
 * class. Every ArtistData accessor forwards to the wrapped Artist, so reading or writing through
 * this view changes that Artist directly. The same Artist is handed to LooseNode through super and
 * setNode, so node-level and artist-level properties always refer to one object. The propOrder
 * fixes the order of the artist-specific elements: address, pictures, numbers, links, emails.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriPictureDataAdapter;
import de.renlavex.yourshouter.api.model.Address;
import de.renlavex.yourshouter.api.model.Artist;
import de.renlavex.yourshouter.api.model.ArtistData;
import de.renlavex.yourshouter.api.model.Email;
import de.renlavex.yourshouter.api.model.Link;
import de.renlavex.yourshouter.api.model.Number;
import de.renlavex.yourshouter.api.model.Picture;
import de.renlavex.yourshouter.api.model.Source;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "artist")
@XmlType(propOrder =
{
  "address",
  "pictures",
  "numbers",
  "links",
  "emails"
})
public class LooseArtist
	extends LooseNode
	implements ArtistData<Source, Address, Number, Link, Email, Picture>
{
  // Must be the same object LooseNode holds; setArtist updates both so they stay in step.
  private Artist artist;

  public LooseArtist()
  {
    // JAXB needs a no-argument constructor to unmarshal; it starts from an empty Artist and
    // unmarshalled values are written into it through the setters.
    this(new Artist());
  }

  public LooseArtist(Artist artist)
  {
    super(artist);
    this.artist = artist;
  }

  public LooseArtist(ArtistData<Source, Address, Number, Link, Email, Picture> data)
  {
    // Wraps a new Artist built by Artist's data constructor rather than wrapping the data object
    // itself.
    this(new Artist(data));
  }

  // Marked transient so the wrapped model is not written as its own element; only the delegated
  // properties appear in the XML.
  @XmlTransient
  public final Artist getArtist()
  {
    return artist;
  }

  public final void setArtist(Artist artist)
  {
    // The superclass is switched first so that node-level getters read from the new Artist too;
    // without it they would still read the previous one.
    super.setNode(artist);
    this.artist = artist;
  }

  @Override
  public final Address getAddress()
  {
    return artist.getAddress();
  }

  @Override
  public final void setAddress(Address address)
  {
    artist.setAddress(address);
  }

  // Each list entry is written as its own repeated number element, with no enclosing wrapper
  // element.
  @Override
  @XmlElement(name = "number")
  public final List<Number> getNumbers()
  {
    return artist.getNumbers();
  }

  @Override
  public final void setNumbers(List<Number> numbers)
  {
    artist.setNumbers(numbers);
  }

  @Override
  @XmlElement(name = "link")
  public final List<Link> getLinks()
  {
    return artist.getLinks();
  }

  @Override
  public final void setLinks(List<Link> links)
  {
    artist.setLinks(links);
  }

  @Override
  @XmlElement(name = "email")
  public final List<Email> getEmails()
  {
    return artist.getEmails();
  }

  @Override
  public final void setEmails(List<Email> emails)
  {
    artist.setEmails(emails);
  }

  // Each Picture passes through UntypedUriPictureDataAdapter when marshalled and unmarshalled, and
  // is written as a repeated picture element.
  @Override
  @XmlJavaTypeAdapter(UntypedUriPictureDataAdapter.class)
  @XmlElement(name = "picture")
  public final List<Picture> getPictures()
  {
    return artist.getPictures();
  }

  @Override
  public final void setPictures(List<Picture> pictures)
  {
    artist.setPictures(pictures);
  }
}
