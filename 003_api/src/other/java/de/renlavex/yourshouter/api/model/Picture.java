/*
 * A node holding a picture's link and credit, whose type is always PICTURE. The link is named
 * "uri" in XML here and in JSON through PictureData.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"link", "credit"})
public class Picture
	extends
		Node
	implements
		PictureData<Source>
{
	URI link;
	String credit;


	public Picture() {}

	// Sets only link and credit; id, source, locale and the other Node fields stay null.
	public Picture(URI link, String credit)
	{
		this.link = link;
		this.credit = credit;
	}

  public Picture(PictureData<Source> data)
  {
    super(data);

    this.link = data.getLink();
    this.credit = data.getCredit();
  }

	@Override
  public Type getType()
  {
    return Type.PICTURE;
  }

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

  @XmlElement(name = "uri")
	@Override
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
