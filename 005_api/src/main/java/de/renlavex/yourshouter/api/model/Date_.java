/*
 * Typed Criteria references for Date's attributes: its calendar day, the ZonedDateTime start and
 * end, its Event, Place and Subunit, and contact and pricing lists. The entity is the package's
 * own Date class, not java.util.Date, which is not imported here.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;
import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Date.class)
public abstract class Date_ extends Node_ {

	/**
	 * LocalDate carries no time or zone, while start and end carry a zone, so filtering by day and
	 * filtering by instant go through different attributes.
	 */
	public static volatile SingularAttribute<Date, LocalDate> date;
	public static volatile SingularAttribute<Date, Type> type;
	public static volatile SingularAttribute<Date, ZonedDateTime> start;
	public static volatile SingularAttribute<Date, ZonedDateTime> end;
	public static volatile SingularAttribute<Date, String> after;
	public static volatile SingularAttribute<Date, String> teaser;
	public static volatile SingularAttribute<Date, String> text;
	public static volatile SingularAttribute<Date, URI> link;
	public static volatile SingularAttribute<Date, Place> location;
	public static volatile SingularAttribute<Date, Subunit> subunit;
	public static volatile SingularAttribute<Date, Event> event;
	public static volatile ListAttribute<Date, Media> media;
	public static volatile ListAttribute<Date, Price> prices;
	public static volatile ListAttribute<Date, Role> contributors;
	public static volatile ListAttribute<Date, Email> emails;
	public static volatile ListAttribute<Date, Link> links;
	public static volatile ListAttribute<Date, Number> numbers;
	public static volatile SingularAttribute<Date, NodeState> state;
}
