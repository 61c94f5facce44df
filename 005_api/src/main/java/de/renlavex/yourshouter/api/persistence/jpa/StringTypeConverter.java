/*
 * Maps Type the way StringFeatureConverter maps Feature: saved as its name, rebuilt with the
 * thread's SOURCE, null kept as null.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.Type;

import javax.persistence.AttributeConverter;

public class StringTypeConverter implements AttributeConverter<Type, String>
{
  @Override
  public String convertToDatabaseColumn(Type feature)
  {
    if (feature == null)
      return null;

    return feature.getName();
  }

  @Override
  public Type convertToEntityAttribute(String name)
  {
    if (name == null)
      return null;

    return new Type(JpaNodeRepository.SOURCE.get(), name);
  }
}
