/*
 * Root of the metamodel hierarchy: Category_, Custom_, Date_ and the other node metamodels extend
 * it, so uri, name, created and modified are reachable through any of them. The JPA provider
 * assigns these static fields at startup, and they are null before that.
 */
package de.renlavex.yourshouter.api.model;

import java.time.ZonedDateTime;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Node.class)
public abstract class Node_ {

	public static volatile SingularAttribute<Node, Uri> uri;
	public static volatile SingularAttribute<Node, ZonedDateTime> created;
	public static volatile SingularAttribute<Node, ZonedDateTime> modified;
	public static volatile SingularAttribute<Node, String> name;
	/**
	 * nodes and fields both map Type to Type; a MapAttribute join with key() or value() reaches
	 * either side.
	 */
	public static volatile MapAttribute<Node, Type, Type> nodes;
	public static volatile SetAttribute<Node, Feature> features;
	public static volatile MapAttribute<Node, Type, Type> fields;
}
