/*
 * Presents a venue to JAXB as a "venue" XML element by wrapping a VenueData. It adds the venue's
 * key and address to everything RefPlace already forwards for the same object. Each accessor
 * passes straight through to the wrapped venue, and the address is converted by AddressAdapter.
 * For unmarshalling, JAXB calls create(), which gets a new venue from Factory, pushes it onto the
 * Storage stage and wraps it, so the values read in land in that staged venue.
 */
package de.renlavex.yourshouter.api.model.ref;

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

/**
 * propOrder lists only this class's own properties. The key is written before the address, and the
 * properties inherited from RefPlace are ordered by the superclass.
 */
@XmlRootElement(name="venue")
@XmlType(
    propOrder = {
        "key",
        "address" },
    factoryMethod="create")
public class RefVenue
  extends RefPlace
  implements VenueData<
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
      RefPlace>
{
  // The object also held by RefPlace, kept here with its venue type so key and address can be
  // reached.
  private final VenueData venue;

  public RefVenue(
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
          RefPlace> venue)
  {
    super(venue);
    this.venue = venue;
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
          RefPlace> source)
  {
    // Copies from source into the wrapped venue; no state is stored in the wrapper.
    venue.set(source);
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

  @Override
  @XmlJavaTypeAdapter(AddressAdapter.class)
  public final AddressInfo getAddress()
  {
    return venue.getAddress();
  }
  @Override
  public final void setAddress(AddressInfo address)
  {
    venue.setAddress(address);
  }

  // Factory method
  public static RefVenue create()
  {
    VenueData venue = Factory.createVenue();
    // Pushes the raw venue, not the RefVenue wrapper, onto the stage.
    Storage.getStage().push(venue);
    return new RefVenue(venue);
  }
}
