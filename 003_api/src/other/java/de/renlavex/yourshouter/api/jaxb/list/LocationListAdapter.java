/*
 * Lets JAXB map a raw List property through the LocationList wrapper: unmarshal returns its
 * locations field, and marshal builds a new wrapper around the list.
 */
package de.renlavex.yourshouter.api.jaxb.list;

import java.util.List;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocationListAdapter
		extends XmlAdapter<LocationList, List>
{
	@Override
	public List unmarshal(LocationList list) throws Exception
	{
		return list.locations;
	}

	@Override
	public LocationList marshal(List list) throws Exception
	{
		return new LocationList(list);
	}
}
