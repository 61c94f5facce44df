/*
 * Builds Stage objects that write nodes through JPA inside Spring-managed transactions. create
 * hands each new PersistentStage the factory's repository, service and flush setting plus the
 * caller's handlers and notifier. Each stage opens a transaction when built; flush writes pending
 * changes, commits, clears the persistence context and opens a fresh transaction; close flushes a
 * last time and then commits or rolls back. All stages of one factory share its injected
 * EntityManager.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.NodeHandler;
import de.renlavex.yourshouter.api.storage.Stage;
import de.renlavex.yourshouter.api.storage.StageFactory;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public class JpaStageFactory extends StageFactory
{
  final static Logger LOG = LoggerFactory.getLogger(JpaStageFactory.class);

  final NodeRepository repo;
  final NodeService service;
  final PlatformTransactionManager manager;
  final TransactionDefinition definition;

  /**
   * Filled in by the container after construction, so stage flush and close calls rely on
   * injection having happened.
   */
  @PersistenceContext
  EntityManager em;


  public JpaStageFactory(
      NodeRepository repo,
      NodeService service,
      int flush,
      PlatformTransactionManager manager,
      TransactionDefinition definition)
  {
    super(repo, service, flush);
    this.repo = repo;
    this.service = service;
    this.manager = manager;
    this.definition = definition;
  }

  @Override
  public Stage create(
      Storage.Configuration config,
      NodeHandler handler,
      ErrorHandler filter,
      ErrorHandler logger,
      Storage.Notifier notifier)
  {
    // The cast throws ClassCastException unless the caller's notifier is the persistence Notifier
    // type.
    return new PersistentStage(config, handler, filter, logger, (Notifier)notifier);
  }



  class PersistentStage extends Stage
  {
    final Notifier notifier;

    private TransactionStatus status;

    /**
     * @param config  {@link #config}
     * @param handler {@link #handler}
     * @param filter  {@link #filter}
     * @param logger  {@link #logger}
     */
    PersistentStage(
        Storage.Configuration config,
        NodeHandler handler,
        ErrorHandler filter,
        ErrorHandler logger,
        Notifier notifier)
    {
      super(
          config,
          JpaStageFactory.this.repo,
          JpaStageFactory.this.service,
          handler,
          filter,
          logger,
          notifier,
          JpaStageFactory.this.flush);
      // The transaction starts here, so a stage holds an open transaction from creation until
      // close; flush swaps in a new one each time.
      this.status = manager.getTransaction(definition);
      this.notifier = notifier;
    }



    @Override
    protected void flush()
    {
      LOG.trace("flushing JPA session for EntityManager {}", em);
      em.flush();

      LOG.debug("commiting intermediate transaction {}", status);
      // Committing before clear keeps changes already written; clear then detaches all managed
      // entities so the context does not keep growing across batches.
      manager.commit(status);

      LOG.trace("clearing JPA session for EntityManager {}", em);
      em.clear();

      // A fresh transaction is needed so writes after this flush still run inside one.
      status = manager.getTransaction(definition);
      LOG.debug("opened new transaction {}", status);
    }

    @Override
    public void close()
    {
      // A stage whose transaction already ended, for example one closed twice, only logs and
      // returns without calling the manager.
      if (status.isCompleted())
      {
        LOG.warn("cannot close stage: transaction is already completed!");
        return;
      }

      LOG.trace("flushing JPA session for EntityManager {}", em);
      try
      {
        em.flush();

        status.flush();
      }
      catch (RuntimeException e)
      {
        // The failed transaction is rolled back before rethrowing, so it is not left open.
        manager.rollback(status);
        throw e;
      }
      // A status marked rollback-only is rolled back rather than committed.
      if (status.isRollbackOnly())
      {
        manager.rollback(status);
      }
      else
      {
        manager.commit(status);
      }
    }
  }
}
