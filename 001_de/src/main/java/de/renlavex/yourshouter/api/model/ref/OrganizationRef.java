/*
 * A reference node for an organization: it hands the organization to LegalPersonRef and reports
 * ORGANIZATION as its node type.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.OrganizationData;

public class OrganizationRef
extends LegalPersonRef
{
	OrganizationRef()
	{
	}

	OrganizationRef(OrganizationData organization)
	{
		super(organization);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.ORGANIZATION;
	}
}
