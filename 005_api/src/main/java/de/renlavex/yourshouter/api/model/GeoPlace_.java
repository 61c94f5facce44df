/*
 * Criteria handles used by the metamodels of Country, State, City, District and Region: four
 * Double bounds named north, east, south and west, plus a Coordinates point.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GeoPlace.class)
public abstract class GeoPlace_ extends Node_ {

	public static volatile SingularAttribute<GeoPlace, Double> north;
	public static volatile SingularAttribute<GeoPlace, Double> east;
	public static volatile SingularAttribute<GeoPlace, Double> south;
	public static volatile SingularAttribute<GeoPlace, Double> west;
	public static volatile SingularAttribute<GeoPlace, Coordinates> coordinates;
}
