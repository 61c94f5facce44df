/*
 * Maps email entries to an XML element whose text is the address and whose type, icon and extra
 * become attributes. Marshalling copies an EmailInfo into the Email proxy; unmarshalling copies
 * the four fields from the proxy into a new object from Factory. Null maps to null in both
 * directions, and the proxy orders emails by type alone.
 */
package de.renlavex.yourshouter.api.model.detached;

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
    if (email == null)
      return null;

    return new Email(email);
  }


  /**
   * The type attribute goes through TypeAdapter and the icon attribute through
   * StringMediaDataAdapter, so both can be written as attribute text.
   */
  public static class Email implements EmailInfo<TypeInfo, MediaData>
  {
    TypeInfo type;
    String value;
    String extra;
    MediaData icon;

    public Email()
    {
    }

    public Email(EmailInfo link)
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
     * Only the type is compared, with a null type sorting first: null against null gives 0, null
     * against a set type gives -1, and a set type against null gives 1. Two emails whose types
     * compare equal give 0 whatever their addresses.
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
