/*
 * Criteria handles for the latitude and longitude of Coordinates, typed Double so predicates can
 * compare them numerically, for example with between.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Coordinates.class)
public abstract class Coordinates_ {

	public static volatile SingularAttribute<Coordinates, Double> latitude;
	public static volatile SingularAttribute<Coordinates, Double> longitude;
}
