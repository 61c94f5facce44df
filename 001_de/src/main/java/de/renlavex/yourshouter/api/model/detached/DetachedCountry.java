/*
 * Binds a country to JAXB by passing reads and writes to a wrapped CountryData. It adds no XML
 * properties of its own, so its content comes from DetachedGeoPlace. JAXB creates instances
 * through create.
 */
package de.renlavex.yourshouter.api.model.detached;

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
  factoryMethod = "create")
public class DetachedCountry
    extends
      DetachedGeoPlace
    implements
        CountryData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo>
{
  /**
   * The same object is passed to super, so both levels read and write one country.
   */
  private final CountryData country;


  public DetachedCountry(CountryData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo> data)
  {
    super(data);
    this.country = data;
  }


  @Override
  public void set(CountryData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo> data)
  {
    country.set(data);
  }


  public static DetachedCountry create()
  {
    CountryData country = Factory.createCountry();
    // The Factory country is pushed to Storage before it is wrapped and returned.
    Storage.push(country);
    return new DetachedCountry(country);
  }
}
