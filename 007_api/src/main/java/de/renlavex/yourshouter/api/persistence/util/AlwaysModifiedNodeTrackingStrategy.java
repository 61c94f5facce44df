package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.NodeTrackingStrategy;

/**
 * This strategy implements the suggested behaviour from
 * {@link NodeTrackingStrategy#modified}, by simply always
 * returning true.
 */
public class AlwaysModifiedNodeTrackingStrategy<Node extends NodeData>
implements NodeTrackingStrategy<Node>
{
  @Override
  public boolean modified(Node previous, Node current)
  {
    // Both states are ignored, so every node, even a new or null one, is tracked.
    return true;
  }
}
