/*
 * Builds a PersistenceHandler from a mode, a per-node action and a notifier that may be null.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.NodeData;

import java.util.function.Consumer;

public interface PersistenceHandlerFactory
{
  public PersistenceHandler create(
      PersistenceHandler.Mode mode,
      Consumer<NodeData> action,
      Notifier notifier);

}
