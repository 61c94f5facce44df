/*
 * Wraps a region record so JAXB can read and write it as a region element, and forwards every
 * accessor to the wrapped record. The same record goes to the superclass constructor and into the
 * region field, so the inherited place accessors and the region accessors here act on one object.
 * When JAXB reads XML it builds instances through create, which makes a fresh record, pushes it
 * onto the storage stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.detached;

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
public class DetachedRegion
  extends DetachedGeoPlace
  implements
    RegionData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CityData>
{
  private final RegionData region;


  public DetachedRegion(
      RegionData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CityData>
      data)
  {
    super(data);
    region = data;
  }


  @Override
  public void set(
      RegionData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CityData>
      data)
  {
    region.set(data);
  }


  /**
   * Each city is written as its own city element holding a CityRef produced by NodeRefAdapter, so
   * only a reference appears in XML and not an embedded city.
   */
  @Override
  @XmlElement(name="city", type=CityRef.class)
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


  public static DetachedRegion create()
  {
    // The record goes onto the storage stage before it is wrapped and handed to JAXB, which then
    // sets the properties on the returned wrapper.
    RegionData region = Factory.createRegion();
    Storage.getStage().push(region);
    return new DetachedRegion(region);
  }
}
