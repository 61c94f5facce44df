/*
 * Builds JpaPersistenceHandler instances that all share one injected EntityManager, transaction
 * manager, transaction definition and flush limit. Only mode, action and notifier differ per
 * handler. The limit is passed as given; the handler clamps it to at least one.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;

import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;

public class JpaPersistenceHandlerFactory implements PersistenceHandlerFactory
{
  /**
   * Filled by field injection after construction, so each handler receives whatever value em holds
   * when create runs.
   */
  @PersistenceContext
  EntityManager em;
  final PlatformTransactionManager manager;
  final TransactionDefinition definition;
  final int limit;

  public JpaPersistenceHandlerFactory(
      PlatformTransactionManager manager,
      TransactionDefinition definition,
      int limit)
  {
    this.manager = manager;
    this.definition = definition;
    this.limit = limit;
  }

  @Override
  public PersistenceHandler create(
      PersistenceHandler.Mode mode,
      Consumer<NodeData> action,
      Notifier notifier)
  {
    return new JpaPersistenceHandler(
        mode,
        action,
        notifier,
        em,
        manager,
        definition,
        limit);
  }
}
