/*
 * Maps DimensionsInfo to and from the Dimensions proxy, whose width and height are XML attributes.
 * Unmarshal copies the proxy into a Factory-created instance, and marshal copies the model into a
 * new proxy. Null gives null both ways.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DimensionsInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DimensionsAdapter
	extends XmlAdapter<DimensionsAdapter.Dimensions, DimensionsInfo>
{
	@Override
	public DimensionsInfo unmarshal(Dimensions proxy) throws Exception
	{
		if (proxy==null)
			return null;

		DimensionsInfo coordinates = Factory.createDimensions();
		coordinates.setWidth(proxy.width);
		coordinates.setHeight(proxy.height);
		return coordinates;
	}

	@Override
	public Dimensions marshal(DimensionsInfo coordinates) throws Exception
	{
		if (coordinates==null)
			return null;

		return new Dimensions(coordinates);
	}


	/**
	 * Attribute order is width, then height. The boxed Integer fields allow an absent value to
	 * remain null.
	 */
	@XmlType(propOrder={"width", "height"})
	public static class Dimensions implements DimensionsInfo
	{
		Integer width;
		Integer height;


		public Dimensions()
		{}

		public Dimensions(DimensionsInfo coordinates)
		{
			this.width  = coordinates.getWidth();
			this.height = coordinates.getHeight();
		}


		// Both width and height are written as same-named attributes marked required.
		@Override
		@XmlAttribute(name="width", required=true)
		public Integer getWidth()
		{
			return this.width;
		}
		@Override
		public void setWidth(Integer width)
		{
			this.width = width;
		}

		@Override
		@XmlAttribute(name="height", required=true)
		public Integer getHeight()
		{
			return this.height;
		}
		@Override
		public void setHeight(Integer height)
		{
			this.height = height;
		}
	}
}
