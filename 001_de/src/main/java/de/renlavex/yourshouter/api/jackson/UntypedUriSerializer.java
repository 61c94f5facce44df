/*
 * Writes a node as JSON. A node without an id is written whole as an object, and a node with an id
 * is written as a string holding its untyped URI.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.NodeData;

import java.io.IOException;

public class UntypedUriSerializer extends JsonSerializer<NodeData>
{
  @Override
  public void serialize(
      NodeData node,
      JsonGenerator g,
      SerializerProvider serializers) throws IOException, JsonProcessingException
  {
    // This differs from the relative serializer only in calling untyped() rather than relative()
    // on the node's URI.
    if (node.getId() == null)
      g.writeObject(node);
    else
      g.writeString(node.getUri().untyped().toString());
  }

  @Override
  public void serializeWithType(
      NodeData dataEntry,
      JsonGenerator g,
      SerializerProvider serializers,
      TypeSerializer typeSer) throws IOException
  {
    // Type information is ignored, so the output is the same as for an untyped call and has no
    // type wrapper.
    serialize(dataEntry, g, serializers);
  }
}
