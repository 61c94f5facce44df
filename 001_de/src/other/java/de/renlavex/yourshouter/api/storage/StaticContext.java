/*
 * Keeps a single source, a Stage and a current-node map that are shared by all threads using the
 * instance. The Stage is built once from the four constructor collaborators. The map holds at most
 * one node per node type.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.SourceData;

import java.util.EnumMap;
import java.util.Map;

public class StaticContext implements Context
{
	private SourceData source;
	private final Stage stage;
	private final Map<DataEntry.NodeType, NodeData> current;


	public StaticContext(
			SourceData source,
			Storage.NodeRepository repository,
			Storage.NodeService service,
			NodeHandler handler,
			ErrorHandler filter)
	{
		this.source = source;
		// Final and built once, so every getStage call returns this same Stage for the life of the
		// context.
		this.stage = new Stage(repository, service, handler, filter);
		// An EnumMap rejects null keys, so setCurrent and getCurrent with a null type throw
		// NullPointerException.
		this.current = new EnumMap<DataEntry.NodeType, NodeData>(DataEntry.NodeType.class);
	}

	@Override
	public final SourceData getSource()
	{
		return source;
	}

	@Override
	public final void setSource(SourceData source)
	{
		this.source = source;
	}

	@Override
	public Stage getStage()
	{
		return stage;
	}

	@Override
	public void setCurrent(DataEntry.NodeType type, NodeData node)
	{
		// A second call for the same type replaces the earlier node. Storing null makes getCurrent
		// return null, just as for a type never set.
		current.put(type, node);
	}

	@Override
	public NodeData getCurrent(DataEntry.NodeType type)
	{
		return current.get(type);
	}
}
