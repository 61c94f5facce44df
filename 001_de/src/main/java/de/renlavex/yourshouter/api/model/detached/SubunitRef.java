/*
 * XML reference to a subunit node; it carries only a URI and reports the SUBUNIT type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class SubunitRef
		extends
			NodeRef
{
	SubunitRef() {}

	SubunitRef(Uri uri)
	{
		setUri(uri);
	}


	@Override
	public DataEntry.NodeType getNodeType() {
		return DataEntry.NodeType.SUBUNIT;
	}
}
