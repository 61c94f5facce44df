/*
 * Treats every pair of nodes as modified and ignores both arguments, including null ones, so each
 * existing node is always seen as changed.
 */
package de.renlavex.yourshouter.api.storage.util;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.NodeTrackingStrategy;

public class AlwaysModifiedNodeTrackingStrategy<Node extends NodeData> implements NodeTrackingStrategy<Node>
{
  @Override
  public boolean modified(Node oldNode, Node newNode)
  {
    return true;
  }
}
