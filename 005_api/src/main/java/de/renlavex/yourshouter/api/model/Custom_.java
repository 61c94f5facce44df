/*
 * Gives Criteria queries typed references to each Custom attribute. Single-valued ones include
 * link, order and the geographic chain country, state, city and district, and list-valued ones
 * include categories, media and prices. SingularAttribute handles are used with Path.get, while
 * ListAttribute handles are joined with From.join to reach the elements. Every field is null until
 * the JPA provider initialises the metamodel.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Custom.class)
public abstract class Custom_ extends Node_ {

	public static volatile SingularAttribute<Custom, URI> link;
	public static volatile SingularAttribute<Custom, Type> type;
	public static volatile SingularAttribute<Custom, String> teaser;
	public static volatile SingularAttribute<Custom, String> text;
	public static volatile SingularAttribute<Custom, Integer> order;
	public static volatile SingularAttribute<Custom, Country> country;
	public static volatile SingularAttribute<Custom, State> state;
	public static volatile SingularAttribute<Custom, City> city;
	public static volatile SingularAttribute<Custom, District> district;
	/**
	 * The Place reference is held under the name location, so queries must use location rather
	 * than place.
	 */
	public static volatile SingularAttribute<Custom, Place> location;
	public static volatile SingularAttribute<Custom, Subunit> subunit;
	public static volatile ListAttribute<Custom, Category> categories;
	public static volatile ListAttribute<Custom, Region> regions;
	public static volatile ListAttribute<Custom, Media> media;
	public static volatile ListAttribute<Custom, Price> prices;
	public static volatile ListAttribute<Custom, Role> contributors;
	public static volatile ListAttribute<Custom, OpeningHours> hours;
	public static volatile ListAttribute<Custom, Email> emails;
	public static volatile ListAttribute<Custom, Link> links;
	public static volatile ListAttribute<Custom, Number> numbers;
	public static volatile SingularAttribute<Custom, Coordinates> coordinates;
	public static volatile SingularAttribute<Custom, Address> address;
}
