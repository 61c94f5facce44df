/*
 * Holds a node's state as a text, a related node and a set of types, with a copy constructor. Both
 * constructors start with a new HashSet, so types is never null unless the setter stores null.
 */
package de.renlavex.yourshouter.api.model;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Value object for the state of a node. Equality and hash use text, node and types.
 */
public class NodeState
  implements NodeStateInfo<Node, Type>
{
  @Getter
  @Setter
  String text;
  @Getter
  @Setter
  Node node;
  @Getter
  @Setter
  Set<Type> types;


  public NodeState()
  {
    types = new HashSet<>();
  }

  /**
   * The set of types is new, the types themselves and the node are shared.
   */
  public NodeState(NodeStateInfo<Node, Type> data)
  {
    this.text = data.getText();
    this.node = data.getNode();
    // A null set in data leaves an empty set here, not null.
    types = new HashSet<>();
    if (data.getTypes() != null)
      types.addAll(data.getTypes());
  }


  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 59 * hash + Objects.hashCode(text);
    hash = 59 * hash + Objects.hashCode(node);
    // The hash depends on the current types, so changing the set after this state is stored in a
    // hash collection makes it unfindable there.
    hash = 59 * hash + Objects.hashCode(types);
    return hash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (!(o instanceof NodeStateInfo))
      return false;
    NodeStateInfo<?, ?> other = (NodeStateInfo<?, ?>) o;
    if (!Objects.equals(text, other.getText()))
      return false;
    if (!Objects.equals(node, other.getNode()))
      return false;
    // Set.equals compares contents, so any set implementation holding the same types matches.
    return Objects.equals(types, other.getTypes());
  }
}
