/*
 * NodeRef subtype for exhibition nodes: the exhibition is handed to NodeRef, and getNodeType
 * reports EXHIBITION.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.ExhibitionData;

public class ExhibitionRef
	extends NodeRef
{
	ExhibitionRef()
	{
	}


	ExhibitionRef(ExhibitionData exhibition)
	{
		super(exhibition);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.EXHIBITION;
	}
}
