/*
 * Converts between DimensionsInfo and a flat bean that writes width and height as XML attributes.
 * unmarshal copies both values into a new object from Factory.createDimensions. marshal copies
 * them from the model into a new Dimensions. A null input gives null in both directions, so an
 * absent element stays absent.
 */
package de.renlavex.yourshouter.api.model.flat;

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
		// A missing dimensions element yields null rather than an object with null sizes.
		if (proxy == null)
			return null;
		else
		{
			DimensionsInfo coordinates = Factory.createDimensions();
			coordinates.setWidth(proxy.width);
			coordinates.setHeight(proxy.height);
			return coordinates;
		}
	}


	@Override
	public Dimensions marshal(DimensionsInfo coordinates) throws Exception
	{
		if (coordinates == null)
			return null;
		else
			return new Dimensions(coordinates);
	}



	@XmlType
	(
			propOrder =
			{
					"width",
					"height"
			}
	)
	public static class Dimensions
			implements DimensionsInfo
	{
		public Dimensions()
		{
		}


		public Dimensions(DimensionsInfo coordinates)
		{
			this.width = coordinates.getWidth();
			this.height = coordinates.getHeight();
		}


		// Boxed Integer fields let a missing attribute remain null instead of defaulting to zero.
		Integer width;
		Integer height;

		// required=true marks the attribute as required in a generated schema. It is not checked
		// unless schema validation is on.
		@Override
		@XmlAttribute(name = "width", required = true)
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
		@XmlAttribute(name = "height", required = true)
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
