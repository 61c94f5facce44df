/*
 * Generic node deserializer whose object branch reads the declared type of the property being
 * deserialized; references pass through without a type tag.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import de.renlavex.yourshouter.api.model.NodeData;

public class NodeDataDeserializer
extends AbstractJsonDeserializer
implements ContextualDeserializer
{
  /**
   * The registered instance holds a null type; Jackson is expected to call createContextual to get
   * a usable copy before deserializing.
   */
  public NodeDataDeserializer() { this(null); }

  private NodeDataDeserializer(JavaType type)
  {
    super(
        (p, c) -> (NodeData) c.readValue(p, type),
        uri -> uri);
  }

  @Override
  public JsonDeserializer<?> createContextual(
      DeserializationContext context,
      BeanProperty property) throws JsonMappingException
  {
    // Creates a fresh instance bound to this property's declared type, so a field of a NodeData
    // subtype is read as that subtype.
    return new NodeDataDeserializer(property.getType());
  }
}
