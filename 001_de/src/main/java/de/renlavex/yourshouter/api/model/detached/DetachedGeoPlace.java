/*
 * Supplies the shared JAXB mapping for places that have coordinates and four Double values named
 * north, east, south and west, by wrapping a GeoPlaceData and forwarding each accessor to it.
 * Being abstract, with no root element or factory method, it takes part in XML only through
 * subclasses, which add their own root name and construction.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
	propOrder = {
		"coordinates",
		"north",
		"east",
		"south",
		"west" })
public abstract class DetachedGeoPlace
		extends DetachedNode
		implements GeoPlaceData
		<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo>
{
	// Same object as the one handed to DetachedNode.
	private final GeoPlaceData geoPlace;

	public DetachedGeoPlace(GeoPlaceData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo> geoPlace)
	{
		super(geoPlace);
		this.geoPlace = geoPlace;
	}

	// Written as a "geo" element through CoordinatesAdapter, while north, east, south and west
	// fall back to elements named after their properties.
	@XmlElement(name = "geo")
	@XmlJavaTypeAdapter(CoordinatesAdapter.class)
	@Override
	public CoordinatesInfo getCoordinates()
	{
		return geoPlace.getCoordinates();
	}

	@Override
	public void setCoordinates(CoordinatesInfo coordinates)
	{
		geoPlace.setCoordinates(coordinates);
	}

	// Double rather than double, so an absent value stays null instead of becoming 0.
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
}
