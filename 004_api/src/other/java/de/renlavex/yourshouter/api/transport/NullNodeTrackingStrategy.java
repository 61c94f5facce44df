/*
 * Treats every incoming node as modified, so the store overwrites existing nodes on each store.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;

public class NullNodeTrackingStrategy<Node extends NodeData> implements NodeTrackingStrategy<Node>
{
  @Override
  public boolean modified(Node old, Node current)
  {
    return true;
  }
}
