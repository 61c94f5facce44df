/*
 * Stores nodes in a repository after giving each one a normalized URI from the identity strategy,
 * and uses the tracking strategy to decide whether a node that is already stored has changed. The
 * notifier hears only about writes and removals that actually reach the repository. Both store and
 * remove report their outcome as a NodeStatus holding the URI, a Status and the node. The get,
 * flush and stored methods pass straight through to the repository.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeIdentityStrategy;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeTrackingStrategy;
import de.renlavex.yourshouter.api.persistence.Notifier;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeStore
{
  private final static Logger LOG = LoggerFactory.getLogger(
      NodeStore.class);


  public final NodeRepository repository;
  public final NodeIdentityStrategy identity;
  public final NodeTrackingStrategy tracker;
  public final Notifier notifier;


  public NodeStore(
      NodeRepository repository,
      NodeIdentityStrategy identity,
      NodeTrackingStrategy tracker,
      Notifier notifier)
  {
    this.repository = repository;
    this.identity = identity;
    this.tracker = tracker;
    this.notifier = notifier;
  }


  public NodeData get(Uri uri)
  {
    return repository.get(uri);
  }


  public NodeStatus store(NodeData node)
  {
    Uri uri = identity.getId(node);
    // The node itself is rewritten, so the stored copy carries the same URI that is used as its
    // repository key.
    if (!Uri.get(node).equals(uri))
    {
      LOG.debug("changing URI: {} -> {}", Uri.get(node), uri);
      node.setUri(uri);
    }

    // The lookup uses the normalized URI, so the old and new versions are compared under the same
    // key.
    NodeData old = get(uri);
    if (old == null)
    {
      LOG.info("created:     {}", uri);
      repository.store(node);
      notifier.created(uri);
      return new NodeStatus(uri, Status.CREATED, node);
    }
    else if (tracker.modified(old, node))
    {
      // Stores and notifies only when the tracker reports a change.
      LOG.info("updated:     {}", uri);
      repository.store(node);
      notifier.updated(uri);
      return new NodeStatus(uri, Status.MODIFIED, node);
    }
    else
    {
      // Unchanged nodes are neither written nor announced.
      LOG.info("unmodified:  {}", uri);
      return new NodeStatus(uri, Status.UNMODIFIED, node);
    }
  }

  public void flush()
  {
    repository.flush();
  }

  public Set<Uri> stored(DataEntry.NodeType... types)
  {
    return repository.stored(types);
  }


  public NodeStatus remove(Uri uri)
  {
    NodeData node = repository.get(uri);
    // A URI that is already absent gives UNMODIFIED with a null node and no notification, so a
    // second removal of the same URI has no further effect.
    if (node == null)
    {
      LOG.info("already removed: {}", uri);
      return new NodeStatus(uri, Status.UNMODIFIED, node);
    }
    else
    {
      LOG.info("removed:     {}", uri);
      repository.remove(uri);
      notifier.removed(uri);
      return new NodeStatus(uri, Status.REMOVED, node);
    }
  }


  public enum Status
  {
    CREATED,
    MODIFIED,
    UNMODIFIED,
    REMOVED
  }
}
