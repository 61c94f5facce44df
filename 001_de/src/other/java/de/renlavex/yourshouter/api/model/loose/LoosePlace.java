/*
 * Presents a Place through the PlaceData interface so JAXB can marshal and unmarshal it as a place
 * root element, with coordinates, the country to district hierarchy and the regions written in the
 * listed order. Each accessor forwards to one wrapped Place that is also passed to LooseNode.
 * Every accessor is final, so LooseVenue inherits this mapping unchanged and can only add its own
 * properties.
 */
package de.renlavex.yourshouter.api.model.loose;

import de.renlavex.yourshouter.api.jaxb.UntypedUriCityDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriCountryDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriDistrictDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriRegionDataAdapter;
import de.renlavex.yourshouter.api.jaxb.UntypedUriStateDataAdapter;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.full.City;
import de.renlavex.yourshouter.api.model.full.Coordinates;
import de.renlavex.yourshouter.api.model.full.Country;
import de.renlavex.yourshouter.api.model.full.District;
import de.renlavex.yourshouter.api.model.full.Place;
import de.renlavex.yourshouter.api.model.full.Region;
import de.renlavex.yourshouter.api.model.full.Source;
import de.renlavex.yourshouter.api.model.full.State;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "place")
@XmlType(propOrder = {
		"coordinates", "country", "state", "city", "district", "regions" })
public class LoosePlace
		extends LooseNode
		implements PlaceData<
				Source, 
				Coordinates,
				Country,
				State,
				City,
				District,
				Region>
{
	// Set by the constructor and setPlace, both of which also pass the object to LooseNode.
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
	
	public LoosePlace(
			PlaceData<
					Source, 
					Coordinates,
					Country,
					State,
					City,
					District,
					Region> data)	
	{
		this(new Place(data));
	}

	@XmlTransient
	public final Place getPlace()
	{
		return place;
	}

	// LooseVenue calls this from setVenue, so LooseNode, this field and the subclass field all end
	// up on one object.
	public final void setPlace(Place place)
	{
		super.setNode(place);
		this.place = place;
	}

	// Marshalled as a geo element rather than under the property name coordinates.
	@Override
	@XmlElement(name = "geo")
	public final Coordinates getCoordinates()
	{
		return place.getCoordinates();
	}

	@Override
	public final void setCoordinates(Coordinates geo)
	{
		place.setCoordinates(geo);
	}

	@Override
	@XmlJavaTypeAdapter(UntypedUriDistrictDataAdapter.class)
	public final District getDistrict()
	{
		return place.getDistrict();
	}

	@Override
	public final void setDistrict(District district)
	{
		place.setDistrict(district);
	}

	// On a list property JAXB applies the adapter to each item rather than to the list, so every
	// region is converted separately and written as its own region element.
	@Override
	@XmlJavaTypeAdapter(UntypedUriRegionDataAdapter.class)
	@XmlElement(name = "region")
	public final List<Region> getRegions()
	{
		return place.getRegions();
	}

	@Override
	public final void setRegions(List<Region> regions)
	{
		place.setRegions(regions);
	}

	@Override
	@XmlJavaTypeAdapter(UntypedUriCityDataAdapter.class)
	public final City getCity()
	{
		return place.getCity();
	}

	@Override
	public final void setCity(City city)
	{
		place.setCity(city);
	}

	@Override
	@XmlJavaTypeAdapter(UntypedUriStateDataAdapter.class)
	public final State getState()
	{
		return place.getState();
	}

	@Override
	public final void setState(State state)
	{
		place.setState(state);
	}

	@Override
	@XmlJavaTypeAdapter(UntypedUriCountryDataAdapter.class)
	public final Country getCountry()
	{
		return place.getCountry();
	}

	@Override
	public final void setCountry(Country country)
	{
		place.setCountry(country);
	}
}
