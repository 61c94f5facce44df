/*
 * Writes a DataEntry as a plain string reference when it has an id, and as a full object when it
 * has none.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import de.renlavex.yourshouter.api.model.DataEntry;

import java.io.IOException;

public class DataEntrySerializer extends JsonSerializer<DataEntry>
{
  @Override
  public void serialize(DataEntry value, JsonGenerator gen, SerializerProvider serializers) throws IOException,
      JsonProcessingException
  {
    // An entry with id "47" is written as the JSON string "47", and an entry without an id is
    // written out in full through writeObject.
    if(value.getId() == null)
      gen.writeObject(value);
    else
      gen.writeString(value.getId());
  }

  @Override
  public void serializeWithType(DataEntry value, JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) throws IOException
  {
    // Type information is skipped, so a reference stays a bare string even when polymorphic typing
    // is on.
    this.serialize(value, gen, serializers);
  }
}
