/*
 * Presents a region to JAXB as a "region" XML element by wrapping a RegionData and forwarding
 * every region-specific getter and setter to it, while RefGeoPlace handles the inherited place
 * properties through the same object. When reading XML, JAXB calls create(), which gets a fresh
 * region from Factory, pushes it onto the Storage stage and wraps it. The unmarshalled values then
 * reach that region through the setters. Cities are written as "city" elements through
 * NodeRefAdapter, typed as CityRef.
 */
package de.renlavex.yourshouter.api.model.ref;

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

@XmlRootElement(name="region")
@XmlType(factoryMethod="create")
public class RefRegion
  extends RefGeoPlace
  implements RegionData<
      FeatureInfo,
      TypeInfo,
      NodesInfo,
      CoordinatesInfo,
      CityData>
{
  /**
   * The same object handed to super, kept here with its region type so region-only members like
   * cities and order can be reached.
   */
  private final RegionData region;

  public RefRegion(
      RegionData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          CoordinatesInfo,
          CityData> region)
  {
    super(region);
    this.region = region;
  }

  @Override
  public void set(
      RegionData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          CoordinatesInfo,
          CityData> source)
  {
    // Copies from source into the wrapped region; the wrapper holds no state of its own.
    region.set(source);
  }

  @Override
  @XmlElement(name="city", type=CityRef.class)
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  public List<CityData> getCities()
  {
    // Returns the region's own list, so changes to it go straight to the wrapped region.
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

  // Factory method
  public static RefRegion create()
  {
    RegionData region = Factory.createRegion();
    // The stage receives the raw region, not the RefRegion wrapper returned below.
    Storage.getStage().push(region);
    return new RefRegion(region);
  }
}
