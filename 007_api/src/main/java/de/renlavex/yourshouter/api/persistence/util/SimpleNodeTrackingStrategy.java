package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.persistence.NodeTrackingStrategy;

import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This implementation of a {@link NodeTrackingStrategy} compares the
 * modification-dates of the nodes.
 *
 * If both nodes have a lastmodification, it returns true, if the lastmodification
 * of new node is after the old nodes lastmodification and false otherwise.
 * In all other cases it returns true.
 */
public class SimpleNodeTrackingStrategy<Node extends NodeData>
implements NodeTrackingStrategy<Node>
{
  private static final Logger LOG =
      LoggerFactory.getLogger(SimpleNodeTrackingStrategy.class);

  @Override
  public boolean modified(Node previous, Node current)
  {
    if (previous == null || current == null)
      return true;

    ZonedDateTime timeB = current.getModified();
    ZonedDateTime timeA = previous.getModified();
    // Without both timestamps nothing can be compared, so the node counts as modified, as the
    // contract demands.
    if (timeA == null || timeB == null)
      return true;

    // Equal or older timestamps mean unmodified. isAfter compares instants, so the same moment in
    // two zones counts as equal.
    return timeB.isAfter(timeA);
  }
}
