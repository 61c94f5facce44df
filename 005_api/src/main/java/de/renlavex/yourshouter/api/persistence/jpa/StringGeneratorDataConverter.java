/*
 * Stores a GeneratorData reference as its uri string and resolves it on load through the
 * repository that the auto-configuration assigns to the static field.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.GeneratorData;
import de.renlavex.yourshouter.api.model.Uri;

import javax.persistence.AttributeConverter;

public class StringGeneratorDataConverter implements AttributeConverter<GeneratorData, String>
{
  static JpaNodeRepository repository;


  @Override
  public String convertToDatabaseColumn(GeneratorData generator)
  {
    if (generator == null)
      return null;

    return generator.getUri().toString();
  }

  @Override
  public GeneratorData convertToEntityAttribute(String string)
  {
    if (string == null)
      return null;

    Uri uri = Uri.parse(string);

    // A relative uri takes the source of the node being loaded, so references resolve within that
    // node's source.
    if (!uri.isAbsolute())
      uri = uri.absolute(JpaNodeRepository.SOURCE.get());

    // The lookup yields null when no node has this uri; the cast throws ClassCastException for a
    // node that is not GeneratorData.
    return (GeneratorData)repository.get(uri);
  }
}
