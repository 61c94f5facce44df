/*
 * Criteria handles for a Role: its Type, its free text, and its contributor, a LegalPerson whose
 * metamodel Person_ and Organization_ extend.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Role.class)
public abstract class Role_ {

	public static volatile SingularAttribute<Role, Type> type;
	public static volatile SingularAttribute<Role, String> text;
	public static volatile SingularAttribute<Role, LegalPerson> contributor;
}
