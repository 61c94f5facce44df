/*
 * Wraps a model Venue for JAXB as the venue root element, adding its address and its place in the
 * geographic hierarchy to the inherited place accessors. Each getter and setter forwards to the
 * wrapped venue. District, regions, city, state and country go through StringNodeDataAdapter,
 * while the address has no adapter here.
 */
package de.renlavex.yourshouter.api.jaxb.loose;

import de.renlavex.yourshouter.api.jaxb.StringNodeDataAdapter;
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

/**
 * The order covers only this class's elements; JAXB writes the inherited ones, such as name and
 * geo, ahead of them.
 */
@XmlRootElement(name = "venue")
@XmlType(propOrder={"address","regions","district","city","state","country"})
public class LooseVenue extends LoosePlace
	implements VenueData<Source, Coordinates, Address, Country, State, City, District, Region>
{
	// Same object that the LoosePlace and LooseNode levels hold; setVenue keeps them in step.
	private Venue venue;

	public LooseVenue()
	{
		this(new Venue());
	}

	// Also used by the other two constructors, which first build a Venue, either empty or from the
	// given data.
	public LooseVenue(Venue venue)
	{
		super(venue);
		this.venue = venue;
	}

	public LooseVenue(VenueData<Source, Coordinates, Address, Country, State, City, District, Region> data)
	{
		this(new Venue(data));
	}


	@XmlTransient
	public final Venue getVenue()
	{
		return this.venue;
	}

	// setPlace in turn calls setNode, so all three wrapper levels point at this venue after the
	// call.
	public final void setVenue(Venue venue)
	{
		super.setPlace(venue);
		this.venue = venue;
	}


	@Override
	public final Address getAddress()
	{
		return this.venue.getAddress();
	}

	@Override
	public final void setAddress(Address address)
	{
		this.venue.setAddress(address);
	}


	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	public final District getDistrict()
	{
		return this.venue.getDistrict();
	}

	@Override
	public final void setDistrict(District district)
	{
		this.venue.setDistrict(district);
	}


	// Each region in the list becomes a separate region element.
	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	@XmlElement(name = "region")
	public final List<Region> getRegions()
	{
		return this.venue.getRegions();
	}

	@Override
	public final void setRegions(List<Region> regions)
	{
		this.venue.setRegions(regions);
	}


	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	public final City getCity()
	{
		return this.venue.getCity();
	}

	@Override
	public final void setCity(City city)
	{
		this.venue.setCity(city);
	}


	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	public final State getState()
	{
		return this.venue.getState();
	}

	@Override
	public final void setState(State state)
	{
		this.venue.setState(state);
	}


	@Override
	@XmlJavaTypeAdapter(StringNodeDataAdapter.class)
	public final Country getCountry()
	{
		return this.venue.getCountry();
	}

	@Override
	public final void setCountry(Country country)
	{
		this.venue.setCountry(country);
	}
}
