/*
 * Adds an Integer order and a list of cities to GeoPlace_; joining cities yields City rows, whose
 * country is reached through City_.country.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Region.class)
public abstract class Region_ extends GeoPlace_ {

	public static volatile SingularAttribute<Region, Integer> order;
	public static volatile ListAttribute<Region, City> cities;
}
