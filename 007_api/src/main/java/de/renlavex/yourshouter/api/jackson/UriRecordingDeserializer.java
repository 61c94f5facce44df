/*
 * Parses a JSON string into a java.net.URI and records it per thread for the map converters to
 * read.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriRecordingDeserializer extends JsonDeserializer
{
  /**
   * Holds the latest URI parsed on each thread.
   */
  final static ThreadLocal<URI> URI = new ThreadLocal<>();

  @Override
  public Object deserialize(JsonParser parser, DeserializationContext context) throws
      IOException,
      JsonProcessingException
  {
    String value = parser.getValueAsString();

    try
    {
      URI uri = new URI(value);
      // Recorded only once parsing succeeds; a bad value leaves the earlier URI in place.
      URI.set(uri);
      return uri;
    }
    catch (URISyntaxException e)
    {
      throw new RuntimeException(value + " is no valid URI", e);
    }
  }
}
