/*
 * Reads a JSON string as a Locale by treating it as a BCP 47 language tag, which is the format
 * LocaleSerializer writes.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import java.io.IOException;
import java.util.Locale;

public class LocaleDeserializer extends JsonDeserializer<Locale>
{
  @Override
  public Locale deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
  {
    // A malformed tag does not throw here; for example, "de-DE" yields German (Germany).
    return Locale.forLanguageTag(jp.getValueAsString());
  }

  @Override
  public Locale deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws IOException
  {
    // Any type metadata is ignored, so the value is always read as a bare tag string.
    return this.deserialize(p, ctxt);
  }
}
