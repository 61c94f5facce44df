/*
 * Presents a country as XML by wrapping a CountryData and handing it to RefGeoPlace for the
 * geographic properties; it adds no properties of its own. JAXB builds instances through create.
 * That method makes an empty country through Factory and pushes it onto the stage before wrapping
 * it.
 */
package de.renlavex.yourshouter.api.model.ref;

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
@XmlType(factoryMethod = "create")
public class RefCountry
extends RefGeoPlace
implements
	CountryData<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		CoordinatesInfo>
{
	private final CountryData country;


	public RefCountry(
			CountryData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CoordinatesInfo> data)
	{
		super(data);
		this.country = data;
	}


	@Override
	public void set(
			CountryData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CoordinatesInfo> data)
	{
		// The data goes into the wrapped country, because the wrapper keeps no copy of its own.
		this.country.set(data);
	}


	public static RefCountry create()
	{
		CountryData country = Factory.createCountry();
		Storage.getStage().push(country);
		return new RefCountry(country);
	}
}
