/*
 * Turns a JSON value into a NodeData in one of two ways: an inline object is parsed, or a string
 * reference is looked up in the shared stage. Subclasses supply a NodeParser that reads an object
 * body and a UriModifier that adjusts a parsed reference before lookup. A parsed object is passed
 * to the stage's handle method before being returned. A scalar goes through Uri.parse, the
 * modifier, absolute against the stage config's source, and then stage.get. A missing node or a
 * malformed URI is logged and yields null instead of an exception.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractJsonDeserializer
extends JsonDeserializer<NodeData>
{
  protected final static Logger LOG =
      LoggerFactory.getLogger(AbstractJsonDeserializer.class);

  /**
   * Reads an object body; named parser, so inside deserialize this.parser is the NodeParser while
   * the plain parser argument is Jackson's JsonParser.
   */
  private final NodeParser parser;
  private final UriModifier modifier;


  protected AbstractJsonDeserializer(
      NodeParser parser,
      UriModifier modifier)
  {
    this.parser = parser;
    this.modifier = modifier;
  }

  public final NodeData deserialize(
      JsonParser parser,
      DeserializationContext context)
      throws IOException, JsonProcessingException
  {
    // Moves past the opening brace so the NodeParser starts at the first field name.
    if (parser.getCurrentToken() == JsonToken.START_OBJECT)
      parser.nextToken();

    // After that step an object sits on FIELD_NAME or END_OBJECT, neither of them scalar, so only
    // strings, numbers and the like fall through to the reference lookup below.
    if (!parser.getCurrentToken().isScalarValue())
    {
      NodeData node = this.parser.parse(parser, context);
      Storage.getStage().handle(node);
      return node;
    }

    String value = parser.getValueAsString();
    NodeData node = null;

    try {
      Uri uri = Uri.parse(value);
      uri = modifier.typed(uri);
      uri = uri.absolute(Storage.getStage().getConfig().getSource());
      node = Storage.getStage().get(uri);
      if (node == null)
        LOG.error("found no node for uri {}", value);
    }
    catch (Uri.InvalidUriException e) {
      LOG.error("invalid URI " + value + ": " + e.getMessage());
    }

    return node;
  }

  /**
   * Ignores the type deserializer, so polymorphic type info is not applied and values go through
   * the same object-or-reference logic.
   */
  public final Object deserializeWithType(
      JsonParser parser,
      DeserializationContext context,
      TypeDeserializer typeDeserializer)
      throws IOException
  {
    return deserialize(parser, context);
  }


  protected interface NodeParser
  {
    public NodeData parse(
        JsonParser parser,
        DeserializationContext context)
        throws IOException;
  }


  protected interface UriModifier
  {
    public Uri typed(Uri uri);
  }
}
