/*
 * Contract for a type together with a list of nodes. The type accessors come from WithType, and
 * Nodes implements this contract.
 */
package de.renlavex.yourshouter.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The nodes a node refers to under one type. In JSON a node's map of these is written by
 * NodesInfoSerializer and read by NodesInfoMapDeserializer.
 */
public interface NodesInfo<
    Type extends TypeInfo,
    Node extends NodeData
  >
  extends WithType<Type>, Serializable
{
  static final long serialVersionUID = 1L;


  public List<Node> getNodes();
  public void setNodes(List<Node> nodes);
}
