/*
 * Converts links between the model's LinkInfo and a plain Link holder. JAXB writes the holder with
 * type, icon and extra as attributes and the URI as element text. Reading copies the four values
 * into a new link from Factory, and writing copies them into a new Link.
 */
package de.renlavex.yourshouter.api.model.flat;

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
				extends XmlAdapter<LinkAdapter.Link, LinkInfo> {

	@Override
	public LinkInfo unmarshal(Link proxy)
			throws Exception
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
	public Link marshal(LinkInfo link)
			throws Exception
	{
		if (link == null)
			return null;

		return new Link(link);
	}


	public static class Link
	              implements
	                LinkInfo<TypeInfo, MediaData>
	{
		TypeInfo type;
		MediaData icon;
		String extra;
		URI value;


		public Link() {}

		/**
		 * Copies the four field references, and the source link itself is not kept.
		 */
		public Link(LinkInfo link)
		{
			this.type = link.getType();
			this.value = link.getValue();
			this.icon = link.getIcon();
			this.extra = link.getExtra();
		}


		@XmlAttribute
		@XmlJavaTypeAdapter(TypeAdapter.class)
		@Override
		public TypeInfo getType()
		{
			return type;
		}

		@Override
		public void setType(TypeInfo type)
		{
			this.type = type;
		}


		@XmlValue
		@Override
		public URI getValue()
		{
			return value;
		}

		@Override
		public void setValue(URI link)
		{
			this.value = link;
		}


		@XmlAttribute
		@XmlJavaTypeAdapter(StringMediaDataAdapter.class)
		@Override
		public MediaData getIcon()
		{
			return this.icon;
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
		 * Links are ordered by type alone, with a null type sorting before any set type. Two links
		 * without a type compare 0, and a link with no type against a typed one gives -1. Two
		 * typed links use the types' own comparison, so links of equal type compare 0 even when
		 * their URIs differ.
		 */
		@Override
		public int compareTo(LinkInfo link)
		{
			if (type == null)
			{
				return link.getType() == null ? 0 : -1;
			}
			else
			{
				if (link.getType() == null)
					return 1;

				return type.compareTo(link.getType());
			}
		}
	}
}
