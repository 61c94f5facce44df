/*
 * Binds a district node to XML by wrapping DistrictData and forwarding the country, state and city
 * references to it. Any other properties are handled by DetachedGeoPlace. Each reference goes
 * through NodeRefAdapter and is written as a Ref element, and JAXB builds instances through
 * create(), which pushes the new backing object onto the storage stage.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder names only the three properties this class declares itself, which fixes their order as
 * country, state, city.
 */
@XmlRootElement(name="district")
@XmlType(
	factoryMethod="create",
	propOrder = {
		"country",
		"state",
		"city" } )
public class DetachedDistrict
	extends DetachedGeoPlace
	implements DistrictData<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		CoordinatesInfo,
		CountryData,
		StateData,
		CityData>
{
	// Final delegate used for the district-specific accessors. The same object is also passed to
	// the superclass constructor.
	private final DistrictData district;

	public DetachedDistrict(DistrictData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			CoordinatesInfo,
			CountryData,
			StateData,
			CityData> data)
	{
		super(data);
		district = data;
	}

	@Override
	public void set(DistrictData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			CoordinatesInfo,
			CountryData,
			StateData,
			CityData> data)
	{
		district.set(data);
	}

	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = CityRef.class)
	public CityData getCity()
	{
		return district.getCity();
	}

	@Override
	public void setCity(CityData city)
	{
		district.setCity(city);
	}

	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = StateRef.class)
	public StateData getState()
	{
		return district.getState();
	}

	@Override
	public void setState(StateData state)
	{
		district.setState(state);
	}

	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(type = CountryRef.class)
	public CountryData getCountry()
	{
		return district.getCountry();
	}

	@Override
	public void setCountry(CountryData country)
	{
		district.setCountry(country);
	}


	// This is the JAXB factory for district elements: it creates the backing object, pushes it
	// onto the stage, and then wraps it.
	public static DetachedDistrict create()
	{
		DistrictData district = Factory.createDistrict();
		Storage.getStage().push(district);
		return new DetachedDistrict(district);
	}
}
