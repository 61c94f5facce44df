/*
 * Abstract wrapper that forwards the coordinates and the four Double values north, east, south and
 * west of a GeoPlaceData object to that object, adding JAXB mapping for them. It declares no root
 * element and no factory method, so concrete subclasses supply those. propOrder places the "geo"
 * element before the four values.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder={"coordinates","north","east","south","west"})
public abstract class RefGeoPlace
		extends RefNode
		implements GeoPlaceData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CoordinatesInfo>
{
	private final GeoPlaceData geoPlace;


	public RefGeoPlace(
			GeoPlaceData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CoordinatesInfo> geoPlace)
	{
		super(geoPlace);
		this.geoPlace = geoPlace;
	}

	// A boxed Double, so an absent value can pass through as null instead of defaulting to zero.
	@Override
	public Double getNorth()
	{
		return geoPlace.getNorth();
	}

	@Override
	public void setNorth(Double north)
	{
		geoPlace.setNorth(north);
	}

	@Override
	public Double getEast()
	{
		return geoPlace.getEast();
	}

	@Override
	public void setEast(Double east)
	{
		geoPlace.setEast(east);
	}

	@Override
	public Double getSouth()
	{
		return geoPlace.getSouth();
	}

	@Override
	public void setSouth(Double south)
	{
		geoPlace.setSouth(south);
	}

	@Override
	public Double getWest()
	{
		return geoPlace.getWest();
	}

	@Override
	public void setWest(Double west)
	{
		geoPlace.setWest(west);
	}

	// Written as a "geo" element through CoordinatesAdapter.
	@Override
	@XmlElement(name="geo")
	@XmlJavaTypeAdapter(CoordinatesAdapter.class)
	public CoordinatesInfo getCoordinates()
	{
		return geoPlace.getCoordinates();
	}

	@Override
	public void setCoordinates(CoordinatesInfo coordinates)
	{
		geoPlace.setCoordinates(coordinates);
	}
}
