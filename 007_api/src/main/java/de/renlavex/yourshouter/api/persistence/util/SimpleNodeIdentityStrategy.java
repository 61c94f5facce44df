package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeIdentityStrategy;

/**
 * This default implementation of a {@link NodeIdentityStrategy} returns
 * the absolute uri of the given node as its id and does therefore track
 * all kind of nodes.
 */
public class SimpleNodeIdentityStrategy<Node extends NodeData>
implements NodeIdentityStrategy<Node>
{
  @Override
  public Uri getId(Node node)
  {
    // Every node gets an id, so all nodes are tracked. The node and its uri must not be null.
    return node.getUri().absolute();
  }
}
