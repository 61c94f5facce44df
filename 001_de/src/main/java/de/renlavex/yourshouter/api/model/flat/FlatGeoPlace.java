/*
 * Abstract base that forwards the north, east, south and west bounds plus a coordinates object to
 * a wrapped GeoPlaceData, which FlatNode also holds, and fixes their JAXB order. It declares no
 * root element and no factory method.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
		propOrder =
			{
				"coordinates",
				"north",
				"east",
				"south",
				"west"
			})
public abstract class FlatGeoPlace
		extends FlatNode
		implements GeoPlaceData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CoordinatesInfo>
{
	// Shared with FlatNode. The four bounds are Double, so this layer forwards null as is.
	private final GeoPlaceData geoPlace;


	public FlatGeoPlace(
			GeoPlaceData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CoordinatesInfo>
				geoPlace)
	{
		super(geoPlace);

		this.geoPlace = geoPlace;
	}


	@Override
	public Double getNorth()
	{
		return this.geoPlace.getNorth();
	}

	@Override
	public void setNorth(Double north)
	{
		this.geoPlace.setNorth(north);
	}

	@Override
	public Double getEast()
	{
		return this.geoPlace.getEast();
	}

	@Override
	public void setEast(Double east)
	{
		this.geoPlace.setEast(east);
	}

	@Override
	public Double getSouth()
	{
		return this.geoPlace.getSouth();
	}

	@Override
	public void setSouth(Double south)
	{
		this.geoPlace.setSouth(south);
	}

	@Override
	public Double getWest()
	{
		return this.geoPlace.getWest();
	}

	@Override
	public void setWest(Double west)
	{
		this.geoPlace.setWest(west);
	}

	// Written as a "geo" element via CoordinatesAdapter. The four bounds carry no annotations and
	// use their default element names.
	@Override
	@XmlElement(name = "geo")
	@XmlJavaTypeAdapter(CoordinatesAdapter.class)
	public CoordinatesInfo getCoordinates()
	{
		return this.geoPlace.getCoordinates();
	}

	@Override
	public void setCoordinates(CoordinatesInfo coordinates)
	{
		this.geoPlace.setCoordinates(coordinates);
	}
}
