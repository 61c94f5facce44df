/*
 * Extends the place mapping with an address so JAXB can marshal and unmarshal a Venue as a venue
 * root element. The Venue is passed up the chain, so the inherited place accessors and the address
 * accessors act on the same object.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.full.Address;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.District;
import de.renlavex.yourshouter.api.model.full.Region;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;
import de.renlavex.yourshouter.api.model.full.Venue;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "venue")
@XmlType(propOrder = "address")
public class LooseVenue
		extends LoosePlace
		implements VenueData<
				Source, 
				Coordinates,
				Address,
				Country,
				State,
				City,
				District,
				Region>
{
	private Venue venue;
	
	
	public LooseVenue()
	{
		this(new Venue());
	}

	public LooseVenue(Venue venue)
	{
		super(venue);
		this.venue = venue;
	}
	
	public LooseVenue(
			VenueData<
					Source, 
					Coordinates,
					Address,
					Country,
					State,
					City,
					District,
					Region> data)	
	{
		this(new Venue(data));
	}

	@XmlTransient
	public final Venue getVenue()
	{
		return venue;
	}

	public final void setVenue(Venue venue)
	{
		// Goes through setPlace, which also passes the object to LooseNode, so all three levels
		// keep using the one Venue.
		super.setPlace(venue);
		this.venue = venue;
	}

	@Override
	public final Address getAddress()
	{
		return venue.getAddress();
	}

	@Override
	public final void setAddress(Address address)
	{
		venue.setAddress(address);
	}
}
