/*
 * Concrete venue model: a Place with an extra key and address, where every constructor sets
 * nodeType to VENUE, and copying from another VenueData goes through set, which fills the Place
 * fields via super.set before the venue's own.
 */
package de.renlavex.yourshouter.api.model;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class Venue
		extends Place
	implements VenueData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Address,
					Country,
					State,
					City,
					District,
					Region,
					Place>
{
	String key;
	Address address;

	public Venue()
	{
		this.nodeType = DataEntry.NodeType.VENUE;
	}
	public Venue(String id, String name)
	{
		this();
		// Writes to id, name and key are shortened by ShortenAspect
		this.id = id;
		this.name = name;
	}
	public Venue(
			VenueData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Address,
					Country,
					State,
					City,
					District,
					Region,
					Place> data)
	{
		this();
		set(data);
	}

	public Venue(
			PlaceData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Country,
					State,
					City,
					District,
					Region,
					Place> data)
	{
		// super(data) finishes before this line, so the VENUE assignment replaces any node type
		// the Place copy left behind.
		super(data);
		this.nodeType = DataEntry.NodeType.VENUE;
	}

	/**
	 * Final, so the copy constructor's call cannot dispatch to a subclass override on a half-built
	 * object.
	 */
	@Override
	public final void set(
			VenueData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Address,
					Country,
					State,
					City,
					District,
					Region,
					Place> data)
	{
		// Copying an object onto itself is skipped.
		if (data == this)
			return;

		super.set(data);

		this.key = data.getKey();
		this.address = data.getAddress();
	}
}
