/*
 * Identifies a node by its node type and a trimmed, non-empty name. matches tests a NodeData
 * leniently, ignoring case and surrounding blanks on both sides, while equals, hashCode and
 * compareTo use the exact trimmed name. So "Berlin" and "berlin" match the same node yet are two
 * distinct identifiers.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;

public class NamedNodeIdentifier extends AbstractIdentifier
{
  public final DataEntry.NodeType type;
  public final String name;


  public NamedNodeIdentifier(DataEntry.NodeType type, String name)
  {
    super(Type.NAMED_NODE);

    if (name == null)
      throw new IllegalArgumentException("Name must not be null!");

    // Trimming comes before the emptiness check, so a name of only blanks is rejected, and "  Jazz
    // " and "Jazz" build equal identifiers.
    this.name = name.trim();

    if (this.name.length() == 0)
      throw new IllegalArgumentException("Name must not be empty!");

    this.type = type;
  }

  @Override
  public boolean matches(Object o)
  {
    if (!(o instanceof NodeData))
      return false;

    NodeData node = (NodeData)o;
    return
        type == node.getNodeType() &&
        name.equalsIgnoreCase(node.getName().trim());
  }

  @Override
  public int compareTo(Identifier i)
  {
    if (this == i) return 0;

    // Identifier kind orders before node type and name; equal kinds are taken to mean this class,
    // which the cast below assumes.
    int result = getType().ordinal() - i.getType().ordinal();
    if (result != 0)
      return result;

    NamedNodeIdentifier other = (NamedNodeIdentifier)i;
    result = this.type.ordinal() - other.type.ordinal();
    if (result != 0)
      return result;

    return this.name.compareTo(other.name);
  }

  @Override
  public int hashCode()
  {
    int hash = getType().hashCode() * 49;
    hash += this.type.hashCode() * 7;
    hash += this.name.hashCode();

    return hash;
  }

  @Override
  public boolean equals(Identifier ri)
  {
    if (!(ri instanceof NamedNodeIdentifier))
      return false;

    NamedNodeIdentifier nni = (NamedNodeIdentifier)ri;

    if (this.type != nni.type)
      return false;

    return this.name.equals(nni.name);
  }

  @Override
  public StringBuilder toString(StringBuilder builder)
  {
    return builder.append(this.type).append("=").append(this.name);
  }
}
