/*
 * Reference to an ExhibitionData node, reporting EXHIBITION as its node type; the exhibition goes
 * to NodeRef.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.ExhibitionData;

public class ExhibitionRef
		extends NodeRef
{
	ExhibitionRef() {}

	ExhibitionRef(ExhibitionData exhibition)
	{
		super(exhibition);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.EXHIBITION; }
}
