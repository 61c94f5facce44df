/*
 * Wraps PlaceData for JAXB as a place element, forwarding the geographic properties to the wrapped
 * data, and serves as the base for the venue and location wrappers. The parent place is the one
 * property not passed through as is: the getter picks a wrapper class from the parent's node type,
 * and the setter unwraps it again. As elsewhere, create pushes new data onto the storage stage for
 * RefNode to pop at the end of the element.
 */
package de.renlavex.yourshouter.api.model.ref;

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
	propOrder =
	{
		"location",
		"coordinates",
		"country",
		"state",
		"city",
		"district",
		"regions"
	},
	factoryMethod = "create")
public class RefPlace
	extends RefNode
	implements PlaceData
	<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		CoordinatesInfo,
		CountryData,
		StateData,
		CityData,
		DistrictData,
		RegionData,
		RefPlace
	>
{
	// Package-private so setLocation can unwrap another RefPlace; it is the same object passed to
	// RefNode.
	final PlaceData place;

	public RefPlace(
		PlaceData
		<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			CoordinatesInfo,
			CountryData,
			StateData,
			CityData,
			DistrictData,
			RegionData,
			RefPlace
		>
		data)
	{
		super(data);
		place = data;
	}

	@Override
	public void set(
		PlaceData
		<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			CoordinatesInfo,
			CountryData,
			StateData,
			CityData,
			DistrictData,
			RegionData,
			RefPlace
		>
		data)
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

	// District, city, state and country each go through NodeRefAdapter with their own Ref type and
	// keep the default element names.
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

	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "region", type = RegionRef.class)
	public final List<RegionData> getRegions()
	{
		return place.getRegions();
	}

	@Override
	public final void setRegions(List<RegionData> regions)
	{
		place.setRegions(regions);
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

	// The parent can appear as a place, venue or location element, each with its own Ref type,
	// with ParentPlaceAdapter converting the value.
	@Override
	@XmlElements(
	{
		@XmlElement(name = "place", type = PlaceRef.class),
		@XmlElement(name = "venue", type = VenueRef.class),
		@XmlElement(name = "location", type = LocationRef.class)
	})
	@XmlJavaTypeAdapter(ParentPlaceAdapter.class)
	public final RefPlace getLocation()
	{
		// Builds a fresh wrapper on every call, so two calls give different wrapper objects around
		// the same parent data.
		PlaceData parent = place.getLocation();
		if (parent == null)
			return null;

		// For example, a parent whose node type is VENUE is cast to VenueData and wrapped in
		// RefVenue; any node type other than the three listed throws a RuntimeException.
		switch (parent.getNodeType())
		{
			case PLACE:
				return new RefPlace(parent);
			case VENUE:
				return new RefVenue((VenueData)parent);
			case LOCATION:
				return new RefLocation((LocationData)parent);
			default:
				throw new RuntimeException("This cannot happen");
		}
	}

	@Override
	public final void setLocation(RefPlace parent)
	{
		// Stores the wrapper's own place data rather than the wrapper, and a null parent clears
		// the link.
		place.setLocation(parent == null ? null : parent.place);
	}


	// Creates empty place data, pushes it onto the storage stage for RefNode.afterUnmarshal to
	// pop, and wraps it.
	public static RefPlace create()
	{
		PlaceData place = Factory.createPlace();
		Storage.getStage().push(place);
		return new RefPlace(place);
	}
}
