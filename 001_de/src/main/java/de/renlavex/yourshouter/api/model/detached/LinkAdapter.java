/*
 * Maps link entries to an XML element whose text is the URI and whose type, icon and extra are
 * attributes. Marshalling copies a LinkInfo into the Link proxy; unmarshalling copies the four
 * fields into a new object from Factory. Null maps to null in both directions, and links sort by
 * type only.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jaxb.StringMediaDataAdapter;
import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class LinkAdapter
  extends XmlAdapter<LinkAdapter.Link, LinkInfo>
{
  @Override
  public LinkInfo unmarshal(Link proxy) throws Exception
  {
    if (proxy == null)
      return null;

    LinkInfo link = Factory.createLink();
    link.setType(proxy.type);
    link.setValue(proxy.value);
    link.setIcon(proxy.icon);
    link.setExtra(proxy.extra);
    return link;
  }

  @Override
  public Link marshal(LinkInfo link) throws Exception
  {
    if (link == null)
      return null;

    return new Link(link);
  }


  public static class Link implements LinkInfo<TypeInfo, MediaData>
  {
    TypeInfo type;
    MediaData icon;
    String extra;
    /**
     * The link target is held as a java.net.URI and written as the element text.
     */
    URI value;

    public Link()
    {
    }

    public Link(LinkInfo link)
    {
      type = link.getType();
      value = link.getValue();
      icon = link.getIcon();
      extra = link.getExtra();
    }

    @Override
    @XmlAttribute
    @XmlJavaTypeAdapter(TypeAdapter.class)
    public TypeInfo getType()
    {
      return type;
    }

    @Override
    public void setType(TypeInfo type)
    {
      this.type = type;
    }

    @Override
    @XmlValue
    public URI getValue()
    {
      return value;
    }

    @Override
    public void setValue(URI value)
    {
      this.value = value;
    }

    /**
     * StringMediaDataAdapter turns the icon into attribute text and back.
     */
    @XmlJavaTypeAdapter(StringMediaDataAdapter.class)
    @XmlAttribute
    @Override
    public MediaData getIcon()
    {
      return icon;
    }

    @Override
    public void setIcon(MediaData icon)
    {
      this.icon = icon;
    }

    @XmlAttribute
    @Override
    public String getExtra()
    {
      return extra;
    }

    @Override
    public void setExtra(String extra)
    {
      this.extra = extra;
    }

    /**
     * Ordering ignores the URI: a null type sorts before any set type, two null types give 0, and
     * otherwise TypeInfo.compareTo decides. A link without a type compared with one that has a
     * type returns -1.
     */
    @Override
    public int compareTo(LinkInfo link)
    {
      if (type == null)
        return link.getType() == null ? 0 : -1;
      if (link.getType() == null)
        return 1;
      return type.compareTo(link.getType());
    }
  }
}
