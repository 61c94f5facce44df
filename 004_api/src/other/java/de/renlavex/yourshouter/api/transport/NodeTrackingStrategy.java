/*
 * Declares the check for whether an incoming node replaces a stored one.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;

public interface NodeTrackingStrategy<Node extends NodeData>
{
  boolean modified(Node old, Node current);
}
