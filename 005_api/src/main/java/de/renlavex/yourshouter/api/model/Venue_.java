/*
 * Adds a String key and an Address to Place_; Location_ extends this metamodel and inherits both.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Venue.class)
public abstract class Venue_ extends Place_ {

	public static volatile SingularAttribute<Venue, String> key;
	public static volatile SingularAttribute<Venue, Address> address;
}
