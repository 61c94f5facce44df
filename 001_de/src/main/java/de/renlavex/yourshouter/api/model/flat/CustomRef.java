/*
 * NodeRef subtype for custom nodes: the custom data goes to NodeRef, and getNodeType reports
 * CUSTOM.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;

public class CustomRef
	extends NodeRef
{
	CustomRef()
	{
	}


	CustomRef(CustomData custom)
	{
		super(custom);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.CUSTOM;
	}
}
