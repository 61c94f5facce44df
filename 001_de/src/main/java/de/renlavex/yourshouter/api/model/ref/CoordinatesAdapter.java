/*
 * Maps CoordinatesInfo to and from the Coordinates proxy, which writes latitude and longitude as
 * XML attributes. Unmarshal fills a Factory-created instance from the proxy, and marshal copies
 * the model into a new proxy. Null gives null both ways. Boxed Double fields let a missing value
 * stay null in Java.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class CoordinatesAdapter
	extends XmlAdapter<CoordinatesAdapter.Coordinates, CoordinatesInfo>
{
	@Override
	public CoordinatesInfo unmarshal(Coordinates proxy) throws Exception
	{
		if (proxy==null)
			return null;

		CoordinatesInfo coordinates = Factory.createCoordinates();
		coordinates.setLatitude(proxy.latitude);
		coordinates.setLongitude(proxy.longitude);
		return coordinates;
	}

	@Override
	public Coordinates marshal(CoordinatesInfo coordinates) throws Exception
	{
		if (coordinates==null)
			return null;

		return new Coordinates(coordinates);
	}


	/**
	 * Attributes are emitted latitude first, then longitude; propOrder uses property names, not
	 * the lat/lng XML names.
	 */
	@XmlType(propOrder={"latitude", "longitude"})
	public static class Coordinates implements CoordinatesInfo
	{
		Double latitude;
		Double longitude;


		public Coordinates()
		{}

		public Coordinates(CoordinatesInfo coordinates)
		{
			this.latitude  = coordinates.getLatitude();
			this.longitude = coordinates.getLongitude();
		}


		// Written as attribute lat and marked required; longitude below uses lng the same way.
		@Override
		@XmlAttribute(name="lat", required=true)
		public Double getLatitude()
		{
			return this.latitude;
		}
		@Override
		public void setLatitude(Double latitude)
		{
			this.latitude = latitude;
		}

		@Override
		@XmlAttribute(name="lng", required=true)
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
