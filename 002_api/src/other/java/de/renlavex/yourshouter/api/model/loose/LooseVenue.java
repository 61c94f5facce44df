/*
 * Binds a full Venue to the venue root element. It adds the address and the district, regions,
 * city, state and country the venue belongs to, on top of the coordinates and node data from the
 * place level. Each getter and setter forwards to the wrapped Venue, which LoosePlace and
 * LooseNode also hold under their own typed fields. LooseLocation extends this type and reaches it
 * through setVenue, so the venue field is what its inherited accessors read.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriDistrictDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriRegionDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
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

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="venue")
@XmlType(propOrder = { "address", "regions", "district", "city", "state", "country"})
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
		// Wraps an empty Venue so every accessor has a target from the start.
		this(new Venue());
	}

	public LooseVenue(Venue venue)
	{
		super(venue);

		this.venue = venue;
	}

	public LooseVenue(VenueData<
			Source,
			Coordinates,
			Address,
			Country,
			State,
			City,
			District,
			Region> data)
	{
		// Keeps the new Venue built from data as its target, not data itself.
		this(new Venue(data));
	}


	@XmlTransient
	public final Venue getVenue()
	{
		return venue;
	}

	public final void setVenue(Venue venue)
	{
		// Must pass the object up; otherwise getCoordinates and the node accessors would still
		// read the previous place.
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

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriDistrictDataAdapter.class)
	public final District getDistrict()
	{
		return venue.getDistrict();
	}

	@Override
	public final void setDistrict(District district)
	{
		venue.setDistrict(district);
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriRegionDataAdapter.class)
	@XmlElement(name="region")
	public final List<Region> getRegions()
	{
		return venue.getRegions();
	}

	@Override
	public final void setRegions(List<Region> regions)
	{
		venue.setRegions(regions);
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriCityDataAdapter.class)
	public final City getCity()
	{
		return venue.getCity();
	}

	@Override
	public final void setCity(City city)
	{
		venue.setCity(city);
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriStateDataAdapter.class)
	public final State getState()
	{
		return venue.getState();
	}

	@Override
	public final void setState(State state)
	{
		venue.setState(state);
	}

	@Override
	@XmlJavaTypeAdapter(value=UntypedUriCountryDataAdapter.class)
	public final Country getCountry()
	{
		return venue.getCountry();
	}

	@Override
	public final void setCountry(Country country)
	{
		venue.setCountry(country);
	}
}
