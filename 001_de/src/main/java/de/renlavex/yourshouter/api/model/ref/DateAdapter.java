/*
 * Maps DateData to and from the RefDate proxy: marshal wraps the value in a new RefDate, and
 * unmarshal returns the proxy's getDateData(). Null gives null.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DateData;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateAdapter
	extends XmlAdapter<RefDate, DateData>
{
	@Override
	public DateData unmarshal(RefDate proxy) throws Exception
	{
		if (proxy==null)
			return null;

		return proxy.getDateData();
	}

	@Override
	public RefDate marshal(DateData date) throws Exception
	{
		if (date==null)
			return null;

		return new RefDate(date);
	}
}
