/*
 * Writes a node as JSON. A node without an id is written whole as an object, and a node with an id
 * is written as a string holding its relative URI.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.NodeData;

import java.io.IOException;

public class RelativeUriSerializer extends JsonSerializer<NodeData>
{
  @Override
  public void serialize(
      NodeData node,
      JsonGenerator g,
      SerializerProvider serializers) throws IOException, JsonProcessingException
  {
    // Only nodes with an id are turned into a URI string; any other node goes through writeObject
    // and the mapper's usual serialization.
    if (node.getId() == null)
      g.writeObject(node);
    else
      g.writeString(node.getUri().relative().toString());
  }

  @Override
  public void serializeWithType(
      NodeData dataEntry,
      JsonGenerator g,
      SerializerProvider serializers,
      TypeSerializer typeSer) throws IOException
  {
    // Type information is ignored, so typed and untyped calls write the same plain string or
    // object with no type wrapper.
    serialize(dataEntry, g, serializers);
  }
}
