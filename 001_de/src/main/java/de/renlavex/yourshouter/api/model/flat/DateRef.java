/*
 * NodeRef subtype for date nodes: the date goes to NodeRef, and getNodeType reports DATE.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;

public class DateRef
	extends NodeRef
{
	DateRef()
	{
	}


	DateRef(DateData date)
	{
		super(date);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.DATE;
	}
}
