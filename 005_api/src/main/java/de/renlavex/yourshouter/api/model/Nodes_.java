/*
 * Criteria handles for Nodes: a Long dbid, a Type and a list of Node entities. Nodes also appears
 * as a type parameter of Event's generator.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Nodes.class)
public abstract class Nodes_ {

	public static volatile SingularAttribute<Nodes, Long> dbid;
	public static volatile SingularAttribute<Nodes, Type> type;
	public static volatile ListAttribute<Nodes, Node> nodes;
}
