/*
 * Adds Person's firstName and lastName strings to the LegalPerson_ attributes, for example for
 * ordering results by lastName.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Person.class)
public abstract class Person_ extends LegalPerson_ {

	public static volatile SingularAttribute<Person, String> firstName;
	public static volatile SingularAttribute<Person, String> lastName;
}
