/*
 * Contract for holding a source, a Stage and one current node per node type; the shown
 * implementations keep these either shared or per thread.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.SourceData;

public interface Context
{
	public SourceData getSource();
	public void setSource(SourceData source);
	public Stage getStage();
	public void setCurrent(DataEntry.NodeType type, NodeData node);
	public NodeData getCurrent(DataEntry.NodeType type);
}
