/*
 * Stores, loads and deletes Source entities through a JPA EntityManager, using each source's URI
 * as the primary key, and each method runs in a transaction on the "transactionManager" bean.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.Source;
import de.renlavex.yourshouter.api.persistence.SourceRepository;

import java.net.URI;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class JpaSourceRepository implements SourceRepository
{
  private static final Logger LOG = LoggerFactory.getLogger(JpaSourceRepository.class);

  @PersistenceContext
  EntityManager manager;

  @Transactional(
      transactionManager = "transactionManager",
      readOnly = true)
  @Override
  public Source get(
      URI uri)
  {
    return manager.find(Source.class, uri);
  }

  @Transactional("transactionManager")
  @Override
  public Source store(Source source)
  {
    // Looking up by URI decides between update and insert; a found entity is managed, so changes
    // copied in by set are written at commit without another persist.
    Source found = get(source.getUri());
    if (found != null)
    {
      LOG.debug("updateing source {}", source);
      found.set(source);
      return found;
    }
    else
    {
      LOG.debug("creating new source {}", source);
      manager.persist(source);
      return source;
    }
  }

  @Transactional("transactionManager")
  @Override
  public void remove(Source source)
  {
    LOG.debug("removing source {}", source);
    // EntityManager.remove needs a managed instance, so a detached source is merged first.
    manager.remove(manager.contains(source) ? source : manager.merge(source));
  }
}
