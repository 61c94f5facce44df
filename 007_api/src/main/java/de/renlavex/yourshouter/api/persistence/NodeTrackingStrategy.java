package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.NodeData;

/**
 * This strategy defines, how the {@link StorageService} decides, if a
 * given node must be tracked.
 *
 * It gets the new state of the node and the state, that is curretly tracked.
 * If there is any difference between them, that seems to be an update,
 * {@link #modified} returns true to mark the node as modified or false,
 * if the nodes considers to be identical (from the view of the status service).
 *
 * It MUST return TRUE, if one of its parameters is null!
 *
 * @see util.AlwaysModifiedNodeTrackingStrategy
 * @see util.SimpleNodeTrackingStrategy
 * @see util.FullHashEventTrackingStrategy
 */
public interface NodeTrackingStrategy<Node extends NodeData>
{
  /**
   * Defines the algorithm, by the {@link StorageService} decides about
   * marking a node as modified.
   *
   * If this method returns true, the node is tracked.
   *
   * @param previous The tracked state of a node or null, if the node is new
   * @param current The new state of the node.
   * @return True, if the new state differs from the old state from the view
   * of this strategy. In any case of doubt, this method MUST return true!
   */
  public boolean modified(Node previous, Node current);
}
