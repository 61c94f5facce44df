/*
 * Maps a TypeInfo-to-String map to and from a Fields wrapper holding a list of Field entries. Each
 * entry is written as a field element with the key as an attribute and the value as text.
 * Unmarshal rebuilds a HashMap from the list. Marshal turns each map entry into a Field.
 */
package de.renlavex.yourshouter.api.model.ref;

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
		// Always returns a map, empty when the proxy or its list is null. With duplicate keys, the
		// later field overwrites the earlier one.
		Map<TypeInfo, String> map = new HashMap<>();
		if (proxy != null && proxy.fields != null)
			for (Field field : proxy.fields)
				map.put(field.key, field.value);
		return map;
	}

	@Override
	public Fields marshal(Map<TypeInfo, String> fields) throws Exception
	{
		// A null or empty map yields null, so nothing is written; an empty map is not written as
		// an empty wrapper.
		if (fields == null || fields.isEmpty())
			return null;

		return new Fields(fields);
	}


	public static class Fields
	{
		List<Field> fields;


		public Fields()
		{}

		public Fields(Map<TypeInfo, String> fields)
		{
			// The list follows the map's iteration order, so output order depends on the map
			// passed in.
			this.fields = new LinkedList<>();
			for (Map.Entry<TypeInfo, String> entry : fields.entrySet())
				this.fields.add(new Field(entry.getKey(), entry.getValue()));
		}


		/**
		 * Each list entry becomes its own field element.
		 */
		@XmlElement(name = "field")
		public List<Field> getFields()
		{
			return this.fields;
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

		public Field() {}

		public Field(TypeInfo key, String value)
		{
			this.key = key;
			this.value = value;
		}

		/**
		 * TypeAdapter turns the key into the attribute string.
		 */
		@XmlAttribute
		@XmlJavaTypeAdapter(TypeAdapter.class)
		public TypeInfo getKey()
		{
			return this.key;
		}
		public void setKey(TypeInfo key)
		{
			this.key = key;
		}

		@XmlValue
		public String getValue()
		{
			return this.value;
		}
		public void setValue(String value)
		{
			this.value = value;
		}
	}
}
