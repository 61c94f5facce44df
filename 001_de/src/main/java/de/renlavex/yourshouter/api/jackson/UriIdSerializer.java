/*
 * Writes media as JSON. Media without an id is written whole, and media with an id is written as a
 * small reference object holding only its link and its id.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.MediaData;

import java.io.IOException;

public class UriIdSerializer extends JsonSerializer<MediaData>
{
  @Override
  public void serialize(
      MediaData media,
      JsonGenerator g,
      SerializerProvider serializers) throws IOException, JsonProcessingException
  {
    if (media.getId() == null)
    {
        g.writeObject(media);
    }
    else
    {
      // The reference object has at most the two fields "uri" and "@id". For example, media with
      // id "5" and no link gives {"@id":"5"}.
      g.writeStartObject();
      // The field is written only when the link is set, as an ASCII string.
      if (media.getLink() != null)
        g.writeStringField("uri", media.getLink().toASCIIString());
      g.writeStringField("@id", media.getId());
      g.writeEndObject();
    }
  }

  @Override
  public void serializeWithType(
      MediaData dataEntry,
      JsonGenerator g,
      SerializerProvider serializers,
      TypeSerializer typeSer) throws IOException
  {
    // Type information is ignored, so typed and untyped calls give the same output.
    serialize(dataEntry, g, serializers);
  }
}
