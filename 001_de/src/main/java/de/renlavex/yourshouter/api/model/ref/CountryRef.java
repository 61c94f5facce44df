package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;

/**
 * Reference to a country node. Constructors are package-private, so only this package creates it.
 */
public class CountryRef
		extends NodeRef
{
	CountryRef() {}

	CountryRef(CountryData country)
	{
		super(country);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.COUNTRY; }
}
