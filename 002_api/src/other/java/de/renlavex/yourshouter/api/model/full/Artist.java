/*
 * Holds the full, JAXB-mapped record of an artist: an address, a URI capped by @Shorten(511), and
 * four lists of pictures, phone numbers, links and emails. The copy constructor builds a separate
 * copy from any ArtistData by wrapping each nested value in a new full-model object. The getters
 * and setters hand over and store the same list references, so callers share state with the
 * instance.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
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
@XmlType(propOrder = {"address", "uri", "pictures", "numbers", "links", "emails"})
public class Artist extends Node implements ArtistData<Source, Address, Number, Link, Email, Picture>
{
	Address address;
	// every write to this field is shortened by the ShortenAspect
	@Shorten(511)
	URI uri;
	// The lists start empty, so a getter returns null only after a setter has stored null.
	List<Picture> pictures = new LinkedList<Picture>();
	List<Number> numbers = new LinkedList<Number>();
	List<Link> links = new LinkedList<Link>();
	List<Email> emails = new LinkedList<Email>();


	public Artist()
	{
		super();
	}


	// Assigns the id and name fields declared in Node directly, leaving the address, URI and lists
	// at their defaults.
	public Artist(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	// A null address or a null source list leaves the address null or the list empty. For example,
	// data with two links and null emails gives two new Link copies and an empty email list.
	public Artist(ArtistData<Source, Address, Number, Link, Email, Picture> data)
	{
		super(data);

		this.address =
				data.getAddress() == null
				?
				null
				:
				new Address(data.getAddress());
		this.uri = data.getUri();
		if (data.getPictures() != null)
			data
				.getPictures()
				.stream()
				.forEach(
					picture -> pictures.add(new Picture(picture)));
		if (data.getNumbers() != null)
			data
				.getNumbers()
				.stream()
				.forEach(
					number -> numbers.add(new Number(number)));
		if (data.getLinks() != null)
			data
				.getLinks()
				.stream()
				.forEach(
					link -> links.add(new Link(link)));
		if (data.getEmails() != null)
			data
				.getEmails()
				.stream()
				.forEach(
					email -> emails.add(new Email(email)));
	}


	@Override
	public DataEntry.Type getType()
	{
		// A fixed tag, so every Artist reports ARTIST whatever its contents.
		return DataEntry.Type.ARTIST;
	}


	/**
	 * {@inheritDoc}
	 * @return The address of the artist
	 */
	@Override
	public Address getAddress()
	{
		return this.address;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAddress(Address address)
	{
		this.address = address;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	@XmlAttribute
	public URI getUri()
	{
		return uri;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUri(URI uri)
	{
		this.uri = uri;
	}


	/**
	 * {@inheritDoc}
	 * @return The pictures of the artist
	 */
	@Override
	@XmlElement(name = "picture")
	public List<Picture> getPictures()
	{
		// Returns the live list, so adding to it changes this artist directly.
		return pictures;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPictures(List<Picture> pictures)
	{
		// Stores the given reference without copying it, so later changes by the caller show up
		// here.
		this.pictures = pictures;
	}


	/**
	 * {@inheritDoc}
	 * @return The numbers of the artist
	 */
	@Override
	@XmlElement(name = "number")
	public List<Number> getNumbers()
	{
		return numbers;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setNumbers(List<Number> numbers)
	{
		this.numbers = numbers;
	}


	/**
	 * {@inheritDoc}
	 * @return The webpage-links of the artist
	 */
	@Override
	@XmlElement(name = "link")
	public List<Link> getLinks()
	{
		return links;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLinks(List<Link> links)
	{
		this.links = links;
	}


	/**
	 * {@inheritDoc}
	 * @return The emails of the artist
	 */
	@Override
	@XmlElement(name = "email")
	public List<Email> getEmails()
	{
		return emails;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEmails(List<Email> emails)
	{
		this.emails = emails;
	}

}
