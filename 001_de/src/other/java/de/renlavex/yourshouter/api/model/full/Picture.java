/*
 * Describes a picture entry as a link and an optional credit text on top of the shared Node data.
 * It marshals the link as an element named "uri", followed by the credit.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PictureData;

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
    this(link);
    this.credit = credit;
  }

  // Lets Node copy its own part of the source first, then takes the link and credit as they are.
  public Picture(PictureData<Source> data)
  {
    super(data);
    this.link = data.getLink();
    this.credit = data.getCredit();
  }


  // Fixed tag that marks this entry as a picture.
  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.PICTURE;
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
