/*
 * Binds a city to JAXB by passing every read and write to a wrapped CityData. JAXB creates
 * instances through create, which makes a city with Factory, pushes it to Storage and wraps it.
 * State and country are written as references, StateRef and CountryRef, through NodeRefAdapter.
 * propOrder writes country before state, whatever the order of the getters in the class.
 */
package de.renlavex.yourshouter.api.model.detached;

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
    { "country",
      "state" },
  factoryMethod = "create")
public class DetachedCity
    extends
      DetachedGeoPlace
    implements
        CityData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData>
{
  // The same object is given to DetachedGeoPlace, so both classes act on one underlying city.
  private final CityData city;


  public DetachedCity(CityData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData> data)
  {
    super(data);
    this.city = data;
  }


  @Override
  public void set(CityData<FeatureInfo, TypeInfo, NodesInfo, CoordinatesInfo, CountryData, StateData> data)
  {
    // Passes straight through; the wrapped city's own set method defines the copy.
    city.set(data);
  }


  // With no name given, the element name is derived from the property, so the state is written as
  // a "state" element.
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  @XmlElement(type = StateRef.class)
  @Override
  public StateData getState()
  {
    return city.getState();
  }

  @Override
  public void setState(StateData state)
  {
    city.setState(state);
  }

  // Like state, the country is written as a CountryRef under its property-derived element name.
  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  @XmlElement(type = CountryRef.class)
  @Override
  public CountryData getCountry()
  {
    return city.getCountry();
  }

  @Override
  public void setCountry(CountryData country)
  {
    city.setCountry(country);
  }


  public static DetachedCity create()
  {
    CityData city = Factory.createCity();
    // The raw city is pushed to Storage, not the wrapper that is returned.
    Storage.push(city);
    return new DetachedCity(city);
  }
}
