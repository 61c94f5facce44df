package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;

/**
 * This strategy defines, how nodes will be identified by the
 * {@link StorageService}.
 *
 * It gets the node as a parameter and returns the absolute uri, that it
 * considers to be the ID of the node, that should be tracked.<br/>
 * Note, that, if you want to limit the subset of tracked nodes by the kind
 * of uri, that they are identified with, you have to implement a proper
 * {@link #getId} in an suitable subtype of {@link NodeIdentityStrategy}
 *
 * If {@link #getId} returns null, the requested node will not be tracked.
 *
 * @see util.SimpleNodeIdentityStrategy
 */
public interface NodeIdentityStrategy<Node extends NodeData>
{
  /**
   * Returns the ID for the given node. A node is only tracked, if its
   * exactly implemented method of {@link #getId} not returns null.
   *
   * @param node The node for that this method will compute a suitable ID.
   * @return The ID for the given node.
   */
  public Uri getId(Node node);
}
