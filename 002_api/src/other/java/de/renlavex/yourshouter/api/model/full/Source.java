/*
 * Models a source as its uri and name for JAXB XML mapping, plus a database id kept out of the
 * XML. Copies can be built from any SourceData. Identity rests on the uri alone: equals, hashCode
 * and toString all use only it.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.aspects.Shorten;
import de.renlavex.yourshouter.api.model.SourceData;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(
        propOrder =
        {
                "uri",
                "name",
        })
public class Source implements SourceData
{
  // Hidden from XML by the XmlTransient getter, and no constructor here assigns it, so copies
  // start with a null id.
  Long dbid;
  String uri;
  @Shorten
  String name;


  public Source()
  {
  }

  public Source(String uri, String name)
  {
    this.uri = uri;
    this.name = name;
  }

  // Copies only uri and name; data must be non-null.
  public Source(SourceData data)
  {
    this.uri = data.getUri();
    this.name = data.getName();
  }

  @XmlTransient
  public Long getDbId()
  {
    return dbid;
  }

  // XmlID makes the uri the key other elements can point to; XmlAttribute writes it as an
  // attribute.
  @Override
  @XmlAttribute
  @XmlID
  public String getUri()
  {
    return uri;
  }

  @Override
  public void setUri(String uri)
  {
    this.uri = uri;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void setName(String name)
  {
    this.name = name;
  }

  @Override
  public int hashCode()
  {
    return Objects.hashCode(uri);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;

    if (obj == null)
      return false;

    if (!(obj instanceof SourceData))
      return false;

    final SourceData other = (SourceData) obj;

    // Any SourceData with the same uri is equal, even another class; two null uris are equal.
    return Objects.equals(uri, other.getUri());
  }

  @Override
  public String toString()
  {
    return uri;
  }
}
