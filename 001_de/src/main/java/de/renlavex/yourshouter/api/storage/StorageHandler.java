/*
 * Receives nodes through handle. Storage.openStage calls onOpen once the stage is registered, and
 * the four lifecycle callbacks do nothing unless overridden.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;

public interface StorageHandler
{
  default void onOpen(Stage stage) {}
  default void onReset(Stage stage, boolean full) {}
  default void onClear(Stage stage, boolean full) {}
  default void onClose(Stage stage) {}
  void handle(NodeData node);
}
