/*
 * Keeps one current Source in memory and reads, stores and removes Source entities through a JPA
 * EntityManager, using the source uri as the lookup key. set and get() only touch the in-memory
 * field, while the other methods go to the database. store merges when the entity already has a
 * database id; otherwise it reuses the row with the same uri, copying only the name onto it, and
 * persists a new row when there is none.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.SourceData;
import de.renlavex.yourshouter.api.model.full.Source;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JpaSourceDataRepository implements SourceDataRepository<Source>
{
	private static final Logger LOG = LoggerFactory.getLogger(JpaSourceDataRepository.class);


	private Source source;

	@PersistenceContext
	EntityManager manager;

	@Override
	public void set(SourceData source)
	{
		this.source = (Source)source;
	}

	@Override
	public Source get()
	{
		return source;
	}

	public Source get(Long dbid)
	{
		return manager.find(Source.class, dbid);
	}

	@Override
	public Source get(String uri)
	{
		List<Source> result = manager
				.createQuery("FROM Source WHERE uri = :uri", Source.class)
				.setParameter("uri", uri)
				.getResultList();

		// Zero rows give null, one row is returned, and with several rows sharing a uri the count
		// is logged and a NonUniqueResultException is thrown.
		switch (result.size())
		{
			case 0:
				return null;

			case 1:
				return result.get(0);

			default:
				LOG.error("found {} sources for {}", result.size(), uri);
				throw new NonUniqueResultException("Found " + result.size() + " sources for " + uri);
		}
	}

	@Transactional
	@Override
	public Source store(Source source)
	{
		if (source.getDbId() != null)
			return manager.merge(source);

		Source found = get(source.getUri());
		if (found != null)
		{
			found.setName(source.getName());
			return found;
		}

		LOG.debug("creating new source {}", source);
		manager.persist(source);
		return source;
	}

	@Transactional
	@Override
	public Source remove(String uri)
	{
		Source source = get(uri);
		if (source == null)
			return source;

		LOG.debug("removing source {}", source);
		manager.remove(source);
		return source;
	}
}
