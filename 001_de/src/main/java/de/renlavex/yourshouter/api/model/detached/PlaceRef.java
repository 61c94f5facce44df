/*
 * XML reference to a place node; it carries only a URI and reports the PLACE type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class PlaceRef
		extends
			NodeRef
{
	public PlaceRef() {}

	PlaceRef(Uri uri)
	{
		setUri(uri);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.PLACE;
	}
}
