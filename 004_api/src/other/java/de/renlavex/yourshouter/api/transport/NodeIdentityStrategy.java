/*
 * Declares how a node's canonical URI is derived from the node.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Uri;

public interface NodeIdentityStrategy<Node extends NodeData>
{
  Uri getId(Node node);
}
