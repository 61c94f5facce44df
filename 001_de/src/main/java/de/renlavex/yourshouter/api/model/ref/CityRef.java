/*
 * Reference to a CityData node, reporting CITY as its node type; the city goes to NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;

public class CityRef
		extends NodeRef
{
	CityRef() {}

	CityRef(CityData city)
	{
		super(city);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.CITY; }
}
