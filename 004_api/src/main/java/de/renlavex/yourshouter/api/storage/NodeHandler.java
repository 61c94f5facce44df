package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;

/** Interface for a handler that is called with data-nodes. */
public interface NodeHandler
{
	/** This method is called with each handled data-node. */
	void handle(NodeData node);
}
