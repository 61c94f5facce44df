package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;

/**
 * Reference to a custom node. Constructors are package-private, so only this package creates it.
 */
public class CustomRef
		extends NodeRef
{
	CustomRef() {}

	CustomRef(CustomData custom)
	{
		super(custom);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.CUSTOM; }
}
