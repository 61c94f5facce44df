/*
 * Criteria handles for Place. parent refers to another Place, which lets queries join upward one
 * level per join. The remaining handles cover the country, state, city, district and regions chain
 * and the Coordinates.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Place.class)
public abstract class Place_ extends Node_ {

	public static volatile SingularAttribute<Place, Place> parent;
	public static volatile SingularAttribute<Place, Country> country;
	public static volatile SingularAttribute<Place, State> state;
	public static volatile SingularAttribute<Place, City> city;
	public static volatile SingularAttribute<Place, District> district;
	public static volatile ListAttribute<Place, Region> regions;
	public static volatile SingularAttribute<Place, Coordinates> coordinates;
}
