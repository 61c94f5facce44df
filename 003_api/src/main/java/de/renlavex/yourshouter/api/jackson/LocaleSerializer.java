/*
 * Writes a Locale as a single JSON string holding its BCP 47 language tag, for example "de-DE",
 * which LocaleDeserializer turns back into the same Locale.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;
import java.util.Locale;

public class LocaleSerializer extends JsonSerializer<Locale>
{
  @Override
  public void serialize(Locale value, JsonGenerator gen, SerializerProvider serializers) throws IOException, JsonProcessingException
  {
    // value must not be null, since toLanguageTag is called on it without a check.
    gen.writeString(value.toLanguageTag());
  }

  @Override
  public void serializeWithType(Locale value, JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) throws IOException
  {
    // typeSer is not used, so no type id is written and the output stays a bare string that the
    // deserializer can read.
    this.serialize(value, gen, serializers);
  }
}
