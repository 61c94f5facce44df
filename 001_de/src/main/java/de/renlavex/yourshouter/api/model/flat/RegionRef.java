/*
 * Reference to a region node that reports REGION as its node type, and JAXB creates it through the
 * no-argument constructor.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.RegionData;

public class RegionRef extends NodeRef
{
	RegionRef()
	{
	}
	
	RegionRef(RegionData region)
	{
		super(region);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.REGION;
	}
}
