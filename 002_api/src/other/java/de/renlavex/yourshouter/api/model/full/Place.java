/*
 * Represents a place that carries coordinates on top of the fields inherited from Node, mapped to
 * XML through JAXB. It can be built from an id and name, copied from any PlaceData, or taken from
 * a full place reference.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.jaxb.FullPlaceRefAdapter;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PlaceData;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Place
extends Node
implements PlaceData<Source, Coordinates>
{
	Coordinates coordinates;


	public Place()
	{
		super();
	}

	public Place(
		String id,
		String name)
	{
		this.id = id;
		this.name = name;
	}

	public Place(
			PlaceData<Source, Coordinates> data)
	{
		super(data);
		coordinates = data.getCoordinates();
	}

	public Place(FullPlaceRefAdapter.FullReference ref)
	{
		super(ref);
		// The reference is cast to Place to read its coordinates, so it must actually be a Place
		// instance.
		coordinates = ((Place)ref).coordinates;
	}


	@Override
	public DataEntry.Type getType()
	{
		return DataEntry.Type.PLACE;
	}

	@Override
	@XmlElement(name="geo")
	public Coordinates getCoordinates()
	{
		return coordinates;
	}

	@Override
	public void setCoordinates(Coordinates coordinates)
	{
		this.coordinates = coordinates;
	}
}
