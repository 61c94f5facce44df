/*
 * Reference to a venue node that reports VENUE, and because it extends PlaceRef it can be used
 * wherever a place reference is expected.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.VenueData;

public class VenueRef extends PlaceRef
{
	VenueRef()
	{
	}
	
	VenueRef(VenueData venue)
	{
		super(venue);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.VENUE;
	}
}
