/*
 * XML reference to a region node; it carries only a URI and reports the REGION type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class RegionRef
		extends
			NodeRef
{
	public RegionRef() {}

	RegionRef(Uri uri)
	{
		setUri(uri);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.REGION;
	}
}
