/*
 * Adds Organization's type and its contributors list to the LegalPerson_ attributes; each
 * contributors entry is a Role that names a LegalPerson contributor.
 */
package de.renlavex.yourshouter.api.model;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Organization.class)
public abstract class Organization_ extends LegalPerson_ {

	public static volatile SingularAttribute<Organization,Type> type;
	public static volatile ListAttribute<Organization, Role> contributors;
}
