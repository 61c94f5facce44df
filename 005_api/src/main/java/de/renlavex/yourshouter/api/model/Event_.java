/*
 * Typed Criteria references for Event's attributes: link, teaser and text, plus list-valued
 * categories, media, groups, prices, contributors and contact entries.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Event.class)
public abstract class Event_ extends Node_ {

	public static volatile SingularAttribute<Event, URI> link;
	public static volatile SingularAttribute<Event, String> teaser;
	public static volatile SingularAttribute<Event, String> text;
	/**
	 * generator is a single attribute whose GeneratorData type is parameterised by Feature, Type,
	 * Nodes and OpeningHours, so it is reached with get or a single join, not a collection join.
	 */
	public static volatile SingularAttribute<Event, GeneratorData<Feature,Type,Nodes,OpeningHours>> generator;
	public static volatile ListAttribute<Event, Category> categories;
	public static volatile ListAttribute<Event, Media> media;
	public static volatile ListAttribute<Event, Group> groups;
	public static volatile ListAttribute<Event, Price> prices;
	public static volatile ListAttribute<Event, Role> contributors;
	public static volatile ListAttribute<Event, Email> emails;
	public static volatile ListAttribute<Event, Link> links;
	public static volatile ListAttribute<Event, Number> numbers;
}
