/*
 * Criteria handles for Uri's source URI, its DataEntry.NodeType and its string id; Node_.uri leads
 * to these attributes from any node.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Uri.class)
public abstract class Uri_ {

	public static volatile SingularAttribute<Uri, URI> source;
	public static volatile SingularAttribute<Uri, DataEntry.NodeType> type;
	public static volatile SingularAttribute<Uri, String> id;
}
