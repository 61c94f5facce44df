/*
 * NodeRef subtype for event nodes: the event goes to NodeRef, and getNodeType reports EVENT.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;

public class EventRef
		extends NodeRef
{
	EventRef()
	{
	}


	EventRef(EventData place)
	{
		super(place);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.EVENT;
	}
}
