/*
 * Reference to a DateData node, reporting DATE as its node type; the date goes to NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;

public class DateRef
		extends NodeRef
{
	DateRef() {}

	DateRef(DateData date)
	{
		super(date);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.DATE; }
}
