/*
 * Joins the typed node repository with Storage.NodeDataService and adds no members of its own.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;

public interface NodeDataService<Node extends NodeData> extends NodeDataRepository<Node>, Storage.NodeDataService
{
}
