/*
 * Immutable type identified by a source URI and a name; both fields are final and have only
 * getters. Ordering, hashing and equality all use the same two fields, so equal types also compare
 * as 0.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.util.Comparator;
import java.util.Objects;

import lombok.Getter;

/**
 * Value object for a type. Source and name are fixed at construction and make up its identity.
 */
public class Type
  implements TypeInfo
{
  /**
   * nullsFirst puts a missing source before any URI. Two missing sources compare as equal, and the
   * comparison then falls through to the name.
   */
  private static final Comparator<URI> SOURCES = Comparator.nullsFirst(Comparator.naturalOrder());


  @Getter
  final URI source;
  @Getter
  final String name;


  public Type(URI source, String name)
  {
    this.source = source;
    this.name = name;
  }


  /**
   * Sorts by source, a missing source first, and then by name.
   */
  @Override
  public int compareTo(TypeInfo other)
  {
    int result = Objects.compare(source, other.getSource(), SOURCES);
    if (result != 0)
      return result;
    // For example, with equal sources the names "Konzert" and "Lesung" give a negative result,
    // because "K" sorts before "L".
    return name.compareTo(other.getName());
  }


  @Override
  public int hashCode()
  {
    int hash = 7;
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
    // Any TypeInfo with the same source and name is equal, not only a Type.
    if (!(o instanceof TypeInfo))
      return false;
    TypeInfo other = (TypeInfo) o;
    if (!Objects.equals(source, other.getSource()))
      return false;
    return Objects.equals(name, other.getName());
  }

  /**
   * The bare name, which is also what a map key of this type becomes in JSON.
   */
  @Override
  public String toString()
  {
    return name;
  }
}
