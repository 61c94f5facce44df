/*
 * Reference to a GroupData node, reporting GROUP as its node type; the group goes to NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.GroupData;

public class GroupRef
		extends NodeRef
{
	GroupRef() {}

	GroupRef(GroupData group)
	{
		super(group);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.GROUP; }
}
