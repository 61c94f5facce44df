/*
 * Base mapping for geographic nodes: it forwards coordinates (as a geo element) and the north,
 * east, south and west values to a wrapped GeoPlace that is also LooseNode's node. Subclasses pass
 * their concrete place up and later replace it through setGeoPlace.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.GeoPlace;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.Source;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "coordinates", "north", "east", "south", "west" })
public class LooseGeoPlace
		extends LooseNode
		implements GeoPlaceData
				<
					Source,
					Coordinates
				>
{
	private GeoPlace place;

	// Leaves place unset, so setGeoPlace must be called before any accessor, or the accessor
	// throws NullPointerException.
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

	// Keeps LooseNode's node and this field on the same GeoPlace; subclasses call it from their
	// own setters.
	public final void setGeoPlace(GeoPlace place)
	{
		super.setNode(place);
		this.place = place;
	}

	@XmlElement(name = "geo")
	@Override
	public final Coordinates getCoordinates()
	{
		return place.getCoordinates();
	}

	@Override
	public final void setCoordinates(Coordinates coordinates)
	{
		place.setCoordinates(coordinates);
	}

	// The value is a boxed Double, so an absent bound is null and JAXB writes no element for it.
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
