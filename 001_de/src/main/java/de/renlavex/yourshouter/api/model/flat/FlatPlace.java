/*
 * Wraps place data so JAXB and Jackson can read and write it as a place element, with every
 * accessor handing the call to the backing record in place. Country, state, city, district,
 * regions and the parent location are written as references, not as nested records. JAXB builds
 * instances through create, which pushes fresh backing data onto the storage stage. Once the
 * element is read, afterUnmarshal makes that data the stage's current node, and FlatSubunit looks
 * there for its place.
 */
package de.renlavex.yourshouter.api.model.flat;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NameIdSerializer;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JAXB calls create instead of a constructor when reading, so each instance it builds starts with
 * fresh backing data.
 */
@XmlType(
		propOrder = {
	    "location",
	    "coordinates",
			"country",
			"state",
			"city",
			"district",
			"regions",
		},
		factoryMethod = "create")
@XmlRootElement(name = "place")
public class FlatPlace
				extends FlatNode
				implements
					PlaceData<
								FeatureInfo,
								TypeInfo,
								NodesInfo,
								CoordinatesInfo,
								CountryData,
								StateData,
								CityData,
								DistrictData,
								RegionData,
								FlatPlace> {

	private static final Logger LOG = LoggerFactory.getLogger(FlatPlace.class);


	// This is the same object passed to FlatNode; FlatVenue holds it again under the venue type.
	final PlaceData place;


	public FlatPlace(PlaceData<FeatureInfo,TypeInfo,NodesInfo,CoordinatesInfo,CountryData,StateData,CityData,DistrictData,RegionData,FlatPlace> data)
	{
		super(data);
		this.place = data;
	}


	// The backing record's own set decides how the given values are taken over.
	@Override
	public void set(PlaceData<FeatureInfo,TypeInfo,NodesInfo,CoordinatesInfo,CountryData,StateData,CityData,DistrictData,RegionData,FlatPlace> data)
	{
		place.set(data);
	}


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

	@Override
	@XmlElement(type = DistrictRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	public DistrictData getDistrict()
	{
		return place.getDistrict();
	}

	@Override
	public void setDistrict(DistrictData district)
	{
		place.setDistrict(district);
	}

	// Each region becomes its own region element holding a reference, and Jackson writes each list
	// item through NameIdSerializer.
	@Override
	@XmlElement(name = "region", type = RegionRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(contentUsing = NameIdSerializer.class)
	public List<RegionData> getRegions()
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
	@JsonSerialize(using = NameIdSerializer.class)
	public CityData getCity()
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
	@JsonSerialize(using = NameIdSerializer.class)
	public StateData getState()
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
	@JsonSerialize(using = NameIdSerializer.class)
	public CountryData getCountry()
	{
		return place.getCountry();
	}

	@Override
	public final void setCountry(CountryData country)
	{
		place.setCountry(country);
	}


	@Override
	@XmlElements({
		@XmlElement(name = "place", type = PlaceRef.class),
		@XmlElement(name = "venue", type = VenueRef.class),
		@XmlElement(name = "location", type = LocationRef.class),
	})
	@XmlJavaTypeAdapter(ParentPlaceAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	public FlatPlace getLocation()
	{
		// The parent is wrapped anew on each call according to its node type, so a venue parent
		// comes back as a FlatVenue and is written as a venue element; a null parent gives null.
		PlaceData parent = place.getLocation();
		if (parent == null)
			return null;

		switch(parent.getNodeType())
		{
			case PLACE:
				return new FlatPlace(parent);

			case VENUE:
				return new FlatVenue((VenueData) parent);

			case LOCATION:
				return new FlatLocation((LocationData) parent);

			default:
				// Any node type other than PLACE, VENUE or LOCATION ends in a RuntimeException.
				throw new RuntimeException("This cannot happen");
		}
	}

	@Override
	@JsonIgnore
	public final void setLocation(FlatPlace parent)
	{
		// Stores the wrapper's backing data rather than the wrapper, so the model links data to
		// data.
		place.setLocation(parent == null ? null : parent.place);
	}


	public static FlatPlace create()
	{
		PlaceData place = Factory.createPlace();
		// The data is pushed before the wrapper is returned, so the stage holds the record while
		// JAXB fills in its elements.
		Storage.getStage().push(place);
		return new FlatPlace(place);
	}


	@Override
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		// date is used only in the debug message below.
		NodeData date = Storage.getStage().parent();
		LOG.debug("found {} inside date {}", place, date);

		super.afterUnmarshal(unmarshaller, parent);
		// This runs after FlatNode's step, and a subunit read later takes this entry as its place.
		Storage.getStage().setCurrent(place);
	}
}
