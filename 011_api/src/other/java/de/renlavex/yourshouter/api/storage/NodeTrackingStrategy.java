/*
 * Decides whether a new version of a node differs from the old one.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;

public interface NodeTrackingStrategy<Node extends NodeData>
{
  boolean modified(Node oldNode, Node newNode);
}
