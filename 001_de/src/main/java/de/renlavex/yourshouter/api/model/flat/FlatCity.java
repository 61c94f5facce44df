/*
 * Exposes a CityData to JAXB as a city element. It builds on FlatGeoPlace, which receives the same
 * object, and adds country and state. Both are written as references through NodeRefAdapter, with
 * CountryRef and StateRef as element types, in the order country, then state. JAXB builds
 * instances via create(). create() takes a city from Factory, pushes it onto Storage.getStage(),
 * and wraps it, and every getter and setter then forwards to that one object.
 */
package de.renlavex.yourshouter.api.model.flat;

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
		propOrder =
				{
						"country",
						"state"
				},
		factoryMethod = "create"
)
public class FlatCity
	extends FlatGeoPlace
	implements
		CityData
			<FeatureInfo,
			 TypeInfo,
			 NodesInfo,
			 CoordinatesInfo,
			 CountryData,
			 StateData>
{
	// Shared with FlatGeoPlace through the super call, so inherited and local accessors change the
	// same city.
	private final CityData city;


	public FlatCity(
			CityData
					<FeatureInfo,
					 TypeInfo,
					 NodesInfo,
					 CoordinatesInfo,
					 CountryData,
					 StateData>
				data)
	{
		super(data);
		this.city = data;
	}


	@Override
	public void set(
			CityData
					<FeatureInfo,
					TypeInfo,
					NodesInfo,
					CoordinatesInfo,
					CountryData,
					StateData>
					data)
	{
		// Forwards to the wrapped city; the wrapper's own reference does not change.
		this.city.set(data);
	}


	// The country is written through NodeRefAdapter with CountryRef as the bound type, so the city
	// element points to the country instead of holding its data.
	@Override
	@XmlElement(type = CountryRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public CountryData getCountry()
	{
		return this.city.getCountry();
	}

	@Override
	public void setCountry(CountryData country)
	{
		this.city.setCountry(country);
	}

	// The state uses the same reference mapping as the country, with StateRef as the bound type.
	@Override
	@XmlElement(type = StateRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public StateData getState()
	{
		return this.city.getState();
	}

	@Override
	public void setState(StateData state)
	{
		this.city.setState(state);
	}


	// JAXB calls this factory method, as declared in @XmlType, instead of a constructor when it
	// reads a city element.
	public static FlatCity create()
	{
		CityData city =
				Factory.createCity();
		// Pushing onto the stage happens before wrapping, so the staged city is the same object
		// JAXB populates through this wrapper.
		Storage.getStage().push(city);
		return new FlatCity(city);
	}
}
