/*
 * Reference to an EventData node, reporting EVENT as its node type; the event goes to NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;

public class EventRef
		extends NodeRef
{
	EventRef() {}

	EventRef(EventData place)
	{
		super(place);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.EVENT; }
}
