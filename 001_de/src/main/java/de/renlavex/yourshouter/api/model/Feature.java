/*
 * Immutable feature value whose source and name are set once in the constructor. hashCode and
 * equals both derive from these two fields, so equal features of this class hash alike.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.Objects;

import lombok.Getter;

/**
 * Value object for a feature. Source and name are fixed at construction and make up its identity.
 */
public class Feature
  implements FeatureInfo
{
  @Getter
  final URI source;
  @Getter
  final String name;


  public Feature(URI source, String name)
  {
    this.source = source;
    this.name = name;
  }


  @Override
  public int hashCode()
  {
    int hash = 7;
    // A FeatureInfo of another class that equals this one gets the same hash only if it combines
    // source and name the same way.
    hash = 59 * hash + Objects.hashCode(source);
    hash = 59 * hash + Objects.hashCode(name);
    return hash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    // Any FeatureInfo with the same source and name is equal, not only a Feature.
    if (!(o instanceof FeatureInfo))
      return false;
    FeatureInfo other = (FeatureInfo) o;
    if (!Objects.equals(source, other.getSource()))
      return false;
    return Objects.equals(name, other.getName());
  }

  @Override
  public String toString()
  {
    // Returns the name, which is null if the feature was constructed with null.
    return name;
  }
}
