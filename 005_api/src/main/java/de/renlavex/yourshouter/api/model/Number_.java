/*
 * The annotation names the package's Number in full to set it apart from java.lang.Number. The
 * field types resolve to the same class, since package types shadow java.lang.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(de.renlavex.yourshouter.api.model.Number.class)
public abstract class Number_ {

	public static volatile SingularAttribute<Number, Type> type;
	public static volatile SingularAttribute<Number, String> value;
	public static volatile SingularAttribute<Number, String> extra;
	public static volatile SingularAttribute<Number, Media> icon;
}
