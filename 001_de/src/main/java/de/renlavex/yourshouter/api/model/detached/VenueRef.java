/*
 * XML reference to a venue. As a PlaceRef subclass it is accepted wherever a place reference is,
 * but it reports VENUE.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class VenueRef
		extends
			PlaceRef
{
	public VenueRef() {}

	VenueRef(Uri uri)
	{
		setUri(uri);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.VENUE;
	}
}
