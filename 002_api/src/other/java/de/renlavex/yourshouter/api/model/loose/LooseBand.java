/*
 * Extends the artist wrapper into a <band> root element that also carries the band's member
 * artists. The Band passed in is given to LooseArtist as its Artist, so the inherited accessors
 * and getArtists act on one object. setBand updates the node, artist and band references together.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriArtistDataAdapter;
import de.renlavex.yourshouter.api.model.BandData;
import de.renlavex.yourshouter.api.model.full.Address;
import de.renlavex.yourshouter.api.model.full.Artist;
import de.renlavex.yourshouter.api.model.full.Band;
import de.renlavex.yourshouter.api.model.full.Email;
import de.renlavex.yourshouter.api.model.full.Link;
import de.renlavex.yourshouter.api.model.full.Number;
import de.renlavex.yourshouter.api.model.full.Picture;
import de.renlavex.yourshouter.api.model.full.Source;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "band")
public class LooseBand
extends
        LooseArtist
implements
        BandData<Source, Address, Number, Link, Email, Picture, Artist>
{
    /**
     * The same instance the superclass holds as its artist, kept with the Band type so band-only
     * calls need no cast.
     */
    private Band band;

    public LooseBand()
    {
        this(new Band());
    }

    public LooseBand(Band band)
    {
        super(band);
        this.band = band;
    }

    public LooseBand(
            BandData<de.renlavex.yourshouter.api.model.full.Source, de.renlavex.yourshouter.api.model.full.Address, de.renlavex.yourshouter.api.model.full.Number, de.renlavex.yourshouter.api.model.full.Link, de.renlavex.yourshouter.api.model.full.Email, de.renlavex.yourshouter.api.model.full.Picture, de.renlavex.yourshouter.api.model.full.Artist> band)
    {
        // Builds a new Band from the given data and wraps that.
        this(new Band(band));
    }

    @XmlTransient
    public final Band getBand()
    {
        return band;
    }

    public final void setBand(Band band)
    {
        // Goes through setArtist so the node and artist references change before this field does.
        super.setArtist(band);
        this.band = band;
    }

    /**
     * Each member is written as a repeated <artist> child, converted by
     * UntypedUriArtistDataAdapter.
     */
    @Override
    @XmlElement(name = "artist")
    @XmlJavaTypeAdapter(UntypedUriArtistDataAdapter.class)
    public List<Artist> getArtists()
    {
        return band.getArtists();
    }

    @Override
    public void setArtists(List<Artist> artists)
    {
        band.setArtists(artists);
    }
}
