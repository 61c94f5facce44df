/*
 * Reads a NodeData from one of two JSON forms: a scalar reference that is looked up in
 * NodeDataService, or a full object that is read as the declared property type. Jackson calls
 * createContextual to get an instance bound to a property, and type holds the result.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import java.io.IOException;
import java.util.Locale;

public class NodeDataDeserializer extends JsonDeserializer<NodeData> implements ContextualDeserializer
{
  /**
   * The property's declared type; it is null in an instance made with the no-argument constructor.
   */
  private final JavaType type;


  public NodeDataDeserializer()
  {
    this.type = null;
  }

  public NodeDataDeserializer(JavaType type)
  {
    this.type = type;
  }


  @Override
  public NodeData deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
  {
    // A scalar token such as "47" is treated as an id. Anything else is read as a full object.
    if (jp.getCurrentToken().isScalarValue())
    {
      // The JSON never carries a locale, so the lookup always passes a null locale.
      Locale locale = null;
      String xmlId = jp.getValueAsString();
      return NodeDataService.INSTANCE.get(xmlId, locale);
    }
    else
      return (NodeData)ctxt.readValue(jp, type);
  }

  @Override
  public Object deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws IOException
  {
    return this.deserialize(p, ctxt);
  }

  @Override
  public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) throws JsonMappingException
  {
    // Each property gets its own new instance that keeps that property's declared type.
    return new NodeDataDeserializer(property.getType());
  }
}
