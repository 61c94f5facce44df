/*
 * Wraps a PlaceData for JAXB mapping of a place element, forwarding accessors to the wrapped
 * object and adding the parent place, coordinates and the administrative references. The parent is
 * the only property converted on the way through. getLocation picks a wrapper class from the
 * parent data's node type, and setLocation unwraps a given wrapper back to its data through the
 * package-private place field. create() is the JAXB factory; it pushes new data onto the storage
 * stage, which DetachedNode.afterUnmarshal pops.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "place")
@XmlType(
	propOrder = {
		"location",
		"coordinates",
		"country",
		"state",
		"city",
		"district",
		"regions"
	},
	factoryMethod = "create"
)
public class DetachedPlace
		extends DetachedNode
		implements PlaceData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData, CityData, DistrictData, RegionData, DetachedPlace>
{
	// Package-private so that setLocation can read the data held by another DetachedPlace.
	final PlaceData place;

	public DetachedPlace(PlaceData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData, CityData, DistrictData, RegionData, DetachedPlace> data)
	{
		super(data);
		place = data;
	}

	@Override
	public void set(PlaceData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData, CityData, DistrictData, RegionData, DetachedPlace> data)
	{
		place.set(data);
	}


	// Coordinates are written as a geo element through CoordinatesAdapter.
	@Override
	@XmlElement(name = "geo")
	@XmlJavaTypeAdapter(CoordinatesAdapter.class)
	public final CoordinatesInfo getCoordinates()
	{
		return place.getCoordinates();
	}

	@Override
	public final void setCoordinates(CoordinatesInfo coordinates)
	{
		place.setCoordinates(coordinates);
	}



	// Each region is written as its own region element with the RegionRef type, converted by
	// NodeRefAdapter.
	@Override
	@XmlElement(name = "region", type = RegionRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final List<RegionData> getRegions()
	{
		return place.getRegions();
	}

	@Override
	public final void setRegions(List<RegionData> regions)
	{
		place.setRegions(regions);
	}

	// Country, state, city and district set no element name, so each element takes its property
	// name and is written through its Ref type and NodeRefAdapter.
	@Override
	@XmlElement(type = CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final CountryData getCountry()
	{
		return place.getCountry();
	}

	@Override
	public final void setCountry(CountryData country)
	{
		place.setCountry(country);
	}

	@Override
	@XmlElement(type = StateRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final StateData getState()
	{
		return place.getState();
	}

	@Override
	public final void setState(StateData state)
	{
		place.setState(state);
	}

	@Override
	@XmlElement(type = CityRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final CityData getCity()
	{
		return place.getCity();
	}

	@Override
	public final void setCity(CityData city)
	{
		place.setCity(city);
	}

	@Override
	@XmlElement(type = DistrictRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public final DistrictData getDistrict()
	{
		return place.getDistrict();
	}

	@Override
	public final void setDistrict(DistrictData district)
	{
		place.setDistrict(district);
	}


	// The element name tells which type is read or written: place maps to PlaceRef, venue to
	// VenueRef and location to LocationRef. ParentPlaceAdapter converts the DetachedPlace value
	// for these mappings.
	@Override
	@XmlElements({
			@XmlElement(name = "place", type = PlaceRef.class),
			@XmlElement(name = "venue", type = VenueRef.class),
			@XmlElement(name = "location", type = LocationRef.class),
	})
	@XmlJavaTypeAdapter(ParentPlaceAdapter.class)
	public final DetachedPlace getLocation()
	{
		PlaceData parent = place.getLocation();

		// If there is no parent, the method returns null instead of an empty wrapper.
		if (parent == null)
		{
			return null;
		}

		// A new wrapper is built on every call, so two calls return different objects over the
		// same parent data. For example, a parent whose node type is VENUE comes back as a
		// DetachedVenue around that data, cast to VenueData. Wrappers made here do not go through
		// create(), so they push nothing onto the stage.
		switch (parent.getNodeType())
		{
			case PLACE:
				return new DetachedPlace(parent);
			case VENUE:
				return new DetachedVenue((VenueData)parent);
			case LOCATION:
				return new DetachedLocation((LocationData)parent);
			// Any node type other than PLACE, VENUE and LOCATION throws a RuntimeException.
			default:
				throw new RuntimeException("This cannot happen");
		}
	}


	@Override
	public final void setLocation(DetachedPlace parent)
	{
		// Stores the parent's underlying data, not the wrapper; a null argument clears the parent.
		place.setLocation(parent == null? null : parent.place);
	}


	// This is the factory JAXB calls during unmarshalling. It pushes the new data onto the storage
	// stage before wrapping it, and DetachedNode.afterUnmarshal pops that entry.
	public static DetachedPlace create()
	{
		PlaceData place = Factory.createPlace();
		Storage.getStage().push(place);
		return new DetachedPlace(place);
	}
}
