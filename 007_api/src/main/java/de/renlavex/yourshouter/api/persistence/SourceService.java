/*
 * Connects storage sources to the repositories: store and remove update the SourceRepository and
 * then keep the NodeRepository in step. The feature and type methods act on the source found under
 * Storage.getSource(), and the create methods write the source back only when they actually add an
 * entry.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SourceService implements Storage.SourceService
{
	private final static Logger LOG = LoggerFactory.getLogger(SourceService.class);


	final SourceRepository sources;
	final NodeRepository nodes;


	public SourceService(SourceRepository repo, NodeRepository nodes)
	{
		this.sources = repo;
		this.nodes = nodes;
	}


	@Override
	public Source get(URI uri)
	{
		return sources.get(uri);
	}

	@Override
	public Source store(Source source)
	{
		Source stored = sources.store(source);
		// The instance returned by the repository is the one registered and returned, and it may
		// differ from the argument.
		nodes.register(stored);
		return stored;
	}

	@Override
	public Source remove(URI uri)
	{
		// The source is looked up first so the same object goes to both repository removal and
		// node unregistration.
		Source source = sources.get(uri);
		sources.remove(source);
		nodes.unregister(source);
		return source;
	}


	@Override
	public FeatureInfo loadFeature(String name)
	{
		// If no source is stored under the current key, the next call throws NullPointerException.
		Source source = sources.get(Storage.getSource());
		return source.loadFeature(name);
	}

	@Override
	public FeatureInfo createFeature(String name)
	{
		Source source = sources.get(Storage.getSource());
		FeatureInfo feature = source.loadFeature(name);
		if (feature != null)
		{
			return feature;
		}

		LOG.info("creating feature {} for {}", name, source);
		feature = source.createFeature(name);
		// This writes the source directly to the repository, so the node registration done in
		// store is not repeated.
		sources.store(source);

		return feature;
	}


	@Override
	public TypeInfo loadType(String name)
	{
		Source source = sources.get(Storage.getSource());
		return source.loadType(name);
	}

	@Override
	public TypeInfo createType(String name)
	{
		Source source = sources.get(Storage.getSource());
		TypeInfo type = source.loadType(name);
		if (type != null)
		{
			return type;
		}

		LOG.info("creating type {} for {}", name, source);
		type = source.createType(name);
		sources.store(source);

		return type;
	}
}
