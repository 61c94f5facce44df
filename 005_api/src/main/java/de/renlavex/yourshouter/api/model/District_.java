/*
 * Criteria handles linking District to its Country, State and City, so queries can filter
 * districts at any of these three higher geographic levels.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(District.class)
public abstract class District_ extends GeoPlace_ {

	public static volatile SingularAttribute<District, Country> country;
	public static volatile SingularAttribute<District, State> state;
	public static volatile SingularAttribute<District, City> city;
}
