/*
 * Criteria handles for Subunit: teaser and text, a media list, and parent, a single Place
 * reference. Date_ and Custom_ reach Subunit through their subunit attributes.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Subunit.class)
public abstract class Subunit_ extends Node_ {

	public static volatile SingularAttribute<Subunit, String> teaser;
	public static volatile SingularAttribute<Subunit, String> text;
	public static volatile SingularAttribute<Subunit, Place> parent;
	public static volatile ListAttribute<Subunit, Media> media;
}
