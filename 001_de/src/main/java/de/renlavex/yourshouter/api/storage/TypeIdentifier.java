/*
 * Identifies a TypeInfo by a trimmed, non-empty name. matches compares it with a TypeInfo's name
 * ignoring case, but without trimming that name. equals, hashCode and compareTo use the exact
 * trimmed string, so " Live" builds the same identifier as "Live" but not as "live".
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.TypeInfo;

public class TypeIdentifier extends AbstractIdentifier
{
  public final String name;


  public TypeIdentifier(String name)
  {
    super(Type.TYPE);
    if (name == null)
      throw new IllegalArgumentException("Name must not be null!");

    this.name = name.trim();
    if (this.name.length() == 0)
      throw new IllegalArgumentException("Name must not be empty!");
  }

  @Override
  public boolean matches(Object o)
  {
    if (!(o instanceof TypeInfo))
      return false;

    return name.equalsIgnoreCase(((TypeInfo)o).getName());
  }

  @Override
  public int compareTo(Identifier i)
  {
    if (this == i) return 0;

    // Identifier kinds order first; equal kinds are taken to mean TypeIdentifier, hence the cast.
    int result = getType().ordinal() - i.getType().ordinal();
    if (result != 0)
      return result;

    TypeIdentifier other = (TypeIdentifier)i;
    return this.name.compareTo(other.name);
  }

  @Override
  public int hashCode()
  {
    int hash = getType().hashCode() * 7;
    hash += this.name.hashCode();

    return hash;
  }

  @Override
  public boolean equals(Identifier ri)
  {
    if (!(ri instanceof TypeIdentifier))
      return false;
    TypeIdentifier ti = (TypeIdentifier)ri;

    return name.equals(ti.name);
  }

  @Override
  public StringBuilder toString(StringBuilder builder)
  {
    return builder.append("TYPE=").append(name);
  }
}
