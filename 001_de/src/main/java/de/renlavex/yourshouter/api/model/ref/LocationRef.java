/*
 * Reference to a LocationData node, built on VenueRef and reporting LOCATION as its node type.
 */
package de.renlavex.yourshouter.api.model.ref;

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
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.LOCATION; }
}
