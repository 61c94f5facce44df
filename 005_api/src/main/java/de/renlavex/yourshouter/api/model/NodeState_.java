/*
 * Criteria handles for NodeState's text, its Node reference and its types, a set of Type values
 * that is joined through a SetAttribute rather than a list.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NodeState.class)
public abstract class NodeState_ {

	public static volatile SingularAttribute<NodeState, String> text;
	public static volatile SingularAttribute<NodeState, Node> node;
	public static volatile SetAttribute<NodeState, Type> types;
}
