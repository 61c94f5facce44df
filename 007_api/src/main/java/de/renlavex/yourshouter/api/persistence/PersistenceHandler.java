/*
 * Base for storage handlers that pass each node to a supplied action and carry a mode and a
 * notifier, which the constructor also publishes for the constructing thread.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.util.function.Consumer;

public abstract class PersistenceHandler implements StorageHandler
{
  public static enum Mode
  {
    STORE,
    REMOVE
  }


  /**
   * Each thread starts with its own LogNotifier; a constructor call overwrites the value only for
   * the thread that runs it.
   */
  final static ThreadLocal<Notifier> NOTIFIER = new ThreadLocal()
  {
    @Override
    protected Object initialValue()
    {
      return new LogNotifier();
    }
  };

  public static Notifier getNotifier()
  {
    return NOTIFIER.get();
  }


  public final Mode mode;
  public final Consumer<NodeData> action;
  public final Notifier notifier;


  public PersistenceHandler(Mode mode, Consumer<NodeData> action, Notifier notifier)
  {
    this.mode = mode;
    this.action = action;
    this.notifier = notifier == null ? new LogNotifier() : notifier;

    NOTIFIER.set(this.notifier);
  }


  @Override
  public void handle(NodeData node)
  {
    this.action.accept(node);
  }
}
