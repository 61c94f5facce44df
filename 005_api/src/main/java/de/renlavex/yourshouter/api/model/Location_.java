/*
 * Criteria handles for Location, which builds on Venue_ and Place_. It adds a link plus lists of
 * categories, media, opening hours and contact entries, while key and address come from Venue_ and
 * the geographic chain from Place_.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Location.class)
public abstract class Location_ extends Venue_ {

	public static volatile SingularAttribute<Location, URI> link;
	public static volatile ListAttribute<Location, Category> categories;
	public static volatile ListAttribute<Location, Media> media;
	public static volatile ListAttribute<Location, OpeningHours> hours;
	public static volatile ListAttribute<Location, Email> emails;
	public static volatile ListAttribute<Location, Link> links;
	public static volatile ListAttribute<Location, Number> numbers;
}
