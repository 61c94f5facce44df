/*
 * A VenueRef subclass that reports its node type as LOCATION; the no-arg constructor is there
 * because JAXB instantiates bound classes through one.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.LocationData;

public class LocationRef
                extends VenueRef
{

	LocationRef() {}

	LocationRef(LocationData location)
	{
		super(location);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.LOCATION;
	}
}
