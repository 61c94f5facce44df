/*
 * When writing, maps a legal person to the flat wrapper that fits its node type; when reading,
 * maps it back to the wrapper's node data.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.LegalPersonData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LegalPersonAdapter
				extends XmlAdapter<FlatNode, LegalPersonData> {

	@Override
	public LegalPersonData unmarshal(FlatNode node)
			throws Exception
	{
		if (node == null)
			return null;

		// The cast fails with a ClassCastException if the node read is not a legal person.
		return (LegalPersonData) node.getNodeData();
	}

	@Override
	public FlatNode marshal(LegalPersonData entity)
			throws Exception
	{
		if (entity == null)
			return null;

		switch(entity.getNodeType())
		{
			case LOCATION:
				return new FlatLocation((LocationData) entity);

			case PERSON:
				return new FlatPerson((PersonData) entity);

			case ORGANIZATION:
				return new FlatOrganization((OrganizationData) entity);

			default:
				// Only locations, persons and organizations are handled, and any other type fails
				// with the entity in the message.
				throw new RuntimeException("Incompatible type: " + entity);
		}
	}
}
