/*
 * Derives the URI that identifies a node of the given type.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;

public interface NodeIdentityStrategy<Node extends NodeData>
{
  Uri getId(Node node);
}
