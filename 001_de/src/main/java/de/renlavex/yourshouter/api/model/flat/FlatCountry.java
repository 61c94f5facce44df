/*
 * Exposes a CountryData to JAXB as a country element. All its properties come from FlatGeoPlace,
 * which gets the same object. JAXB builds instances via create(). create() takes a country from
 * Factory, pushes it onto Storage.getStage(), and wraps it, so values read from XML fill that
 * staged object.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "country")
@XmlType(
		factoryMethod = "create"
)
public class FlatCountry
	extends FlatGeoPlace
	implements
		CountryData
			<FeatureInfo,
			 TypeInfo,
			 NodesInfo,
			 CoordinatesInfo>
{
	private final CountryData country;


	public FlatCountry(
			CountryData
					<FeatureInfo,
					 TypeInfo,
					 NodesInfo,
					 CoordinatesInfo>
				data)
	{
		super(data);
		this.country = data;
	}


	@Override
	public void set(
			CountryData
					<FeatureInfo,
					TypeInfo,
					NodesInfo,
					CoordinatesInfo>
					data)
	{
		// Forwards to the wrapped country and keeps the same instance inside the wrapper.
		this.country.set(data);
	}


	public static FlatCountry create()
	{
		CountryData country =
				Factory.createCountry();
		Storage.getStage().push(country);
		return new FlatCountry(country);
	}
}
