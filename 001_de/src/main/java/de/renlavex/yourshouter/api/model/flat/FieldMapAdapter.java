/*
 * Converts a map from TypeInfo to string into a list of field elements for XML. Each element has
 * the key as an attribute, converted by TypeAdapter, and the value as its text. marshal turns map
 * entries into Field beans inside a Fields wrapper. unmarshal puts them back into a HashMap. An
 * empty or null map writes no element at all, while reading always returns a map.
 */
package de.renlavex.yourshouter.api.model.flat;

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
	public Map<TypeInfo,String> unmarshal(Fields fields) throws Exception
	{
		// Always returns a map, empty when the element or its list is missing, so callers need no
		// null check.
		Map<TypeInfo,String> map = new HashMap<>();
		if (fields != null && fields.fields != null)
			for (Field field : fields.fields)
				map.put(field.key, field.value);
		return map;
	}


	@Override
	public Fields marshal(Map<TypeInfo,String> fields) throws Exception
	{
		// An empty map is written the same way as null, so reading it back gives an empty map
		// either way.
		if (fields == null || fields.isEmpty())
			return null;
		else
			return new Fields(fields);
	}



	public static class Fields
	{
		public Fields()
		{
		}


		public Fields(Map<TypeInfo,String> fields)
		{
			// The list follows the map's iteration order, so the order of field elements is
			// whatever the source map gives.
			this.fields = new LinkedList<>();
			for (Map.Entry<TypeInfo,String> entry : fields.entrySet())
				this.fields.add(new Field(entry.getKey(), entry.getValue()));
		}


		List<Field> fields;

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
		public Field()
		{
		}


		public Field(TypeInfo key, String value)
		{
			this.key = key;
			this.value = value;
		}


		TypeInfo key;
		String value;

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
