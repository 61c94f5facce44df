/*
 * Criteria handles for the integer width and height of Dimensions, which Media_ reaches through
 * its dimensions attribute.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Dimensions.class)
public abstract class Dimensions_ {

	public static volatile SingularAttribute<Dimensions, Integer> width;
	public static volatile SingularAttribute<Dimensions, Integer> height;
}
