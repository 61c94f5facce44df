/*
 * Reference to a subunit node that reports SUBUNIT as its node type, and JAXB creates it through
 * the no-argument constructor.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.SubunitData;

public class SubunitRef extends NodeRef
{
	SubunitRef()
	{
	}
	
	SubunitRef(SubunitData subunit)
	{
		super(subunit);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.SUBUNIT;
	}
}
