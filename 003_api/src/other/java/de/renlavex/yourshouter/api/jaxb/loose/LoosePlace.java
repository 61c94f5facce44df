/*
 * Wraps a model Place for JAXB as the place root element, adding its coordinates, written as a geo
 * element, to the inherited node accessors.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Place;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Source;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "place")
public class LoosePlace extends LooseNode implements PlaceData<Source, Coordinates>
{
	private Place place;

	public LoosePlace()
	{
		this(new Place());
	}

	public LoosePlace(Place place)
	{
		super(place);
		this.place = place;
	}

	public LoosePlace(PlaceData<Source, Coordinates> data)
	{
		this(new Place(data));
	}


	@XmlTransient
	public final Place getPlace()
	{
		return this.place;
	}

	/**
	 * Hands the place to setNode and also keeps it here, so the node accessors and getCoordinates
	 * keep reading the same object.
	 */
	public final void setPlace(Place place)
	{
		super.setNode(place);
		this.place = place;
	}


	@Override
	@XmlElement(name = "geo")
	public final Coordinates getCoordinates()
	{
		return this.place.getCoordinates();
	}

	@Override
	public final void setCoordinates(Coordinates coordinates)
	{
		this.place.setCoordinates(coordinates);
	}
}
