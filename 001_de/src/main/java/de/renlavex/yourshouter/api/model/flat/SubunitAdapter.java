/*
 * Wraps a subunit in FlatSubunit for writing and, when reading, returns the node that the wrapper
 * holds, with null mapped to null in both directions.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.SubunitData;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SubunitAdapter extends XmlAdapter<FlatSubunit, SubunitData>
{
	@Override
	public SubunitData unmarshal(FlatSubunit proxy) throws Exception
	{
		if (proxy == null)
			return null;
		
		return (SubunitData)proxy.getNodeData();
	}

	@Override
	public FlatSubunit marshal(SubunitData subunit) throws Exception
	{
		if (subunit == null)
			return null;
		
		return new FlatSubunit(subunit);
	}
}
