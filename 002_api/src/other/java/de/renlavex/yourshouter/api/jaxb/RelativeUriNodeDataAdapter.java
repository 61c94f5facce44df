/*
 * Writes any node as its relative URI string and reads it back by parsing the string and fetching
 * the node from Storage; null stays null.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class RelativeUriNodeDataAdapter extends XmlAdapter<String, NodeData>
{
	@Override
	public NodeData unmarshal(String uri) throws Exception
	{
		if (uri == null)
			return null;
		return Storage.getNode(Uri.parse(uri));
	}

	@Override
	public String marshal(NodeData node) throws Exception
	{
		if (node == null)
			return null;
		// The relative form of the URI is written, so unmarshal relies on Uri.parse accepting that
		// form.
		return Uri.get(node).relative().toString();
	}
}
