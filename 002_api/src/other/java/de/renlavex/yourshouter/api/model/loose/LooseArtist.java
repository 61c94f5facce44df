/*
 * Presents a full Artist as a JAXB <artist> element: each accessor declared here forwards to the
 * wrapped Artist, while the annotations set element names, attributes, adapters and the child
 * order given in propOrder. The same Artist is handed to LooseNode by the constructor and by
 * setArtist, so the base class and this class always work on one shared instance.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriPictureDataAdapter;
import de.renlavex.yourshouter.api.model.ArtistData;
import de.renlavex.yourshouter.api.model.full.Address;
import de.renlavex.yourshouter.api.model.full.Artist;
import de.renlavex.yourshouter.api.model.full.Email;
import de.renlavex.yourshouter.api.model.full.Link;
import de.renlavex.yourshouter.api.model.full.Number;
import de.renlavex.yourshouter.api.model.full.Picture;
import de.renlavex.yourshouter.api.model.full.Source;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "artist")
@XmlType(propOrder = {"address", "uri", "pictures", "numbers", "links", "emails"})
public class LooseArtist
extends
        LooseNode
implements
        ArtistData<Source, Address, Number, Link, Email, Picture>
{
    // The same object that the constructors and setArtist pass to the base class; replace it only
    // through setArtist so both references stay equal.
    private Artist artist;

    public LooseArtist()
    {
        // Starts from an empty Artist, for callers such as JAXB that need a no-argument
        // constructor.
        this(new Artist());
    }

    public LooseArtist(Artist artist)
    {
        super(artist);
        this.artist = artist;
    }

    public LooseArtist(ArtistData<Source, Address, Number, Link, Email, Picture> data)
    {
        // Builds a new Artist from the given data and wraps that.
        this(new Artist(data));
    }

    @XmlTransient
    public final Artist getArtist()
    {
        return artist;
    }
    public final void setArtist(Artist artist)
    {
        // The base class is updated first, and LooseBand.setBand reaches it through this method.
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

    // Written as an attribute of <artist> rather than as a child element.
    @Override
    @XmlAttribute
    public URI getUri()
    {
        return artist.getUri();
    }
    @Override
    public void setUri(URI uri)
    {
        artist.setUri(uri);
    }

    // Each number, link and email becomes its own repeated element, with no wrapper element around
    // the list.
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

    // Each picture goes through UntypedUriPictureDataAdapter when written or read.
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
