/*
 * A reference node for a person: it hands the person to LegalPersonRef and reports PERSON as its
 * node type.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PersonData;

public class PersonRef
extends LegalPersonRef
{
	PersonRef()
	{
	}

	PersonRef(PersonData person)
	{
		super(person);
	}

	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.PERSON;
	}
}
