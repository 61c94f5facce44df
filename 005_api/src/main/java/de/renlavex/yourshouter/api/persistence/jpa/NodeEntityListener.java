/*
 * Forwards JPA lifecycle events of NodeData entities to PersistenceHandler's notifier, passing the
 * node's uri. An insert leads to created, an update to updated and a delete to removed. Each call
 * comes after the database operation, during the flush or commit that performs it.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

public class NodeEntityListener
{
  @PostPersist
  public void afterPersist(NodeData node)
  {
    PersistenceHandler.getNotifier().created(node.getUri());
  }

  @PostUpdate
  public void afterUpdate(NodeData node)
  {
    PersistenceHandler.getNotifier().updated(node.getUri());
  }

  @PostRemove
  public void afterRemove(NodeData node)
  {
    PersistenceHandler.getNotifier().removed(node.getUri());
  }
}
