/*
 * Wraps region data for JAXB, handing every getter and setter to the backing record and writing
 * its cities as references. JAXB builds instances through create, which pushes the fresh backing
 * data onto the storage stage before wrapping it.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "region")
@XmlType(factoryMethod = "create")
public class FlatRegion
				extends FlatGeoPlace
				implements
					RegionData<
								FeatureInfo,
								TypeInfo,
								NodesInfo,
								CoordinatesInfo,
								CityData> {

	private final RegionData region;


	public FlatRegion(RegionData<FeatureInfo,TypeInfo,NodesInfo,CoordinatesInfo,CityData> region)
	{
		super(region);
		this.region = region;
	}


	@Override
	public void set(RegionData<FeatureInfo,TypeInfo,NodesInfo,CoordinatesInfo,CityData> data)
	{
		region.set(data);
	}


  /**
   * Each city becomes its own city element holding a reference rather than a nested city record.
   */
  @Override
  @XmlElement(name = "city", type = CityRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
  public List<CityData> getCities()
	{
  	return region.getCities();
  }
  @Override
	public void setCities(List<CityData> city)
	{
  	region.setCities(city);
  }

	/**
	 * Order has no adapter and is mapped under its property name, so a null value is left out of
	 * the output.
	 */
	@Override
	public Integer getOrder()
	{
		return region.getOrder();
	}

	@Override
	public void setOrder(Integer order)
	{
		region.setOrder(order);
	}


	/**
	 * This is the factory method named in XmlType, and it pushes the record before the wrapper
	 * exists.
	 */
	public static FlatRegion create() {
		RegionData region = Factory.createRegion();
		Storage.getStage().push(region);
		return new FlatRegion(region);
	}
}
