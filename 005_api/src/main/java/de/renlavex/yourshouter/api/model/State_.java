/*
 * Adds the State's Country to GeoPlace_, so states can be filtered by the country they reference.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(State.class)
public abstract class State_ extends GeoPlace_ {

	public static volatile SingularAttribute<State, Country> country;
}
