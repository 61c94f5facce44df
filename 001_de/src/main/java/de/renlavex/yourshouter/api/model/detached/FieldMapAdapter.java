/*
 * Turns a map from type to text into a list of field elements and back, each field carrying its
 * key as an attribute through TypeAdapter and its value as element text. Writing an empty or null
 * map produces no element at all, while reading always yields a map, empty when nothing was
 * present.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.TypeInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class FieldMapAdapter
    extends XmlAdapter<FieldMapAdapter.Fields, Map<TypeInfo, String>>
{
  @Override
  public Map<TypeInfo, String> unmarshal(Fields proxy) throws Exception
  {
    // A fresh HashMap is returned even for a null proxy or a missing list, so callers never
    // receive null from unmarshal.
    Map<TypeInfo, String> map = new HashMap<>();

    if (proxy == null || proxy.fields == null)
      return map;

    // With duplicate keys the later field wins: fields a=x then a=y leave a mapped to y.
    for (Field field : proxy.fields)
      map.put(field.key, field.value);

    return map;
  }

  @Override
  public Fields marshal(Map<TypeInfo, String> fields) throws Exception
  {
    // Returning null for an empty map keeps JAXB from writing an empty wrapper element.
    if (fields == null || fields.isEmpty())
      return null;

    return new Fields(fields);
  }



  public static class Fields
  {
    List<Field> fields;

    public Fields()
    {
    }

    public Fields(Map<TypeInfo, String> fields)
    {
      // Fields follow the given map's entry order, so for a HashMap the written order is not the
      // insertion order.
      this.fields = new LinkedList<>();
      for (Map.Entry<TypeInfo, String> entry : fields.entrySet())
        this.fields.add(new Field(entry.getKey(), entry.getValue()));
    }

    @XmlElement(name="field")
    public List<Field> getFields()
    {
      return fields;
    }

    public void setFields(List<Field> fields)
    {
      this.fields = fields;
    }
  }

  public static class Field
  {
    TypeInfo key;
    String value;

    public Field()
    {
    }

    public Field(TypeInfo key, String value)
    {
      this.key = key;
      this.value = value;
    }

    @XmlAttribute
    @XmlJavaTypeAdapter(TypeAdapter.class)
    public TypeInfo getKey()
    {
      return key;
    }

    public void setKey(TypeInfo key)
    {
      this.key = key;
    }

    @XmlValue
    public String getValue()
    {
      return value;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
  }
}
