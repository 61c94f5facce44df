/*
 * Reference to a person node that reports PERSON as its node type, and JAXB uses the no-argument
 * constructor when reading.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PersonData;

public class PersonRef extends NodeRef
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
