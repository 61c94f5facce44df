/*
 * Adapts a Venue for JAXB as a root venue element, adding an address and administrative references
 * to the place properties of LoosePlace. The single Venue object is given to the superclass and
 * stored here, and every VenueData accessor forwards to it, so this class keeps no other state.
 * Child elements follow the order address, region, district, city, state, country, and each
 * geographic reference goes through its own untyped-URI adapter.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriDistrictDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriRegionDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.Address;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.Coordinates;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.Source;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.Venue;
import de.renlavex.yourshouter.api.model.VenueData;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement( name = "venue" )
@XmlType( propOrder = {"address", "regions", "district", "city", "state", "country"} )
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

	// An empty Venue gives the setters JAXB calls during unmarshalling an object to write into.
	public LooseVenue()
	{
		this( new Venue() );
	}

	public LooseVenue( Venue venue )
	{
		super( venue );
		this.venue = venue;
	}

	// Builds a new Venue from the given data and wraps that, so later changes go to the new Venue
	// rather than to the argument.
	public LooseVenue( VenueData<
			Source,
			Coordinates,
			Address,
			Country,
			State,
			City,
			District,
			Region> data )
	{
		this( new Venue( data ) );
	}

	@XmlTransient
	public final Venue getVenue()
	{
		return venue;
	}

	// Replaces the venue in the superclass through setPlace and in this field together, because
	// the accessors below read only this field.
	public final void setVenue( Venue venue )
	{
		super.setPlace( venue );
		this.venue = venue;
	}

	// VenueData
	@Override
	public final Address getAddress()
	{
		return venue.getAddress();
	}

	@Override
	public final void setAddress( Address address )
	{
		venue.setAddress( address );
	}

	// District, city, state and country each pass through the UntypedUri adapter for their own
	// type.
	@Override
	@XmlJavaTypeAdapter( UntypedUriDistrictDataAdapter.class )
	public final District getDistrict()
	{
		return venue.getDistrict();
	}

	@Override
	public final void setDistrict( District district )
	{
		venue.setDistrict( district );
	}

	// The property is named regions in propOrder, but each list entry is written as a separate
	// region element through UntypedUriRegionDataAdapter.
	@Override
	@XmlJavaTypeAdapter( UntypedUriRegionDataAdapter.class )
	@XmlElement( name = "region" )
	public final List<Region> getRegions()
	{
		return venue.getRegions();
	}

	@Override
	public final void setRegions( List<Region> regions )
	{
		venue.setRegions( regions );
	}

	@Override
	@XmlJavaTypeAdapter( UntypedUriCityDataAdapter.class )
	public final City getCity()
	{
		return venue.getCity();
	}

	@Override
	public final void setCity( City city )
	{
		venue.setCity( city );
	}

	@Override
	@XmlJavaTypeAdapter( UntypedUriStateDataAdapter.class )
	public final State getState()
	{
		return venue.getState();
	}

	@Override
	public final void setState( State state )
	{
		venue.setState( state );
	}

	@Override
	@XmlJavaTypeAdapter( UntypedUriCountryDataAdapter.class )
	public final Country getCountry()
	{
		return venue.getCountry();
	}

	@Override
	public final void setCountry( Country country )
	{
		venue.setCountry( country );
	}
}
