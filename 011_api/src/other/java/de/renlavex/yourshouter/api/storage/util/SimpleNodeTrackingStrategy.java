/*
 * Judges modification from node timestamps, so a strictly newer modification time means the node
 * changed.
 */
package de.renlavex.yourshouter.api.storage.util;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.NodeTrackingStrategy;

import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleNodeTrackingStrategy<Node extends NodeData> implements NodeTrackingStrategy<Node>
{
  private final static Logger LOG = LoggerFactory.getLogger(SimpleNodeTrackingStrategy.class);


  @Override
  public boolean modified(Node oldNode, Node newNode)
  {
    ZonedDateTime timeB = newNode.getModified();
    ZonedDateTime timeA = oldNode.getModified();

    // Equal times count as unmodified. If either timestamp is null, the node is treated as
    // modified, which also covers old nodes that never recorded a time.
    if (timeA != null && timeB != null)
      return timeB.isAfter(timeA);

    return true;
  }
}
