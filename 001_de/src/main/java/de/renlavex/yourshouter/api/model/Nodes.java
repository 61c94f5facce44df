/*
 * Mutable holder for the nodes grouped under one type; it is this model's concrete NodesInfo. Both
 * the no-argument and the copying constructor start from a fresh LinkedList, so nodes is not null
 * after construction.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class Nodes
  implements NodesInfo<Type, Node>
{
  private Long dbid;
  @Getter
  @Setter
  Type type;
  @Getter
  @Setter
  List<Node> nodes;


  public Nodes()
  {
    nodes = new LinkedList<>();
  }

  /**
   * Copies type and list entries but not dbid. The list is new, the nodes themselves are shared.
   */
  public Nodes(NodesInfo<Type, Node> data)
  {
    this.type = data.getType();
    nodes = new LinkedList<>();
    if (data.getNodes() != null)
      nodes.addAll(data.getNodes());
  }


  /**
   * The database id is kept out of JSON output.
   */
  @JsonIgnore
  public Long getDbId()
  {
    return dbid;
  }
}
