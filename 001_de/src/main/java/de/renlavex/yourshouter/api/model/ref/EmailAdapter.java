/*
 * Maps EmailInfo to and from the Email proxy, whose address is the element text and whose type,
 * icon and extra are attributes. Unmarshal copies all four values into a Factory-created
 * EmailInfo, and marshal copies the model into a new Email. Null gives null. Type and icon need
 * their own adapters to become attribute strings.
 */
package de.renlavex.yourshouter.api.model.ref;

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
		if (proxy==null)
			return null;

		EmailInfo email = Factory.createEmail();
		email.setType(proxy.type);
		email.setValue(proxy.value);
		email.setIcon(proxy.icon);
		email.setExtra(proxy.extra);
		return email;
	}

	@Override
	public Email marshal(EmailInfo email) throws Exception
	{
		if (email==null)
			return null;
		
		return new Email(email);
	}


	/**
	 * Bound to TypeInfo and MediaData, so the copy constructor's values from a raw EmailInfo must
	 * be of those types.
	 */
	public static class Email implements EmailInfo<TypeInfo, MediaData>
	{
		TypeInfo type;
		String value;
		String extra;
		MediaData icon;


		public Email() {}

		public Email(EmailInfo link)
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
		 * The address is the element's text content.
		 */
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
		 * Orders only by type, ignoring value, icon and extra, so two emails with equal types
		 * compare as 0. A null type sorts first: null against non-null gives -1, non-null against
		 * null gives 1, and two nulls give 0.
		 */
		@Override
		public int compareTo(EmailInfo link)
		{
			if (type == null)
				return link.getType() == null ? 0 : -1;

			if (link.getType() == null)
				return 1;

			return type.compareTo(link.getType());
		}
	}
}
