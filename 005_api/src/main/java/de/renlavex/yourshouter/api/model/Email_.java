/*
 * Criteria handles for Email's type, its value string, an extra text and an icon held as a Media
 * reference that can be joined.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Email.class)
public abstract class Email_ {

	public static volatile SingularAttribute<Email, Type> type;
	public static volatile SingularAttribute<Email, String> value;
	public static volatile SingularAttribute<Email, String> extra;
	public static volatile SingularAttribute<Email, Media> icon;
}
