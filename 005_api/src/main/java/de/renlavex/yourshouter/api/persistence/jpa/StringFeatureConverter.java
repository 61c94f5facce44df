/*
 * Stores a Feature as its name and rebuilds it on load with the thread's SOURCE, which must be set
 * beforehand; null stays null both ways.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.Feature;

import javax.persistence.AttributeConverter;

public class StringFeatureConverter implements AttributeConverter<Feature, String>
{
  @Override
  public String convertToDatabaseColumn(Feature feature)
  {
    if (feature == null)
      return null;

    return feature.getName();
  }

  @Override
  public Feature convertToEntityAttribute(String name)
  {
    if (name == null)
      return null;

    return new Feature(JpaNodeRepository.SOURCE.get(), name);
  }
}
