/*
 * Maps a district node for JAXB by forwarding the country, state and city accessors to a wrapped
 * DistrictData, which FlatGeoPlace also receives as shared state. Each of the three is written as
 * a reference element through NodeRefAdapter, in the order country, state, city. JAXB obtains
 * instances through create(), which takes a new district from Factory and pushes it onto the
 * Storage stage before wrapping it.
 */
package de.renlavex.yourshouter.api.model.flat;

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

@XmlRootElement(name = "district")
@XmlType(propOrder = { "country", "state", "city" }, factoryMethod = "create")
public class FlatDistrict
			extends FlatGeoPlace
			implements DistrictData<
							FeatureInfo,
							TypeInfo,
							NodesInfo,
							CoordinatesInfo,
							CountryData,
							StateData,
							CityData>
{
	// Raw-typed wrapped district, final and set once; every accessor here forwards to it.
	private final DistrictData district;


	public FlatDistrict(
			DistrictData<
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
	public void set(
			DistrictData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CoordinatesInfo,
					CountryData,
					StateData,
					CityData> data)
	{
		// The bulk update is left to the wrapped node's own set.
		district.set(data);
	}

	@Override
	@XmlElement(type = CountryRef.class)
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
	@XmlElement(type = StateRef.class)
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
	@XmlElement(type = CityRef.class)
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


	// Factory method named in XmlType. The push comes before wrapping so the node is already on
	// the stage while JAXB fills its properties.
	public static FlatDistrict create()
	{
		DistrictData district = Factory.createDistrict();
		Storage.getStage().push(district);
		return new FlatDistrict(district);
	}
}
