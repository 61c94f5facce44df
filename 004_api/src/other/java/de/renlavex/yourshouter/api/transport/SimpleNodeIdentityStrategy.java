/*
 * Uses the absolute form of the URI the node already carries as its identity.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Uri;

public class SimpleNodeIdentityStrategy<Node extends NodeData> implements NodeIdentityStrategy<Node>
{
  @Override
  public Uri getId(Node node)
  {
    return Uri.get(node).absolute();
  }
}
