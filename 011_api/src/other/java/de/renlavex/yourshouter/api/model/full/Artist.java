/*
 * Holds a full artist record that JAXB maps to XML. It adds an address, a URI and lists of
 * pictures, numbers, links and emails to the fields inherited from Node. The copy constructor
 * builds a record from any ArtistData and copies the address and each list entry into new objects,
 * while the setters store what they are given as it is. The two static body methods do the plain
 * field writes that this package's closure classes run.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.annotations.Shorten;
import de.renlavex.yourshouter.api.model.ArtistData;
import de.renlavex.yourshouter.api.model.DataEntry;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;

@XmlRootElement
@XmlType(propOrder={"address","uri","pictures","numbers","links","emails"})
public class Artist
	extends Node
	implements ArtistData<Source, Address, Number, Link, Email, Picture>
{
	Address address;

	@Shorten(511)
	URI uri;

	// Each list starts empty, so the copy constructor can append to it and a null source list
	// leaves an empty list rather than null.
	List<Picture> pictures = new LinkedList<>();
	List<Number> numbers = new LinkedList<>();
	List<Link> links = new LinkedList<>();
	List<Email> emails = new LinkedList<>();


	/**
	 * Default-Konstruktor für die JAXB-Unterstützung.
	 */
	public Artist()
	{
	}

	public Artist(
			String id,
			String name)
	{
		// Both field writes are shortened by the ShortenAspect
		this.id = id;
		this.name = name;
	}

	/**
	 * Kopier-Konstruktor.
	 *
	 * @param source Das zu kopierende Objekt.
	 */
	public Artist(ArtistData<Source, Address, Number, Link, Email, Picture> source)
	{
		super(source);

		// A null address stays null; otherwise a copy is made, so the two records never share one
		// Address object.
		address = (source.getAddress() == null) ? null : new Address(source.getAddress());
		// The reference is shared rather than copied, which is enough because java.net.URI is
		// immutable.
		this.uri = source.getUri();

		// Each null source list is skipped, keeping the empty list from the field initializer.
		if (source.getPictures() != null)
			source.getPictures().stream().forEach((picture) ->
			{
				this.pictures.add(new Picture(picture));
			});

		if (source.getNumbers() != null)
			source.getNumbers().stream().forEach((number) ->
			{
				this.numbers.add(new Number(number));
			});

		if (source.getLinks() != null)
			source.getLinks().stream().forEach((link) ->
			{
				this.links.add(new Link(link));
			});

		if (source.getEmails() != null)
			source.getEmails().stream().forEach((email) ->
			{
				this.emails.add(new Email(email));
			});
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

	@XmlAttribute
	@Override
	public URI getUri()
	{
		return uri;
	}

	@Override
	public void setUri(
			URI uri)
	{
		this.uri = uri;
	}

	// Without a wrapper annotation, each entry is written as its own repeated picture element
	// directly under the artist.
	@XmlElement(name = "picture")
	@Override
	public List<Picture> getPictures()
	{
		return pictures;
	}

	@Override
	public void setPictures(List<Picture> pictures)
	{
		// The caller's list is kept itself, not copied, so later changes to it show through this
		// artist; null is also accepted.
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

	/**
	 * Plain write of the name field, run by the closure of the ShortenAspect advice.
	 */
	static final void setNameBody(Artist artist, Artist target, String name, JoinPoint point)
	{
		// The parameters follow the order of the state array the closures unpack; only target and
		// name are used.
		target.name = name;
	}

	/**
	 * Plain write of the uri field, run by the closure of the ShortenAspect advice.
	 */
	static final void setUriCopyBody(Artist artist, Artist target, URI uri, JoinPoint point)
	{
		target.uri = uri;
	}
}
