/*
 * Resolves a JSON map key to the TypeInfo of that name from the current stage's configuration, so
 * maps can be keyed by type.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;

import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;

public class TypeKeyDeserializer extends KeyDeserializer
{
  @Override
  public Object deserializeKey(String name, DeserializationContext context)
  {
    Stage stage = Storage.getStage();
    TypeInfo type = stage.getConfig().getType(name);
    // Unknown names are passed to the stage's notFound, and null is returned as the key.
    if (type == null)
      stage.notFound(new TypeIdentifier(name));
    return type;
  }
}
