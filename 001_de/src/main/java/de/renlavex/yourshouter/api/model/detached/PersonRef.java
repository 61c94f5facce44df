/*
 * XML reference to a person node; it carries only a URI and always reports the PERSON type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class PersonRef
		extends
			NodeRef
{
	public PersonRef() {}

	PersonRef(Uri uri)
	{
		setUri(uri);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.PERSON;
	}
}
