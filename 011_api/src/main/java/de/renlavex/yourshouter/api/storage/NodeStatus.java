/*
 * Holds what NodeStore reports for one node: its uri, the resulting status and the node, all kept
 * in final fields that are set once by the constructor.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;

/**
 * What {@link NodeStore} did with a node: its uri, the status and the node.
 */
public class NodeStatus
{
  public final Uri uri;
  public final NodeStore.Status status;
  public final NodeData node;


  public NodeStatus(Uri uri, NodeStore.Status status, NodeData node)
  {
    this.uri = uri;
    this.status = status;
    this.node = node;
  }
}
