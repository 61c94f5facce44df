/*
 * Adds coordinates to the node wrapper and is bound to the place root element. It holds the
 * wrapped Place in its own field next to the base node field, and setPlace keeps the two in step.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Place;
import de.renlavex.yourshouter.api.model.full.Source;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name="place")
public class LoosePlace
	extends LooseNode
	implements PlaceData<
			Source,
			Coordinates>
{
	private Place place;


	public LoosePlace()
	{
		// Wraps an empty Place so accessors work before any data is set.
		this(new Place());
	}

	public LoosePlace(Place place)
	{
		super(place);

		this.place = place;
	}

	public LoosePlace(PlaceData<
			Source,
			Coordinates> data)
	{
		this(new Place(data));
	}


	@XmlTransient
	public final Place getPlace()
	{
		return place;
	}

	public final void setPlace(Place place)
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
}
