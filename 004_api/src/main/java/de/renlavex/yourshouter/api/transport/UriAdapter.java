/*
 * Converts between Uri values and their string form for JAXB, reading with Uri.parse and writing
 * with toString().
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class UriAdapter extends XmlAdapter<String, Uri>
{
	@Override
	public Uri unmarshal(String string)
	{
		return Uri.parse(string);
	}

	@Override
	public String marshal(Uri uri)
	{
		return uri.toString();
	}
}
