/*
 * Maps LinkInfo to and from the Link proxy. The link's URI is the element text, and type, icon and
 * extra are attributes. Unmarshal copies all four values into a Factory-created LinkInfo, and
 * marshal copies the model into a new Link. Null gives null. Type and icon go through their own
 * adapters to become attribute strings.
 */
package de.renlavex.yourshouter.api.model.ref;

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
		if (proxy==null)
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
		if (link==null)
			return null;
		
		return new Link(link);
	}


	/**
	 * Bound to TypeInfo and MediaData, so the copy constructor's values from a raw LinkInfo must
	 * be of those types.
	 */
	public static class Link implements LinkInfo<TypeInfo, MediaData>
	{
		TypeInfo type;

		MediaData icon;

		String extra;

		URI value;


		public Link() {}

		public Link(LinkInfo link)
		{
			this.type  = link.getType();
			this.value = link.getValue();
			this.icon  = link.getIcon();
			this.extra = link.getExtra();
		}


		/**
		 * TypeAdapter turns the TypeInfo into the attribute's string.
		 */
		@Override
		@XmlAttribute
		@XmlJavaTypeAdapter(TypeAdapter.class)
		public TypeInfo getType()
		{
			return this.type;
		}
		@Override
		public void setType(TypeInfo type)
		{
			this.type = type;
		}

		/**
		 * The URI is the element's text content.
		 */
		@Override
		@XmlValue
		public URI getValue()
		{
			return this.value;
		}
		@Override
		public void setValue(URI value)
		{
			this.value = value;
		}

		/**
		 * StringMediaDataAdapter converts the icon between MediaData and an attribute string.
		 */
		@Override
		@XmlJavaTypeAdapter(StringMediaDataAdapter.class)
		@XmlAttribute
		public MediaData getIcon()
		{
			return this.icon;
		}
		@Override
		public void setIcon(MediaData icon)
		{
			this.icon = icon;
		}

		@Override
		@XmlAttribute
		public String getExtra()
		{
			return this.extra;
		}
		@Override
		public void setExtra(String extra)
		{
			this.extra = extra;
		}

		/**
		 * Orders only by type; the URI, icon and extra are ignored. A null type sorts first: null
		 * against non-null gives -1, non-null against null gives 1, and two nulls give 0.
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
