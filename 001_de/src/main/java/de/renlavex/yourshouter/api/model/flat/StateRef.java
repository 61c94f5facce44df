/*
 * Reference to a state node that reports STATE as its node type, and JAXB uses the no-argument
 * constructor.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.StateData;

public class StateRef extends NodeRef
{
	StateRef()
	{
	}
	
	StateRef(StateData state)
	{
		super(state);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.STATE;
	}
}
