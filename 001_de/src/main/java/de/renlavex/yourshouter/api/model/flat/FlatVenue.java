/*
 * Extends the flat place with a key and an address for venues, passing each call to the backing
 * venue data. The location, country, state, city, district and regions getters repeat FlatPlace's
 * mappings and return its values unchanged. JAXB builds instances through create, which pushes
 * fresh venue data onto the storage stage. afterUnmarshal then leaves that data as the stage's
 * current node so that later subunits can link to it.
 */
package de.renlavex.yourshouter.api.model.flat;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NameIdSerializer;
import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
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

@XmlType(
		propOrder = {
						"country",
						"key",
						"address",
		},
		factoryMethod = "create")
@XmlRootElement(name = "venue")
public class FlatVenue
				extends FlatPlace
				implements
					VenueData<
								FeatureInfo,
								TypeInfo,
								NodesInfo,
								CoordinatesInfo,
								AddressInfo,
								CountryData,
								StateData,
								CityData,
								DistrictData,
								RegionData,
								FlatPlace> {

	// This is the same object FlatPlace stores as place, kept here under the venue type for key
	// and address.
	private final VenueData venue;


	public FlatVenue(
			VenueData<
							FeatureInfo,
							TypeInfo,
							NodesInfo,
							CoordinatesInfo,
							AddressInfo,
							CountryData,
							StateData,
							CityData,
							DistrictData,
							RegionData,
							FlatPlace> data)
	{
		super(data);
		this.venue = data;
	}


	@Override
	public void set(
			VenueData<
							FeatureInfo,
							TypeInfo,
							NodesInfo,
							CoordinatesInfo,
							AddressInfo,
							CountryData,
							StateData,
							CityData,
							DistrictData,
							RegionData,
							FlatPlace> data)
	{
		venue.set(data);
	}


	// Key is a plain element named key and comes after country in propOrder.
	@Override
	public String getKey()
	{
		return venue.getKey();
	}

	@Override
	public void setKey(String key)
	{
		venue.setKey(key);
	}


	// AddressAdapter converts the address both when reading and when writing.
	@XmlJavaTypeAdapter(AddressAdapter.class)
	@Override
	public final AddressInfo getAddress()
	{
		return venue.getAddress();
	}

	@Override
	public final void setAddress(AddressInfo address)
	{
		venue.setAddress(address);
	}


	// Returns FlatPlace's result, which for a venue parent is a new FlatVenue wrapper; the
	// override repeats the annotations so it keeps the same mapping.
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
		return super.getLocation();
	}


	@XmlElement(type = CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public CountryData getCountry()
	{
		return super.getCountry();
	}


	@Override
	@XmlElement(type = StateRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	public StateData getState()
	{
		return super.getState();
	}


	@Override
	@XmlElement(type = CityRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	public CityData getCity()
	{
		return super.getCity();
	}


	@XmlElement(type = DistrictRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@JsonSerialize(using = NameIdSerializer.class)
	@Override
	public DistrictData getDistrict()
	{
		return super.getDistrict();
	}


  @Override
  @XmlElement(name = "region", type = RegionRef.class)
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  @JsonSerialize(contentUsing = NameIdSerializer.class)
  public List<RegionData> getRegions()
	{
  	return super.getRegions();
  }



	// This creates venue data rather than place data, so the inherited FlatPlace accessors also
	// work on a venue record.
	public static FlatVenue create()
	{
		VenueData venue = Factory.createVenue();
		Storage.getStage().push(venue);
		return new FlatVenue(venue);
	}


	@Override
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
	{
		// FlatPlace's step already makes this same object current, because venue and place refer
		// to it; this call sets it again through the venue-typed field.
		super.afterUnmarshal(unmarshaller, parent);
		Storage.getStage().setCurrent(venue);
	}
}
