/*
 * JAXB XmlAdapter between CoordinatesInfo and the Coordinates proxy bean, which carries latitude
 * and longitude as XML attributes. marshal wraps a model object in a new proxy. unmarshal copies
 * the two values into an object obtained from Factory.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter that writes CoordinatesInfo as a proxy carrying the lat and lng attributes.
 */
public class CoordinatesAdapter
		extends XmlAdapter<CoordinatesAdapter.Coordinates, CoordinatesInfo>
{
	@Override
	public CoordinatesInfo unmarshal(Coordinates proxy) throws Exception
	{
		// Null maps to null in both directions.
		if (proxy == null)
			return null;
		else
		{
			// The result is built through Factory, so the proxy itself never leaves the adapter.
			CoordinatesInfo coordinates = Factory.createCoordinates();
			coordinates.setLatitude(proxy.latitude);
			coordinates.setLongitude(proxy.longitude);
			return coordinates;
		}
	}


	@Override
	public Coordinates marshal(CoordinatesInfo coordinates) throws Exception
	{
		if (coordinates == null)
			return null;
		else
			return new Coordinates(coordinates);
	}



	@XmlType
	(
			propOrder =
			{
					"latitude",
					"longitude"
			}
	)
	public static class Coordinates
			implements CoordinatesInfo
	{
		// JAXB creates the proxy through this public no-argument constructor and then sets the
		// attributes.
		public Coordinates()
		{
		}


		public Coordinates(CoordinatesInfo coordinates)
		{
			// The boxed values are passed along as they are, so null stays null and no unboxing
			// happens here.
			this.latitude = coordinates.getLatitude();
			this.longitude = coordinates.getLongitude();
		}


		// These are boxed Doubles, so an unset value stays null instead of becoming 0.0.
		Double latitude, longitude;

		// Short attribute names: "lat" and "lng", not the property names.
		@Override
		@XmlAttribute(name = "lat", required = true)
		public Double getLatitude()
		{
			return this.latitude;
		}

		@Override
		public void setLatitude(Double latitude)
		{
			this.latitude = latitude;
		}

		// required = true marks the attribute as required for schema purposes, but the getter can
		// still return null when nothing was set.
		@Override
		@XmlAttribute(name = "lng", required = true)
		public Double getLongitude()
		{
			return this.longitude;
		}

		@Override
		public void setLongitude(Double longitude)
		{
			this.longitude = longitude;
		}
	}
}
