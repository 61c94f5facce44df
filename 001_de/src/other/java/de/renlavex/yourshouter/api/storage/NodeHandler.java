/*
 * Declares a single-method callback that maps one NodeData to another NodeData.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;

public interface NodeHandler
{
	public NodeData handle(NodeData node);
}
