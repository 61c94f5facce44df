/*
 * Reference to an organization node; its fixed node type makes NodeRef type the parsed URI and
 * makes NodeRefAdapter look names up as organizations.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class OrganizationRef
	extends NodeRef
{
	public OrganizationRef()
	{
	}

	OrganizationRef(Uri uri)
	{
		this.setUri(uri);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.ORGANIZATION;
	}
}
