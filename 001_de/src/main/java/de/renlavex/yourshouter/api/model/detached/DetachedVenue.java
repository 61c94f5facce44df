/*
 * Adapts a venue record to JAXB as a venue element, adding a key and an address, written in that
 * order, to the place properties inherited from DetachedPlace. Every accessor forwards to the
 * wrapped record, which the superclass constructor also receives, so the inherited place accessors
 * see the same data. JAXB instantiates through create, which pushes a fresh record onto the
 * storage stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "venue")
@XmlType(
    propOrder = { "key", "address" },
    factoryMethod = "create")
public class DetachedVenue
  extends DetachedPlace
  implements
    VenueData<
        FeatureInfo,
        TypeInfo,
        NodesInfo,
        CoordinatesInfo,
        AddressInfo,
        CountryData,
        StateData,
        CityData,
        DistrictData,
        RegionData,
        DetachedPlace>
{
  // Raw-typed reference to the wrapped record; the type arguments in the class header are not
  // enforced through it.
  private final VenueData venue;


  public DetachedVenue(
      VenueData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          CoordinatesInfo,
          AddressInfo,
          CountryData,
          StateData,
          CityData,
          DistrictData,
          RegionData,
          DetachedPlace>
      data)
  {
    super(data);
    venue = data;
  }


  @Override
  public void set(
      VenueData<
          FeatureInfo,
          TypeInfo,
          NodesInfo,
          CoordinatesInfo,
          AddressInfo,
          CountryData,
          StateData,
          CityData,
          DistrictData,
          RegionData,
          DetachedPlace>
      data)
  {
    venue.set(data);
  }


  @Override
  public String getKey()
  {
    return venue.getKey();
  }

  @Override
  public void setKey(String key)
  {
    venue.setKey(key);
  }


  // AddressAdapter converts between the address value and its XML form; the getter and setter are
  // final, so subclasses cannot reroute the address.
  @XmlJavaTypeAdapter(AddressAdapter.class)
  @Override
  public final AddressInfo getAddress()
  {
    return venue.getAddress();
  }

  @Override
  public final void setAddress(AddressInfo address)
  {
    venue.setAddress(address);
  }


  // The stage receives the record before JAXB starts setting properties on the returned wrapper.
  public static DetachedVenue create()
  {
    VenueData venue = Factory.createVenue();
    Storage.getStage().push(venue);
    return new DetachedVenue(venue);
  }
}
