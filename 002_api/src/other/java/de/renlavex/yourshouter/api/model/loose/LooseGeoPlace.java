/*
 * Exposes a full GeoPlace to XML binding by forwarding every data accessor to the wrapped object,
 * so the wrapper holds no data of its own. The same object is stored twice: here as place and in
 * the base class as node. setGeoPlace keeps both references in step. The no-argument constructor
 * leaves both unset, so any forwarding accessor throws NullPointerException until setGeoPlace is
 * called.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.GeoPlace;
import de.renlavex.yourshouter.api.model.full.Source;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the element order after the inherited node properties: coordinates first, then the four
 * Double values.
 */
@XmlType(propOrder={ "coordinates", "north", "east", "south", "west" })
public class LooseGeoPlace
	extends LooseNode
	implements GeoPlaceData<
			Source,
			Coordinates>
{
	private GeoPlace place;


	public LooseGeoPlace()
	{
	}

	public LooseGeoPlace(GeoPlace place)
	{
		super(place);

		this.place = place;
	}


	@XmlTransient
	public final GeoPlace getGeoPlace()
	{
		return place;
	}

	public final void setGeoPlace(GeoPlace place)
	{
		super.setNode(place);

		this.place = place;
	}

	@Override
	@XmlElement(name="geo")
	public final Coordinates getCoordinates()
	{
		return place.getCoordinates();
	}

	@Override
	public final void setCoordinates(Coordinates coordinates)
	{
		place.setCoordinates(coordinates);
	}

	@Override
	public Double getNorth()
	{
		return place.getNorth();
	}

	@Override
	public void setNorth(Double north)
	{
		place.setNorth(north);
	}

	@Override
	public Double getEast()
	{
		return place.getEast();
	}

	@Override
	public void setEast(Double east)
	{
		place.setEast(east);
	}

	@Override
	public Double getSouth()
	{
		return place.getSouth();
	}

	@Override
	public void setSouth(Double south)
	{
		place.setSouth(south);
	}

	@Override
	public Double getWest()
	{
		return place.getWest();
	}

	@Override
	public void setWest(Double west)
	{
		place.setWest(west);
	}
}
