/*
 * A node reference whose type is always reported as GROUP, with the data passed through to
 * NodeRef.
 */
package de.renlavex.yourshouter.api.model.flat;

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
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.GROUP;
	}
}
