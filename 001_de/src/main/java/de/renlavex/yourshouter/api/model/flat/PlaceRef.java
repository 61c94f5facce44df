/*
 * Reference to a place node that reports PLACE as its node type, and VenueRef extends it.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;

public class PlaceRef extends NodeRef
{
	PlaceRef()
	{
	}
	
	PlaceRef(PlaceData place)
	{
		super(place);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.PLACE;
	}
}
