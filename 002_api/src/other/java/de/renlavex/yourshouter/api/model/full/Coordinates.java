/*
 * Holds a latitude and longitude pair for XML binding, written as the required attributes lat and
 * lng. Both values are boxed Doubles and may be null. The copy constructor reads both from any
 * CoordinatesInfo and needs a non-null argument.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-Serialisierungs-Objekt zur Schnittstelle {@link CoordinatesInfo}.
 */
@XmlType(propOrder = {"latitude", "longitude"})
public class Coordinates
	implements CoordinatesInfo
{
	Double latitude;
	Double longitude;


	public Coordinates()
	{
	}

	// Stores both values as given, with no range check.
	public Coordinates(Double latitude, Double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Coordinates(CoordinatesInfo data)
	{
		this.latitude = data.getLatitude();
		this.longitude = data.getLongitude();
	}


	@Override
	@XmlAttribute(name = "lat", required = true)
	public Double getLatitude()
	{
		return latitude;
	}
	@Override
	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	@Override
	@XmlAttribute(name = "lng", required = true)
	public Double getLongitude()
	{
		return longitude;
	}
	@Override
	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}
}
