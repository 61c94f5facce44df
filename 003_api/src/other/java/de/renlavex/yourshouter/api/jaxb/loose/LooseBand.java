/*
 * Extends the artist mapping to a band element by wrapping a Band. The Band is passed up to
 * LooseArtist, so all artist properties read from it, and the band's artists are added as repeated
 * artist elements.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
import de.renlavex.yourshouter.api.model.Address;
import de.renlavex.yourshouter.api.model.Artist;
import de.renlavex.yourshouter.api.model.Band;
import de.renlavex.yourshouter.api.model.BandData;
import de.renlavex.yourshouter.api.model.Email;
import de.renlavex.yourshouter.api.model.Link;
import de.renlavex.yourshouter.api.model.Number;
import de.renlavex.yourshouter.api.model.Picture;
import de.renlavex.yourshouter.api.model.Source;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "band")
public class LooseBand
		extends LooseArtist
		implements BandData
				<
					Source,
					Address,
					Number,
					Link,
					Email,
					Picture,
					Artist
				>
{
	/**
	 * Same object that LooseArtist and LooseNode hold, kept as a Band for the artists accessors.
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

	public LooseBand(BandData
		<Source, Address, Number, Link, Email, Picture, Artist> data)
	{
		this(new Band(data));
	}

	@XmlTransient
	public final Band getBand()
	{
		return band;
	}

	/**
	 * Goes through setArtist, which also resets LooseNode's node, so all three references stay on
	 * one object.
	 */
	public final void setBand(Band band)
	{
		super.setArtist(band);
		this.band = band;
	}

	/**
	 * Each member artist is written as a separate artist element, converted through
	 * StringNodeDataAdapter.
	 */
	@XmlElement(name = "artist")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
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
