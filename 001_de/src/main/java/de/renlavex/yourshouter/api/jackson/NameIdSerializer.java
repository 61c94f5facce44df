/*
 * Writes a node either in full or, once it has an id, as a short reference object holding only its
 * name and id.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.NodeData;

import java.io.IOException;

public class NameIdSerializer
extends JsonSerializer<NodeData>
{
	@Override
	public void serialize(
			NodeData node,
			JsonGenerator generator,
			SerializerProvider serializers)
			throws IOException, JsonProcessingException
	{
		// A node without an id cannot be referenced, so it is written out in full through the
		// generator's normal serialization.
		if (node.getId() == null)
		{
			generator.writeObject(node);
		}
		else
		{
			generator.writeStartObject();
			if (node.getName() != null)
				generator.writeStringField("name", node.getName());
			// Example: name "Foo" and id "42" give {"name":"Foo","@id":"42"}; with no name only
			// "@id" appears.
			generator.writeStringField("@id", node.getId());
			generator.writeEndObject();
		}
	}

	@Override
	public void serializeWithType(
			NodeData dataEntry,
			JsonGenerator generator,
			SerializerProvider serializers,
			TypeSerializer typeSer) throws IOException
	{
		// Type info is ignored so the reference form never gets a type wrapper.
		serialize(dataEntry, generator, serializers);
	}
}
