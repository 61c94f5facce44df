/*
 * Abstract node that adds a Coordinates value and four Double values named north, east, south and
 * west to the base node. set fills the base node fields through super.set, then takes each of the
 * five values from data. The accessors store and return the fields unchanged. JAXB writes the five
 * values in propOrder, with coordinates as the element geo.
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"coordinates", "north", "east", "south", "west"})
public abstract class GeoPlace
extends Node
implements GeoPlaceData<Feature, Type, Nodes, Coordinates>
{
	Coordinates coordinates;
	Double north;
	Double east;
	Double south;
	Double west;


	public GeoPlace()
	{
	}

	// Only references are copied, so after this call the place and data share one Coordinates
	// object.
	public final void set(GeoPlaceData<Feature, Type, Nodes, Coordinates> data)
	{
		super.set(data);
		this.coordinates = data.getCoordinates();
		this.north = data.getNorth();
		this.east = data.getEast();
		this.south = data.getSouth();
		this.west = data.getWest();
	}


	@XmlElement(name = "geo")
	@Override
	public Coordinates getCoordinates()
	{
		return coordinates;
	}

	@Override
	public void setCoordinates(Coordinates coordinates)
	{
		this.coordinates = coordinates;
	}

	@Override
	public Double getNorth()
	{
		return north;
	}

	@Override
	public void setNorth(Double north)
	{
		this.north = north;
	}

	@Override
	public Double getEast()
	{
		return east;
	}

	@Override
	public void setEast(Double east)
	{
		this.east = east;
	}

	@Override
	public Double getSouth()
	{
		return south;
	}

	@Override
	public void setSouth(Double south)
	{
		this.south = south;
	}

	@Override
	public Double getWest()
	{
		return west;
	}

	@Override
	public void setWest(Double west)
	{
		this.west = west;
	}
}
