/*
 * Stores incoming nodes through an injected repository. An identity strategy fixes each node's
 * URI, and a tracking strategy decides whether an existing stored node gets overwritten. Store and
 * remove report the outcome as a URI paired with a status, and also log it.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.NodeDataRepository;
import de.renlavex.yourshouter.api.storage.Uri;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for the processing of incoming {@link NodeData}s.
 * Auto-wires a {@link NodeDataRepository} to store incoming nodes.
 * 
 * @param <Node> the type of {@link NodeData}, that is stored.
 */
public class NodeStore<Node extends NodeData>
{
    private final static Logger LOG =
            LoggerFactory.getLogger(NodeStore.class);


    public enum Status { CREATED, MODIFIED, UNMODIFIED, REMOVED };

    @Autowired
    public NodeDataRepository<Node> repository;

  @Autowired
  public NodeIdentityStrategy<Node> identity;

    @Autowired
    public NodeTrackingStrategy<Node> tracker;


  public Node get(Uri uri)
  {
    return (Node)repository.get(uri);
  }

  public NodeStatus store(Node node)
  {
    Uri uri = identity.getId(node);

    // If the canonical URI differs from the node's own, the node is rewritten before lookup and
    // storage, so it is saved under the canonical URI.
    if (!Uri.get(node).equals(uri))
    {
      LOG.debug("changing URI: {} -> {}", Uri.get(node), uri);
      node.setUri(uri);
    }

    Node old = get(uri);
    if (old == null)
    {
      LOG.info("created:     {}", uri);
      repository.store(node);
      return new NodeStatus(uri, Status.CREATED);
    }
    else
    {
      // The stored copy is passed as old and the incoming node as current; only a true result
      // overwrites the stored node.
      if (tracker.modified(old, node))
      {
        LOG.info("updated:     {}", uri);
        repository.store(node);
        return new NodeStatus(uri, Status.MODIFIED);
      }
      else
      {
        LOG.info("unmodified:  {}", uri);
        return new NodeStatus(uri, Status.UNMODIFIED);
      }
    }
  }

  public NodeStatus remove(Uri uri)
  {
    // Removing an absent URI is not an error; it reports UNMODIFIED instead of REMOVED.
    if (repository.get(uri) == null)
    {
      LOG.info("not removed: {}", uri);
      return new NodeStatus(uri, Status.UNMODIFIED);
    }
    else
    {
      LOG.info("removed:     {}", uri);
      repository.remove(uri);
      return new NodeStatus(uri, Status.REMOVED);
    }
  }

  public Collection<Uri> stored(DataEntry.Type... types)
  {
    return repository.stored(types);
  }


  public static class NodeStatus
  {
    public final Uri uri;
    public final Status status;

    public NodeStatus(Uri uri, Status status)
    {
      this.uri = uri;
      this.status = status;
    }
  }
}
