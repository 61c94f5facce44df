/*
 * JAXB adapter that writes an Identifier as its toString text; it is one-way, because unmarshal
 * always throws UnsupportedOperationException.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.storage.Identifier;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class IdentifierAdapter extends XmlAdapter<String, Identifier>
{
	@Override
	public Identifier unmarshal(String identifier)
	{
		throw new UnsupportedOperationException(
				"Unmarshalling is not supported!");
	}

	@Override
	public String marshal(Identifier identifier)
	{
		return identifier.toString();
	}
}
