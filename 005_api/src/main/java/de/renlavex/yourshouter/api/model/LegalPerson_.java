/*
 * Criteria handles for attributes that the Person and Organization metamodels inherit: a link, an
 * Address, and lists of categories, media and contact entries. Because the fields are static,
 * Person_.link resolves to this very field.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LegalPerson.class)
public abstract class LegalPerson_ extends Node_ {

	public static volatile SingularAttribute<LegalPerson, URI> link;
	public static volatile ListAttribute<LegalPerson, Category> categories;
	public static volatile ListAttribute<LegalPerson, Media> media;
	public static volatile ListAttribute<LegalPerson, Email> emails;
	public static volatile ListAttribute<LegalPerson, Link> links;
	public static volatile ListAttribute<LegalPerson, Number> numbers;
	public static volatile SingularAttribute<LegalPerson, Address> address;
}
