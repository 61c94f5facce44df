/*
 * Gives each thread its own source, Stage and current-node map through ThreadLocal, so a node set
 * on one thread is not seen on another. Each value is created lazily on the thread's first access.
 * The source starts as the constructor argument, and each thread's Stage shares the same
 * repository, service, handler and filter.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.SourceData;

import java.util.HashMap;
import java.util.Map;

public class ThreadContext implements Context
{
	private final ThreadLocal<SourceData> source;
	private final ThreadLocal<Stage> stage;
	private final ThreadLocal<Map<DataEntry.NodeType, NodeData>> current;


	public ThreadContext(
			final SourceData source,
			final Storage.NodeRepository repository,
			final Storage.NodeService service,
			final NodeHandler handler,
			final ErrorHandler filter)
	{
		this.source = new ThreadLocal<SourceData>()
		{
			@Override
			protected SourceData initialValue()
			{
				// Every thread starts from this same constructor argument until it calls
				// setSource.
				return source;
			}
		};
		this.stage = new ThreadLocal<Stage>()
		{
			@Override
			protected Stage initialValue()
			{
				// A new Stage is built on each thread's first getStage call.
				return new Stage(repository, service, handler, filter);
			}
		};
		current = new ThreadLocal<Map<DataEntry.NodeType, NodeData>>()
		{
			@Override
			protected Map<DataEntry.NodeType, NodeData> initialValue()
			{
				// A HashMap, unlike the EnumMap in StaticContext, accepts a null type as a key.
				return new HashMap<DataEntry.NodeType, NodeData>();
			}
		};
	}

	@Override
	public SourceData getSource()
	{
		return source.get();
	}

	@Override
	public Stage getStage()
	{
		return stage.get();
	}

	@Override
	public void setSource(SourceData source)
	{
		// Null clears the thread's value instead of storing null. The next getSource then re-runs
		// initialValue and returns the constructor's source again, not null.
		if (source == null)
			this.source.remove();
		else
			this.source.set(source);
	}

	@Override
	public void setCurrent(DataEntry.NodeType type, NodeData node)
	{
		current.get().put(type, node);
	}

	@Override
	public NodeData getCurrent(DataEntry.NodeType type)
	{
		return current.get().get(type);
	}
}
