/*
 * Holds an artist as a Node with an optional address and lists of pictures, numbers, links and
 * emails, mapped to XML through JAXB annotations. The copy constructor rebuilds each nested value
 * with its own copy constructor. The getters and setters pass list references through unchanged,
 * so callers share, and can change, the stored lists.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder={"address", "pictures", "numbers", "links", "emails"})
public class Artist extends Node
		implements ArtistData<Source, Address, Number, Link, Email, Picture>
{
	Address address;
	List<Picture> pictures;
	List<Number> numbers;
	List<Link> links;
	List<Email> emails;

	// Starts with four empty lists and a null address, so the list getters return lists that can
	// be appended to directly.
	public Artist()
	{
		pictures = new LinkedList<>();
		numbers = new LinkedList<>();
		links = new LinkedList<>();
		emails = new LinkedList<>();
	}

	public Artist(String name) { this.name = name; }

	public Artist(ArtistData<Source, Address, Number, Link, Email, Picture> data)
	{
		super(data);
		// Builds a new Address instead of keeping the source's object; a null source address stays
		// null.
		address = data.getAddress() == null ? null : new Address(data.getAddress());
		pictures = new LinkedList<>();
		// A null source list becomes an empty list, not null. For example, a source with two
		// pictures and null emails gives two new Picture copies and an empty email list.
		if (data.getPictures() != null)
			data.getPictures().stream().forEach(picture -> pictures.add(new Picture(picture)));
		numbers = new LinkedList<>();
		if (data.getNumbers() != null)
			data.getNumbers().stream().forEach(number -> numbers.add(new Number(number)));
		links = new LinkedList<>();
		if (data.getLinks() != null)
			data.getLinks().stream().forEach(link -> links.add(new Link(link)));
		emails = new LinkedList<>();
		if (data.getEmails() != null)
			data.getEmails().stream().forEach(email -> emails.add(new Email(email)));
	}

	@Override
	public Type getType() { return Type.ARTIST; }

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
	@XmlElement(name = "picture")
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
	@XmlElement(name = "number")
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
	@XmlElement(name = "link")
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
	@XmlElement(name = "email")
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
