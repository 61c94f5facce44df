/*
 * Criteria handles for Link's type, URI value, extra text and Media icon. In Email_ and Number_
 * the value is a string, but here it is java.net.URI.
 */
package de.renlavex.yourshouter.api.model;

import java.net.URI;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Link.class)
public abstract class Link_ {

	public static volatile SingularAttribute<Link, Type> type;
	public static volatile SingularAttribute<Link, URI> value;
	public static volatile SingularAttribute<Link, String> extra;
	public static volatile SingularAttribute<Link, Media> icon;
}
