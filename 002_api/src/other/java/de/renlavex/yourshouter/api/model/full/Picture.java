/*
 * Models a picture entry, a link plus a credit line, built on Node and mapped to XML by JAXB with
 * the link written before the credit.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PictureData;

import java.net.URI;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder={"link","credit"})
public class Picture
    extends Node
    implements PictureData<Source>
{
  // Every assignment to these fields is shortened by the ShortenAspect
  @Shorten(511)
  URI link;
  @Shorten
  String credit;


  // JAXB unmarshalling needs a no-argument constructor, and both fields start as null.
  public Picture() {}

  public Picture(URI link)
  {
    this.link = link;
  }
  public Picture(
      URI link,
      String credit)
  {
    this(link);
    this.credit = credit;
  }

  public Picture(PictureData<Source> data)
  {
    // Node receives the same data first, then only the two picture fields are copied.
    super(data);
    this.link = data.getLink();
    this.credit = data.getCredit();
  }


  @Override
  public DataEntry.Type getType()
  {
    return DataEntry.Type.PICTURE;
  }

  @Override
  public String getCredit()
  {
    return this.credit;
  }

  @Override
  public void setCredit(String credit)
  {
    this.credit = credit;
  }

  // The property is named link in propOrder but is written to XML as an element named uri.
  @Override
  @XmlElement(name = "uri")
  public URI getLink()
  {
    return this.link;
  }

  @Override
  public void setLink(URI link)
  {
    this.link = link;
  }
}
