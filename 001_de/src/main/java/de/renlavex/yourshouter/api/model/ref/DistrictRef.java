/*
 * Reference to a DistrictData node, reporting DISTRICT as its node type; the district goes to
 * NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;

public class DistrictRef
		extends NodeRef
{
	DistrictRef() {}

	DistrictRef(DistrictData district)
	{
		super(district);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.DISTRICT; }
}
