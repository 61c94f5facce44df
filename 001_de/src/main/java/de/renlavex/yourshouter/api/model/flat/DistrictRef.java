/*
 * NodeRef subtype for district nodes: the district goes to NodeRef, and getNodeType reports
 * DISTRICT.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;

public class DistrictRef
	extends NodeRef
{
	DistrictRef()
	{
	}


	DistrictRef(DistrictData district)
	{
		super(district);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.DISTRICT;
	}
}
