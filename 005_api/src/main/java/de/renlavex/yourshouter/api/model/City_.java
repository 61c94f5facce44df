/*
 * Criteria handles for City's links to its Country and State; GeoPlace and Node attributes come
 * from the superclass metamodels.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(City.class)
public abstract class City_ extends GeoPlace_ {

	public static volatile SingularAttribute<City, Country> country;
	public static volatile SingularAttribute<City, State> state;
}
