/*
 * Reference to an organization node that reports ORGANIZATION as its node type, and JAXB creates
 * it through the no-argument constructor when reading.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.OrganizationData;

public class OrganizationRef extends NodeRef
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
