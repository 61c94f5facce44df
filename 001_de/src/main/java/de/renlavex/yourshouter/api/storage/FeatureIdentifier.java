/*
 * Identifies a feature by its trimmed, non-empty name. Matching a FeatureInfo ignores case, while
 * equals, compareTo and hashCode use the exact name, so "Bar" matches a feature named "bar"
 * without being equal to an identifier built from "bar".
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.FeatureInfo;

public class FeatureIdentifier extends AbstractIdentifier
{
  public final String name;
  
  
  public FeatureIdentifier(String name)
  {
    super(Type.FEATURE);
    
    if (name == null)
      throw new IllegalArgumentException("Name must not be null!");
    
    this.name = name.trim();
    
    if (this.name.length() == 0)
      throw new IllegalArgumentException("Name must not be empty!");
  }
  
  
  @Override
  public boolean matches(Object o)
  {
    if (!(o instanceof FeatureInfo))
      return false;
    
    // A non-FeatureInfo argument, null included, fails the instanceof test and yields false.
    return name.equalsIgnoreCase(((FeatureInfo)o).getName());
  }
  
  @Override
  public int compareTo(Identifier i)
  {
    if (this == i)
      return 0;
    
    // Identifiers of different kinds are ordered by the ordinal of their Identifier.Type, so a
    // TYPE identifier sorts before a FEATURE one.
    int result = getType().ordinal() - i.getType().ordinal();
    if (result != 0)
      return result;
    
    // This cast assumes that only FeatureIdentifier reports Type.FEATURE, so an identifier whose
    // kind ordinal equals this one's is taken to be the same class.
    FeatureIdentifier other = (FeatureIdentifier)i;
    
    return name.compareTo(other.name);
  }
  
  @Override
  public int hashCode()
  {
    // Combines the kind and the name, so identifiers with equal names agree on their hash,
    // consistent with equals.
    int hash = getType().hashCode() * 7;
    hash += name.hashCode();
    return hash;
  }
  
  @Override
  public boolean equals(Identifier ri)
  {
    if (!(ri instanceof FeatureIdentifier))
    {
      return false;
    }
    else
    {
      FeatureIdentifier ti = (FeatureIdentifier)ri;
      return name.equals(ti.name);
    }
  }
  
  @Override
  public StringBuilder toString(StringBuilder builder)
  {
    return builder
        .append("FEATURE").append("=").append(name);
  }
}
