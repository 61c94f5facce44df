/*
 * Writes a region as a NodeRef and reads it back from Storage. The node is found by URI when that
 * URI is valid, and otherwise by the region name in the element text.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class RegionRefAdapter extends XmlAdapter<NodeRef, RegionData>
{
	@Override
	public RegionData unmarshal(NodeRef ref) throws Exception
	{
		if (ref == null)
			return null;
		Uri uri = Uri.get(ref);
		// A reference without a valid URI, for example one carrying only a name, is matched by
		// name instead.
		if (!uri.valid())
			return Storage.findRegion(ref.name);
		// The type is forced to REGION because NodeRef does not read its type from XML.
		return (RegionData)Storage.getNode(uri.typed(DataEntry.Type.REGION));
	}

	@Override
	public NodeRef marshal(RegionData region) throws Exception
	{
		if (region == null)
			return null;
		return new NodeRef(region);
	}
}
