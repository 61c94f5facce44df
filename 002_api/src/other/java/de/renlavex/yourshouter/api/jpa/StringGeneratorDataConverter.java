/*
 * JPA converter that stores a generator node as its URI string and, on load, turns that string
 * back into the node through Storage.
 */
package de.renlavex.yourshouter.api.jpa;

import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.persistence.AttributeConverter;

public class StringGeneratorDataConverter implements AttributeConverter<GeneratorData, String>
{
  @Override
  public String convertToDatabaseColumn(GeneratorData generator)
  {
    // A null generator becomes a NULL column, and a NULL column reads back as null.
    if (generator == null)
      return null;
    return Uri.get(generator).toString();
  }

  @Override
  public GeneratorData convertToEntityAttribute(String uri)
  {
    if (uri == null)
      return null;
    // The cast throws ClassCastException if the URI names a node that is not GeneratorData.
    return (GeneratorData) Storage.getNode(Uri.parse(uri));
  }
}
