/*
 * Maps DateData to FlatDate for XML. Writing wraps the model in a new FlatDate, reading returns
 * the FlatDate's getDateData result, and null maps to null in both directions.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DateData;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateAdapter
	extends XmlAdapter<FlatDate, DateData>
{
	@Override
	public DateData unmarshal(FlatDate proxy) throws Exception
	{
		if (proxy == null)
			return null;
		else
			return proxy.getDateData();
	}


	@Override
	public FlatDate marshal(DateData date) throws Exception
	{
		if (date == null)
			return null;
		else
			return new FlatDate(date);
	}
}
