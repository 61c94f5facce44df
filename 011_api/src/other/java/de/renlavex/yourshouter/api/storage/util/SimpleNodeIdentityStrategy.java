/*
 * Identifies a node by the absolute form of the URI already attached to it, recomputed on every
 * call.
 */
package de.renlavex.yourshouter.api.storage.util;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.NodeIdentityStrategy;
import de.renlavex.yourshouter.api.model.Uri;

public class SimpleNodeIdentityStrategy<Node extends NodeData> implements NodeIdentityStrategy<Node>
{
  @Override
  public Uri getId(Node node)
  {
    return Uri.get(node).absolute();
  }
}
