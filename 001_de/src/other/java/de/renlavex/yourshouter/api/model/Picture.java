/*
 * Represents a picture as a Node holding its URI and an optional credit text, written to XML as
 * <uri> followed by credit.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"link", "credit"})
public class Picture
		extends Node
		implements PictureData<Source>
{
	URI link;
	String credit;

	public Picture()
	{
	}

	public Picture(URI link)
	{
		this.link = link;
	}

	public Picture(URI link, String credit)
	{
		this.link = link;
		this.credit = credit;
	}

	// Copies the Node part through super(data), then takes link and credit as returned. The
	// URI-based constructors instead go through Node's no-argument constructor.
	public Picture(PictureData<Source> data)
	{
		super(data);
		this.link = data.getLink();
		this.credit = data.getCredit();
	}

	@Override
	public Type getType() { return Type.PICTURE; }

	@Override
	public String getCredit()
	{
		return credit;
	}

	@Override
	public void setCredit(String credit)
	{
		this.credit = credit;
	}

	@Override
	@XmlElement(name = "uri")
	public URI getLink()
	{
		return link;
	}

	@Override
	public void setLink(URI link)
	{
		this.link = link;
	}
}
