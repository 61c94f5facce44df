/*
 * Converts number info to and from the JAXB class Number, which writes its type, icon and extra as
 * attributes and its value as the element text. unmarshal copies the four fields into an instance
 * from Factory; marshal copies them into a new Number.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.jaxb.StringMediaDataAdapter;
import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class NumberAdapter
		extends XmlAdapter<NumberAdapter.Number, NumberInfo>
{
	@Override
	public NumberInfo unmarshal(Number proxy) throws Exception
	{
		// An absent element maps to null rather than to an empty number.
		if (proxy == null)
			return null;

		NumberInfo number = Factory.createNumber();
		number.setType(proxy.type);
		number.setValue(proxy.value);
		number.setIcon(proxy.icon);
		number.setExtra(proxy.extra);

		return number;
	}

	@Override
	public Number marshal(NumberInfo number) throws Exception
	{
		if (number == null)
			return null;

		return new Number(number);
	}


	public static class Number implements NumberInfo<TypeInfo, MediaData>
	{
		TypeInfo type;
		String value, extra;
		MediaData icon;


		public Number()
		{
		}

		public Number(NumberInfo link)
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
		public String getValue()
		{
			return value;
		}

		@Override
		public void setValue(String value)
		{
			this.value = value;
		}


		/**
		 * The icon media is written as a string attribute through StringMediaDataAdapter.
		 */
		@Override
		@XmlJavaTypeAdapter(StringMediaDataAdapter.class)
		@XmlAttribute
		public MediaData getIcon()
		{
			return icon;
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
			return extra;
		}

		@Override
		public void setExtra(String extra)
		{
			this.extra = extra;
		}


		/**
		 * Orders by type alone: a null type sorts before any non-null type and ties with another
		 * null, so comparing a number of null type with one that has a type gives -1; value, icon
		 * and extra are ignored, so two numbers of the same type compare as 0.
		 */
		@Override
		public int compareTo(NumberInfo link)
		{
			if (type == null)
				return link.getType() == null
						? 0
						: -1;
			if (link.getType() == null)
				return 1;
			return type.compareTo(link.getType());
		}
	}
}
