/*
 * Identifies a node of a linkable node type by the URI of its link. The constructor admits only
 * CUSTOM, DATE, EVENT, EXHIBITION, GROUP, LOCATION and MEDIA. matches compares the URI with the
 * link of a NodeData of the same type, while equals, hashCode and compareTo use node type and URI.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.WithLink;

import java.net.URI;

public class NodeWithUriIdentifier extends AbstractIdentifier
{
  public final DataEntry.NodeType type;
  public final URI uri;


  public NodeWithUriIdentifier(DataEntry.NodeType type, URI uri)
  {
    super(Type.NODE_WITH_URI);
    // Any other type, such as CATEGORY or PERSON, is refused with an IllegalArgumentException, so
    // every instance carries a type that matches can test against a link.
    switch (type)
    {
      case CUSTOM:
      case DATE:
      case EVENT:
      case EXHIBITION:
      case GROUP:
      case LOCATION:
      case MEDIA:
        this.type = type;
        this.uri = uri;
        break;
      default:
        throw new IllegalArgumentException("Illegal node-type: " + type);
    }
  }

  @Override
  public boolean matches(Object o)
  {
    if (!(o instanceof NodeData))
      return false;

    NodeData node = (NodeData)o;
    if (this.type != node.getNodeType())
      return false;

    switch (node.getNodeType())
    {
      case CUSTOM:
      case DATE:
      case EVENT:
      case EXHIBITION:
      case GROUP:
      case LOCATION:
      case MEDIA:
        // The cast to WithLink assumes nodes of these types carry a link; URI equality is literal,
        // so a link that differs only by a trailing slash gives no match.
        return this.uri.equals(((WithLink)node).getLink());

      default:
        return false;
    }
  }

  @Override
  public int compareTo(Identifier i)
  {
    if (this == i) return 0;

    int result = getType().ordinal() - i.getType().ordinal();
    if (result != 0)
      return result;

    // Equal identifier kinds are taken to mean this class; ties on kind and node type are broken
    // by URI ordering.
    NodeWithUriIdentifier other = (NodeWithUriIdentifier)i;
    result = this.type.ordinal() - other.type.ordinal();
    if (result != 0)
      return result;

    return this.uri.compareTo(other.uri);
  }

  @Override
  public int hashCode()
  {
    int hash = getType().hashCode() * 49;
    hash += this.type.hashCode() * 7;
    hash += this.uri.hashCode();

    return hash;
  }

  @Override
  public boolean equals(Identifier ri)
  {
    if (!(ri instanceof NodeWithUriIdentifier))
      return false;

    NodeWithUriIdentifier nni = (NodeWithUriIdentifier)ri;

    if (this.type != nni.type)
      return false;

    return this.uri.equals(nni.uri);
  }

  @Override
  public StringBuilder toString(StringBuilder builder)
  {
    return builder.append(this.type).append("=").append(this.uri);
  }
}
