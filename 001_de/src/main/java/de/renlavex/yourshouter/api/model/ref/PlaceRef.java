/*
 * A reference node for a place: it hands the place to NodeRef and reports PLACE as its node type.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;

public class PlaceRef
extends NodeRef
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
