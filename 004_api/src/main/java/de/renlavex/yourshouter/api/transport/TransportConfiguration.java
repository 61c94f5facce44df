/*
 * Holds the settings of one transport as a Storage.Configuration: a source URI, feature and type
 * descriptions indexed by name, default nodes per node type, an error handler, an active flag and
 * a model URI. The constructor copies the given collections into its own hash maps. The getters
 * are plain map lookups that return null for an unknown name or type.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TransportConfiguration implements Storage.Configuration
{
	private final URI source;
	private final Map<String, FeatureInfo> features = new HashMap<>();
	private final Map<String, TypeInfo> types = new HashMap<>();
	private final Map<DataEntry.NodeType, NodeData> defaults = new HashMap<>();
	private final ErrorHandler filter;
	private final boolean active;
	private final URI model;


	public TransportConfiguration(
			URI source,
			Collection<FeatureInfo> features,
			Collection<TypeInfo> types,
			Map<DataEntry.NodeType, NodeData> defaults,
			ErrorHandler filter,
			boolean active,
			URI model)
	{
		this.source = source;
		// Entries are keyed by getName(), and with duplicate names the later entry wins; features
		// and types must be non-null, unlike defaults.
		features.forEach(feature -> this.features.put(feature.getName(), feature));
		types.forEach(type -> this.types.put(type.getName(), type));
		if (defaults != null)
			this.defaults.putAll(defaults);
		// A null filter falls back to ErrorHandler.FILTER_NONE, so getFilter() never returns null.
		this.filter = filter == null ? ErrorHandler.FILTER_NONE : filter;
		this.active = active;
		this.model = model;
	}


	@Override
	public URI getSource()
	{
		return source;
	}

	@Override
	public FeatureInfo getFeature(String name)
	{
		return features.get(name);
	}

	@Override
	public TypeInfo getType(String name)
	{
		return types.get(name);
	}

	@Override
	public NodeData getDefault(DataEntry.NodeType type)
	{
		return defaults.get(type);
	}

	public ErrorHandler getFilter()
	{
		return filter;
	}

	public boolean isActive()
	{
		return active;
	}

	public URI getModel()
	{
		return model;
	}
}
