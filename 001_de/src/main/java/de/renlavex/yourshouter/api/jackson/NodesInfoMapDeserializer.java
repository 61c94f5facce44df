/*
 * Reads a JSON object mapping type names to arrays of node URIs and builds a map from TypeInfo to
 * NodesInfo. Each field name is resolved through the stage config, and each array element is
 * parsed as a URI, made absolute against the config's source and looked up in the stage. Found
 * nodes are collected in order into a NodesInfo created by Factory. Structural errors throw a
 * wrong-token exception, while unknown URIs and invalid URIs are only logged and skipped.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodesInfoMapDeserializer
extends JsonDeserializer<Map<TypeInfo, NodesInfo>>
{
  /**
   * Registered under AbstractJsonDeserializer's class, so these messages appear under that logger
   * name.
   */
  protected final static Logger LOG =
      LoggerFactory.getLogger(AbstractJsonDeserializer.class);

  @Override
  public final Map<TypeInfo, NodesInfo> deserialize(
      JsonParser parser,
      DeserializationContext context)
      throws IOException, JsonProcessingException
  {
    // Unlike the shared node deserializer, a scalar is not accepted here; the value must be an
    // object.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT)
      throw context.wrongTokenException(
          parser,
          JsonToken.START_OBJECT,
          null);

    Map<TypeInfo, NodesInfo> map = new HashMap<>();
    Stage stage = Storage.getStage();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME)
        throw context.wrongTokenException(
            parser,
            JsonToken.FIELD_NAME,
            null);

      String name = parser.getText();
      TypeInfo type = stage.getConfig().getType(name);

      // If notFound returns normally, processing continues and null becomes the key for this
      // entry.
      if (type == null)
        stage.notFound(new TypeIdentifier(name));

      if (parser.nextToken() != JsonToken.START_ARRAY)
        throw context.wrongTokenException(
            parser,
            JsonToken.START_ARRAY,
            null);

      List<NodeData> list = new LinkedList<>();

      // Each element is read as a string; with no typed modifier applied, unlike the per-type
      // deserializers, references must resolve as written.
      while (parser.nextToken() != JsonToken.END_ARRAY)
      {
        String value = parser.getValueAsString();
        try
        {
          Uri uri = Uri
              .parse(value)
              .absolute(stage.getConfig().getSource());
          NodeData node = stage.get(uri);
          // Unresolved references are dropped, so the list can be shorter than the JSON array.
          if (node == null)
            LOG.error("found no node for uri {}", value);
          else
            list.add(node);
        }
        catch (Uri.InvalidUriException e)
        {
          LOG.error("invalid URI " + value + ": " + e.getMessage());
        }
      }

      NodesInfo nodes = Factory.createNodes();
      nodes.setType(type);
      nodes.setNodes(list);
      // A repeated type name, or two names that resolve to the same TypeInfo, replace the earlier
      // entry.
      map.put(type, nodes);
    }

    return map;
  }

  public final Object deserializeWithType(
      JsonParser parser,
      DeserializationContext context,
      TypeDeserializer typeDeserializer)
      throws IOException
  {
    // Type info is ignored and the plain map logic runs.
    return deserialize(parser, context);
  }
}
