/*
 * Presents a city as XML by wrapping a CityData, which is also handed to RefGeoPlace, and by
 * forwarding its country, state and set calls to it. Country and state are written as elements
 * whose values NodeRefAdapter converts, declared as CountryRef and StateRef, with country first.
 * JAXB builds instances through create. That method makes an empty city through Factory and pushes
 * it onto the stage before wrapping it, so the city being read is on the stage before any of its
 * properties are set.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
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

@XmlRootElement(name = "city")
@XmlType(
	propOrder = { "country", "state" },
	factoryMethod = "create")
public class RefCity
extends RefGeoPlace
implements
	CityData<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		CoordinatesInfo,
		CountryData,
		StateData>
{
	private final CityData city;


	public RefCity(
			CityData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CoordinatesInfo,
				CountryData,
				StateData> data) {
		super(data);
		this.city = data;
	}


	@Override
	public void set(
			CityData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CoordinatesInfo,
				CountryData,
				StateData> data)
	{
		// The data is written into the wrapped city, since the wrapper keeps no state of its own
		// besides that reference.
		this.city.set(data);
	}


	@Override
	@XmlElement(type = CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public CountryData getCountry()
	{
		return city.getCountry();
	}


	@Override
	public void setCountry(CountryData country)
	{
		city.setCountry(country);
	}


	@Override
	@XmlElement(type = StateRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public StateData getState()
	{
		return city.getState();
	}


	@Override
	public void setState(StateData state)
	{
		city.setState(state);
	}


	public static RefCity create()
	{
		CityData city = Factory.createCity();
		Storage.getStage().push(city);
		return new RefCity(city);
	}
}
