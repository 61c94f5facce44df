/*
 * Wraps a DistrictData as a <district> XML element by extending RefGeoPlace, which handles the
 * shared place data, and adds the country, state and city links. Each accessor forwards to the
 * wrapped object. create() lets JAXB build instances by pushing fresh factory data onto the
 * storage stage before wrapping it.
 */
package de.renlavex.yourshouter.api.model.ref;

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
 * propOrder lists only the three properties declared here; inherited ones come from RefGeoPlace's
 * mapping.
 */
@XmlRootElement(name="district")
@XmlType(
		factoryMethod= "create",
		propOrder={
				"country",
				"state",
				"city",
		}
)
public class RefDistrict
		extends RefGeoPlace
		implements DistrictData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData, CityData>
{
	// The same object is passed to RefGeoPlace, so both layers read and write one data instance.
	private final DistrictData district;

	public RefDistrict(DistrictData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData, CityData> data)
	{
		super(data);
		this.district = data;
	}

	@Override
	public void set(DistrictData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData, CityData> data)
	{
		district.set(data);
	}



	// Written as <country> bound to CountryRef via NodeRefAdapter; state and city below follow the
	// same pattern.
	@Override
	@XmlElement(type=CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public CountryData getCountry()
	{
		return district.getCountry();
	}

	@Override
	public void setCountry(CountryData country)
	{
		district.setCountry(country);
	}



	@Override
	@XmlElement(type=StateRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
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
	@XmlElement(type=CityRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public CityData getCity()
	{
		return district.getCity();
	}

	@Override
	public void setCity(CityData city)
	{
		district.setCity(city);
	}



	// Called by JAXB for each <district> element; the data goes onto the stage before JAXB fills
	// its children.
	public static RefDistrict create()
	{
		DistrictData district = Factory.createDistrict();
		Storage.getStage().push(district);
		return new RefDistrict(district);
	}
}
