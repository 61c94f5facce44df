/*
 * Writes a NodesInfo as a JSON array of each node's relative URI string, which is the form the map
 * deserializer reads back and resolves against the stage's source.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;

import java.io.IOException;
import java.util.List;

public class NodesInfoSerializer
extends JsonSerializer<NodesInfo>
{
  @Override
  public void serialize(
      NodesInfo nodes,
      JsonGenerator generator,
      SerializerProvider serializers)
      throws IOException, JsonProcessingException
  {
    // A missing NodesInfo and a null list come out as JSON null; an empty list is an empty array.
    if (   nodes == null
        || nodes.getNodes() == null)
    {
      generator.writeNull();
    }
    else
    {
      generator.writeStartArray();
      for (NodeData node : (List<NodeData>) nodes.getNodes())
        generator.writeString((node).getUri().relative().toString());
      generator.writeEndArray();
    }
  }

  @Override
  public void serializeWithType(
      NodesInfo nodes,
      JsonGenerator generator,
      SerializerProvider serializers,
      TypeSerializer typeSer) throws IOException
  {
    // No type wrapper is written, so the output stays a bare array or null.
    serialize(nodes, generator, serializers);
  }
}
