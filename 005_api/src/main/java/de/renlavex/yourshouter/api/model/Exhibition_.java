/*
 * Typed Criteria references for Exhibition's attributes, including a start and end held as
 * LocalDate and an hours list of OpeningHours, alongside media, groups, prices and contact lists.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.time.LocalDate;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Exhibition.class)
public abstract class Exhibition_ extends Node_ {

	public static volatile SingularAttribute<Exhibition, URI> link;
	/**
	 * Because start and end are LocalDate values, they hold whole days without a time. A range
	 * check such as start <= day <= end therefore compares calendar dates.
	 */
	public static volatile SingularAttribute<Exhibition, LocalDate> start;
	public static volatile SingularAttribute<Exhibition, LocalDate> end;
	public static volatile SingularAttribute<Exhibition, String> teaser;
	public static volatile SingularAttribute<Exhibition, String> text;
	public static volatile ListAttribute<Exhibition, Media> media;
	public static volatile ListAttribute<Exhibition, Group> groups;
	public static volatile ListAttribute<Exhibition, Price> prices;
	public static volatile ListAttribute<Exhibition, OpeningHours> hours;
	public static volatile ListAttribute<Exhibition, Role> contributors;
	public static volatile ListAttribute<Exhibition, Email> emails;
	public static volatile ListAttribute<Exhibition, Link> links;
	public static volatile ListAttribute<Exhibition, Number> numbers;
}
