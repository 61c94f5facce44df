/*
 * Records a child Uri under the PARENT_MISSING kind. matches accepts either a bare Uri or a
 * NodeData, whose Uri is taken, and tests it with the child's resembles. equals, hashCode and
 * compareTo rely on the child's own equality, hash and ordering.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;

public class ParentMissingIdentifier extends AbstractIdentifier
{
  public final Uri child;


  public ParentMissingIdentifier(Uri child)
  {
    super(Type.PARENT_MISSING);
    if (child == null)
      throw new IllegalArgumentException("Uri must not be null!");
    this.child = child;
  }

  @Override
  public boolean matches(Object o)
  {
    final Uri uri;
    // Any other object, null included, yields false before resembles is reached.
    if (o instanceof Uri)
      uri = (Uri)o;
    else if (o instanceof NodeData)
      uri = ((NodeData)o).getUri();
    else
      return false;

    return this.child.resembles(uri);
  }

  @Override
  public int compareTo(Identifier i)
  {
    if (this == i) return 0;

    int result = getType().ordinal() - i.getType().ordinal();
    if (result != 0)
      return result;

    ParentMissingIdentifier other = (ParentMissingIdentifier)i;
    return this.child.compareTo(other.child);
  }

  @Override
  public int hashCode()
  {
    int hash = getType().hashCode() * 7;
    hash += this.child.hashCode();

    return hash;
  }

  @Override
  public boolean equals(Identifier ri)
  {
    if (!(ri instanceof ParentMissingIdentifier))
      return false;

    return this.child.equals(((ParentMissingIdentifier)ri).child);
  }

  @Override
  public StringBuilder toString(StringBuilder builder)
  {
    // Only the child Uri is written, without the "TYPE=" style prefix the other identifiers add.
    return this.child.toString(builder);
  }
}
