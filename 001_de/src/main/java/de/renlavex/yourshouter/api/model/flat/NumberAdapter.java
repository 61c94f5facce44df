/*
 * Maps number info to and from the Number proxy that JAXB writes, where the value is the element
 * text and type, icon and extra are attributes. Reading copies the four fields into an object from
 * Factory.createNumber. Numbers are ordered by type alone.
 */
package de.renlavex.yourshouter.api.model.flat;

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
  public NumberInfo unmarshal(
      Number proxy)
      throws Exception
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
  public Number marshal(
      NumberInfo number)
      throws Exception
  {
    if (number == null)
      return null;

    return new Number(number);
  }


  /**
   * Within this adapter, Number means this nested proxy class, which hides java.lang.Number.
   */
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
     * Compares only the types, so two numbers with the same type but different values compare as
     * equal. A missing type sorts first: null against null gives 0, null against a set type gives
     * -1, and a set type against null gives 1. Otherwise the ordering of TypeInfo decides.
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
