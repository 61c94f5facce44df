/*
 * Lets a raw List property travel as a NodeList wrapper and come back as the wrapped node list;
 * null maps to null in both directions.
 */
package de.renlavex.yourshouter.api.jaxb;

import java.util.List;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class NodeListAdapter extends XmlAdapter<NodeList, List>
{
	@Override
	public List unmarshal(NodeList list) throws Exception
	{
		if (list == null)
			return null;
		return list.nodes;
	}

	@Override
	public NodeList marshal(List list) throws Exception
	{
		if (list == null)
			return null;
		return new NodeList(list);
	}
}
