/*
 * Maps number info onto an XML element whose text is the value and whose type, icon and extra are
 * attributes. unmarshal copies the proxy into an object from Factory, marshal copies the info into
 * a new Number, and null maps to null both ways.
 */
package de.renlavex.yourshouter.api.model.detached;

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

	public static class Number
			implements NumberInfo<TypeInfo, MediaData>
	{
		TypeInfo type;
		String value;
		String extra;
		MediaData icon;

		public Number()
		{
		}

		/**
		 * Copies the four fields by reference.
		 */
		public Number(NumberInfo link)
		{
			this.type = link.getType();
			this.value = link.getValue();
			this.icon = link.getIcon();
			this.extra = link.getExtra();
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
		 * The icon is written as a string attribute through StringMediaDataAdapter rather than as
		 * a nested media element.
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
		 * Orders by type only, with a missing type first: a null type against a non-null one gives
		 * -1, two null types give 0, and two numbers of equal type compare as 0 whatever their
		 * values.
		 */
		@Override
		public int compareTo(NumberInfo link)
		{
			if (type == null)
				return link.getType() == null ? 0 : -1;
			if (link.getType() == null)
				return 1;

			return type.compareTo(link.getType());
		}
	}
}
