/*
 * Binds the in-memory store to the generic PersistenceHandler. The constructor hands mode, action
 * and notifier to the superclass, and FACTORY is the instance the auto-configuration and the tests
 * use to create handlers.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;

import java.util.function.Consumer;

/**
 * The in-memory store needs no transaction, so the handler only runs the action for each node.
 */
public class InMemoryPersistenceHandler extends PersistenceHandler
{
  /**
   * Each create call returns a new handler.
   */
  public final static PersistenceHandlerFactory FACTORY = InMemoryPersistenceHandler::new;


  public InMemoryPersistenceHandler(Mode mode, Consumer<NodeData> action, Notifier notifier)
  {
    // No method is overridden, so every behaviour comes from PersistenceHandler.
    super(mode, action, notifier);
  }
}
