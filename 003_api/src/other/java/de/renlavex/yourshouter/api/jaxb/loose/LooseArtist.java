/*
 * Exposes an Artist model object to JAXB as an artist element. Every ArtistData accessor forwards
 * to the wrapped Artist, which is also handed to LooseNode as its node, so reading or writing XML
 * changes that one object. propOrder fixes the order of address and the repeated pictures,
 * numbers, links and emails elements, which follow whatever LooseNode contributes.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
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
@XmlType(propOrder = { "address", "pictures", "numbers", "links", "emails" })
public class LooseArtist
		extends LooseNode
		implements ArtistData
				<
					Source,
					Address,
					Number,
					Link,
					Email,
					Picture
				>
{
	// Same object that LooseNode holds, typed as Artist so the accessors below need no cast.
	private Artist artist;

	// Gives JAXB the no-argument constructor it instantiates with, backed by a new Artist that the
	// setters then fill.
	public LooseArtist()
	{
		this(new Artist());
	}

	public LooseArtist(Artist artist)
	{
		super(artist);
		this.artist = artist;
	}

	public LooseArtist(ArtistData
		<Source, Address, Number, Link, Email, Picture> data)
	{
		this(new Artist(data));
	}

	@XmlTransient
	public final Artist getArtist()
	{
		return artist;
	}

	// Updates LooseNode's node and this field together; changing only one would make inherited and
	// artist properties read from different objects.
	public final void setArtist(Artist artist)
	{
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

	// There is no wrapper element, so each number in the list becomes its own repeated number
	// element.
	@XmlElement(name = "number")
	@Override
	public final List<Number> getNumbers()
	{
		return artist.getNumbers();
	}

	@Override
	public final void setNumbers(List<Number> numbers)
	{
		artist.setNumbers(numbers);
	}

	@XmlElement(name = "link")
	@Override
	public final List<Link> getLinks()
	{
		return artist.getLinks();
	}

	@Override
	public final void setLinks(List<Link> links)
	{
		artist.setLinks(links);
	}

	@XmlElement(name = "email")
	@Override
	public final List<Email> getEmails()
	{
		return artist.getEmails();
	}

	@Override
	public final void setEmails(List<Email> emails)
	{
		artist.setEmails(emails);
	}

	// Each picture is converted individually through StringNodeDataAdapter.
	@XmlElement(name = "picture")
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@Override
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
