/*
 * Converts between EmailInfo and an XML bean. The address is the element text, and type, icon and
 * extra are attributes. unmarshal copies all four values into a new object from
 * Factory.createEmail. marshal copies them into a new Email. Type and icon are not plain strings,
 * so they go through TypeAdapter and StringMediaDataAdapter to become attribute text. A null input
 * gives null both ways.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.jaxb.StringMediaDataAdapter;
import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class EmailAdapter
		extends XmlAdapter<EmailAdapter.Email, EmailInfo>
{
	@Override
	public EmailInfo unmarshal(Email proxy) throws Exception
	{
		if (proxy == null)
			return null;
		else
		{
			// Copies every field one by one, so a field added to Email must also be copied here
			// and in the copy constructor, or it will be lost on reading.
			EmailInfo email = Factory.createEmail();
			email.setType(proxy.getType());
			email.setValue(proxy.getValue());
			email.setIcon(proxy.getIcon());
			email.setExtra(proxy.getExtra());
			return email;
		}
	}


	@Override
	public Email marshal(EmailInfo email) throws Exception
	{
		if (email == null)
			return null;
		else
			return new Email(email);
	}



	/**
	 * The bean fixes the generic parameters of EmailInfo to TypeInfo and MediaData, which the
	 * attribute adapters convert.
	 */
	public static class Email
			implements EmailInfo<TypeInfo, MediaData>
	{
		public Email()
		{
		}


		public Email(EmailInfo link)
		{
			this.type = link.getType();
			this.value = link.getValue();
			this.icon = link.getIcon();
			this.extra = link.getExtra();
		}


		TypeInfo type;
		String value;
		String extra;
		MediaData icon;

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

		@Override
		@XmlValue
		public String getValue()
		{
			return this.value;
		}

		@Override
		public void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * The icon is written as a string attribute via StringMediaDataAdapter, not as a nested
		 * media element.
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
		 * Emails are ordered by type alone, and a null type comes first. For example, this.type
		 * null against a non-null type gives -1, and both null gives 0. Two emails with equal
		 * types compare as 0 even if their addresses differ.
		 */
		@Override
		public int compareTo(EmailInfo link)
		{
			if (this.type == null)
				return link.getType() == null ?  0 : -1;
			if (link.getType() == null)
				return 1;

			return this.type.compareTo(link.getType());
		}
	}
}
