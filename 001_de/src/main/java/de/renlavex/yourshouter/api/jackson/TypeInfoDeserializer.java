/*
 * Turns a JSON string value into the TypeInfo of that name. The name is looked up in the
 * configuration of the current Storage stage.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;

import java.io.IOException;

public class TypeInfoDeserializer extends JsonDeserializer<TypeInfo>
{
  @Override
  public TypeInfo deserialize(JsonParser p, DeserializationContext ctxt) throws IOException
  {
    Stage stage = Storage.getStage();
    String name = p.getValueAsString();
    TypeInfo type = stage.getConfig().getType(name);
    // An unknown name is reported to the stage with a TypeIdentifier, and the null lookup result
    // is then returned.
    if (type == null)
      stage.notFound(new TypeIdentifier(name));
    return type;
  }
}
