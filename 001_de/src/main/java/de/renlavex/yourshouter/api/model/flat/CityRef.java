/*
 * NodeRef subtype for city nodes: the city goes to NodeRef, and getNodeType answers CITY.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;

public class CityRef
	extends NodeRef
{
	CityRef()
	{
	}


	CityRef(CityData city)
	{
		super(city);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.CITY;
	}
}
