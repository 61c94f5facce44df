/*
 * NodeRef subtype for country nodes: the country goes to NodeRef, and getNodeType reports COUNTRY.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;

public class CountryRef
	extends NodeRef
{
	CountryRef()
	{
	}


	CountryRef(CountryData country)
	{
		super(country);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.COUNTRY;
	}
}
