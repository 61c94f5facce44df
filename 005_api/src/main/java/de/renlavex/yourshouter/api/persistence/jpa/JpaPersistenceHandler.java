/*
 * Persists nodes one stage at a time inside Spring-managed transactions, committing in batches.
 * onOpen starts a transaction and zeroes the counter, and handle passes each node to the action
 * and counts it. onReset and onClear commit and reopen the transaction once the count reaches the
 * limit. onClose flushes, then commits or rolls back. status is set only in onOpen, so onOpen must
 * come before the other stage callbacks.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.storage.Stage;

import java.util.function.Consumer;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public class JpaPersistenceHandler extends PersistenceHandler
{
  final static Logger LOG = LoggerFactory.getLogger(JpaPersistenceHandler.class);

  final EntityManager em;
  final PlatformTransactionManager manager;
  final TransactionDefinition definition;
  final int limit;

  /**
   * Nodes passed to the action since the last open or intermediate commit.
   */
  private int handled = 0;
  /**
   * Transaction of the current stage, replaced after every intermediate commit.
   */
  private TransactionStatus status;

  public JpaPersistenceHandler(
      Mode mode,
      Consumer<NodeData> action,
      Notifier notifier,
      EntityManager em,
      PlatformTransactionManager manager,
      TransactionDefinition definition,
      int limit)
  {
    super(mode, action, notifier);

    this.em = em;
    this.manager = manager;
    this.definition = definition;
    // A limit of 0 or -5 becomes 1, so then every reset or clear after at least one handled node
    // commits.
    this.limit = limit < 1 ? 1 : limit;
  }


  @Override
  public void handle(NodeData node)
  {
    handled++;
    action.accept(node);
  }

  @Override
  public void onOpen(Stage stage)
  {
    handled = 0;
    status = manager.getTransaction(definition);
    LOG.debug("opened new transaction {}", status);
  }

  @Override
  public void onReset(Stage stage, boolean full)
  {
    LOG.debug("{} nodes to {}", handled, mode);
    persist();
  }

  @Override
  public void onClear(Stage stage, boolean full)
  {
    LOG.debug("{} nodes to {}", handled, mode);
    persist();
  }

  private void persist()
  {
    // In REMOVE mode the whole stage stays in the one transaction from onOpen and is committed or
    // rolled back as a unit in onClose.
    if (mode == Mode.REMOVE)
      // No intermediate commits in remove-mode
      return;

    // Example with limit 1000: after 999 nodes a clear only logs; after 1000 it flushes, commits,
    // reopens and restarts the count at 0.
    if (handled >= limit)
    {
      LOG.debug("flush-limit ({}) reached: {}, flushing!", limit, handled);
      LOG.trace("flushing JPA session for EntityManager \"{}\"", em);
      em.flush();
      LOG.trace("commiting intermediate transaction {}", status);
      manager.commit(status);
      // A new transaction is opened at once because later nodes and onClose keep working with
      // status.
      status = manager.getTransaction(definition);
      LOG.trace("opened new transaction {}", status);

      handled = 0;
    }
  }

  @Override
  public void onClose(Stage stage)
  {
    LOG.debug("{} nodes to {}", handled, mode);

    // A completed transaction cannot be committed or rolled back again, so close only warns and
    // stops here.
    if (status.isCompleted())
    {
      LOG.warn("cannot close stage: transaction is already completed!");
      return;
    }

    LOG.trace("flushing JPA session for EntityManager {}", em);
    // The flush runs even before a rollback, so database errors surface here; a failed flush rolls
    // the transaction back before it is thrown on.
    try
    {
      em.flush();
    }
    catch (RuntimeException e)
    {
      manager.rollback(status);
      throw e;
    }

    // Rollback-only, set by the action or some participating call, turns the end of the stage into
    // a rollback instead of a commit.
    if (status.isRollbackOnly())
    {
      LOG.debug("rolling back transaction {}", status);
      manager.rollback(status);
    }
    else
    {
      LOG.debug("commiting transaction {}", status);
      manager.commit(status);
    }
  }
}
