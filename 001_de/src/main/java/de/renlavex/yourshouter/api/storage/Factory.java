/*
 * Gives the storage layer one static entry point for building and typing model objects, and every
 * call goes through the ModelFactory held in the public static field factory, so that field has to
 * be assigned before any method here runs. The node-type switches turn a DataEntry.NodeType into a
 * concrete class, a new instance or a type-specific copy. The no-argument node creators also stamp
 * each new node with the source from Storage.getStage().getConfig(). createType and createFeature
 * trim their names and reject null or blank input before delegating.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CoordinatesInfo;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DimensionsInfo;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodeStateInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members and is abstract, so it is used through its static methods and is never
 * instantiated for its own behaviour.
 */
public abstract class Factory
{
  private static final Logger LOG = LoggerFactory.getLogger(Factory.class);

  /**
   * The pluggable implementation behind every method here. While it is null, each delegating call
   * fails with a NullPointerException at the point of use.
   */
  public static ModelFactory factory;


  public static Class<? extends TypeInfo> getTypeClass()
  {
    return factory.getTypeClass();
  }

  public static Class<? extends FeatureInfo> getFeatureClass()
  {
    return factory.getFeatureClass();
  }

  public static Class<? extends CategoryData> getCategoryClass()
  {
    return factory.getCategoryClass();
  }

  /**
   * Maps a node type to its concrete class through the matching per-type getter, so VENUE resolves
   * through getVenueClass to factory.getVenueClass(). A type with no case falls to default and
   * throws a RuntimeException. A null type throws a NullPointerException, because Java cannot
   * switch on a null enum.
   */
  public static Class<? extends NodeData> getClass(DataEntry.NodeType type)
  {
    switch (type)
    {
      case CATEGORY:
        return getCategoryClass();
      case COUNTRY:
        return getCountryClass();
      case STATE:
        return getStateClass();
      case CITY:
        return getCityClass();
      case DISTRICT:
        return getDistrictClass();
      case REGION:
        return getRegionClass();
      case MEDIA:
        return getMediaClass();
      case PERSON:
        return getPersonClass();
      case ORGANIZATION:
        return getOrganizationClass();
      case GROUP:
        return getGroupClass();
      case EXHIBITION:
        return getExhibitionClass();
      case CUSTOM:
        return getCustomClass();
      case PLACE:
        return getPlaceClass();
      case VENUE:
        return getVenueClass();
      case LOCATION:
        return getLocationClass();
      case SUBUNIT:
        return getSubunitClass();
      case EVENT:
        return getEventClass();
      case DATE:
        return getDateClass();
      default:
        throw new RuntimeException("Unknown type: " + type);
    }
  }
  /**
   * Returns the general node class. getClass(NodeType) never returns it, because every case there
   * resolves to a specific subtype.
   */
  public static Class<? extends NodeData> getNodeClass()
  {
    return factory.getNodeClass();
  }
  public static Class<? extends CountryData> getCountryClass()
  {
    return factory.getCountryClass();
  }
  public static Class<? extends StateData> getStateClass()
  {
    return factory.getStateClass();
  }
  public static Class<? extends CityData> getCityClass()
  {
    return factory.getCityClass();
  }
  public static Class<? extends DistrictData> getDistrictClass()
  {
    return factory.getDistrictClass();
  }
  public static Class<? extends RegionData> getRegionClass()
  {
    return factory.getRegionClass();
  }
  public static Class<? extends PersonData> getPersonClass()
  {
    return factory.getPersonClass();
  }
  public static Class<? extends OrganizationData> getOrganizationClass()
  {
    return factory.getOrganizationClass();
  }
  public static Class<? extends MediaData> getMediaClass()
  {
    return factory.getMediaClass();
  }
  public static Class<? extends PlaceData> getPlaceClass()
  {
    return factory.getPlaceClass();
  }
  public static Class<? extends VenueData> getVenueClass()
  {
    return factory.getVenueClass();
  }
  public static Class<? extends LocationData> getLocationClass()
  {
    return factory.getLocationClass();
  }
  public static Class<? extends SubunitData> getSubunitClass()
  {
    return factory.getSubunitClass();
  }
  public static Class<? extends GroupData> getGroupClass()
  {
    return factory.getGroupClass();
  }
  public static Class<? extends ExhibitionData> getExhibitionClass()
  {
    return factory.getExhibitionClass();
  }
  public static Class<? extends EventData> getEventClass()
  {
    return factory.getEventClass();
  }
  public static Class<? extends DateData> getDateClass()
  {
    return factory.getDateClass();
  }
  public static Class<? extends CustomData> getCustomClass()
  {
    return factory.getCustomClass();
  }


  /**
   * Builds an empty node of the kind named by uri.getType() and calls factory.createX directly.
   * Unlike the static createX wrappers below, it therefore leaves the node's source unset.
   */
  public static NodeData createNode(Uri uri)
  {
    NodeData node;

    switch(uri.getType())
    {
      case CATEGORY:
        node = factory.createCategory();
        break;
      case COUNTRY:
        node = factory.createCountry();
        break;
      case STATE:
        node = factory.createState();
        break;
      case CITY:
        node = factory.createCity();
        break;
      case DISTRICT:
        node = factory.createDistrict();
        break;
      case REGION:
        node = factory.createRegion();
        break;
      case MEDIA:
        node = factory.createMedia();
        break;
      case PERSON:
        node = factory.createPerson();
        break;
      case ORGANIZATION:
        node = factory.createOrganization();
        break;
      case GROUP:
        node = factory.createGroup();
        break;
      case EXHIBITION:
        node = factory.createExhibition();
        break;
      case CUSTOM:
        node = factory.createCustom();
        break;
      case PLACE:
        node = factory.createPlace();
        break;
      case VENUE:
        node = factory.createVenue();
        break;
      case LOCATION:
        node = factory.createLocation();
        break;
      case SUBUNIT:
        node = factory.createSubunit();
        break;
      case EVENT:
        node = factory.createEvent();
        break;
      case DATE:
        node = factory.createDate();
        break;
      default:
        throw new RuntimeException("Unknown node-type: " + uri.getType());
    }

    // The URI is attached only after the type switch has picked and built the instance, so every
    // returned node already carries the URI it was created from.
    node.setUri(uri);

    return node;
  }


  /**
   * Copies the state of from into to, choosing the set overload from to's node type and casting
   * from to match. A null from makes the call a no-op. For every case except VENUE and LOCATION,
   * from has to be the same kind of node as to, or the cast throws a ClassCastException.
   */
  public static void set(NodeData to, NodeData from)
  {
    if (from == null)
      return;

    switch (to.getNodeType())
    {
      case CATEGORY:
        ((CategoryData)to).set((CategoryData)from);
        break;
      case COUNTRY:
        ((CountryData)to).set((CountryData)from);
        break;
      case STATE:
        ((StateData)to).set((StateData)from);
        break;
      case CITY:
        ((CityData)to).set((CityData)from);
        break;
      case DISTRICT:
        ((DistrictData)to).set((DistrictData)from);
        break;
      case REGION:
        ((RegionData)to).set((RegionData)from);
        break;
      case MEDIA:
        ((MediaData)to).set((MediaData)from);
        break;
      case PERSON:
        ((PersonData)to).set((PersonData)from);
        break;
      case ORGANIZATION:
        ((OrganizationData)to).set((OrganizationData)from);
        break;
      case GROUP:
        ((GroupData)to).set((GroupData)from);
        break;
      case EXHIBITION:
        ((ExhibitionData)to).set((ExhibitionData)from);
        break;
      case CUSTOM:
        ((CustomData)to).set((CustomData)from);
        break;
      case PLACE:
        ((PlaceData)to).set((PlaceData)from);
        break;
      // A venue target accepts two sources. A VENUE source uses the full venue overload, and any
      // other source is treated as PlaceData. For example, a PLACE node copied into a VENUE uses
      // set(PlaceData).
      case VENUE:
        switch (from.getNodeType())
        {
          case VENUE:
            ((VenueData)to).set((VenueData)from);
            break;
          default:
            ((VenueData)to).set((PlaceData)from);
            break;
        }
        break;
      case LOCATION:
        // A location target picks the most specific overload it can: VENUE, then LOCATION, and
        // otherwise PlaceData as the fallback.
        switch (from.getNodeType())
        {
          case VENUE:
            ((LocationData)to).set((VenueData)from);
            break;
          case LOCATION:
            ((LocationData)to).set((LocationData)from);
            break;
          default:
            ((LocationData)to).set((PlaceData)from);
            break;
        }
        break;
      case SUBUNIT:
        ((SubunitData)to).set((SubunitData)from);
        break;
      case EVENT:
        ((EventData)to).set((EventData)from);
        break;
      case DATE:
        ((DateData)to).set((DateData)from);
        break;
        default:
          // Reached for any node type with no case above, which rejects the copy instead of
          // silently skipping it.
          throw new RuntimeException("Unknown node-type: " + to.getNodeType());
    }
  }


  /**
   * Each createX wrapper builds the node through the factory and then sets its source from the
   * current stage's configuration. A stage therefore has to be available from Storage before a
   * wrapper is called.
   */
  public static CategoryData createCategory()
  {
    CategoryData category = factory.createCategory();
    category.setSource(Storage.getStage().getConfig().getSource());
    return category;
  }
  public static CountryData createCountry()
  {
    CountryData country = factory.createCountry();
    country.setSource(Storage.getStage().getConfig().getSource());
    return country;
  }
  public static StateData createState()
  {
    StateData state = factory.createState();
    state.setSource(Storage.getStage().getConfig().getSource());
    return state;
  }
  public static CityData createCity()
  {
    CityData city = factory.createCity();
    city.setSource(Storage.getStage().getConfig().getSource());
    return city;
  }
  public static DistrictData createDistrict()
  {
    DistrictData district = factory.createDistrict();
    district.setSource(Storage.getStage().getConfig().getSource());
    return district;
  }
  public static RegionData createRegion()
  {
    RegionData region = factory.createRegion();
    region.setSource(Storage.getStage().getConfig().getSource());
    return region;
  }
  public static PersonData createPerson()
  {
    PersonData person = factory.createPerson();
    person.setSource(Storage.getStage().getConfig().getSource());
    return person;
  }
  public static OrganizationData createOrganization()
  {
    OrganizationData organization = factory.createOrganization();
    organization.setSource(Storage.getStage().getConfig().getSource());
    return organization;
  }
  public static MediaData createMedia()
  {
    MediaData media = factory.createMedia();
    media.setSource(Storage.getStage().getConfig().getSource());
    return media;
  }
  public static PlaceData createPlace()
  {
    PlaceData place = factory.createPlace();
    place.setSource(Storage.getStage().getConfig().getSource());
    return place;
  }
  public static VenueData createVenue()
  {
    VenueData venue = factory.createVenue();
    venue.setSource(Storage.getStage().getConfig().getSource());
    return venue;
  }
  public static LocationData createLocation()
  {
    LocationData location = factory.createLocation();
    location.setSource(Storage.getStage().getConfig().getSource());
    return location;
  }
  public static SubunitData createSubunit()
  {
    SubunitData place = factory.createSubunit();
    place.setSource(Storage.getStage().getConfig().getSource());
    return place;
  }
  public static GroupData createGroup()
  {
    GroupData group = factory.createGroup();
    group.setSource(Storage.getStage().getConfig().getSource());
    return group;
  }
  public static ExhibitionData createExhibition()
  {
    ExhibitionData exhibition = factory.createExhibition();
    exhibition.setSource(Storage.getStage().getConfig().getSource());
    return exhibition;
  }
  public static EventData createEvent()
  {
    EventData event = factory.createEvent();
    event.setSource(Storage.getStage().getConfig().getSource());
    return event;
  }
  public static DateData createDate()
  {
    DateData date = factory.createDate();
    date.setSource(Storage.getStage().getConfig().getSource());
    return date;
  }
  public static CustomData createCustom()
  {
    CustomData date = factory.createCustom();
    date.setSource(Storage.getStage().getConfig().getSource());
    return date;
  }


  /**
   * Value objects such as coordinates, links and addresses are built straight from the factory
   * and, unlike the nodes above, get no source.
   */
  public static CoordinatesInfo createCoordinates()
  {
    return factory.createCoordinates();
  }

  public static DimensionsInfo createDimensions()
  {
    return factory.createDimensions();
  }

  public static LinkInfo createLink()
  {
    return factory.createLink();
  }

  public static EmailInfo createEmail()
  {
    return factory.createEmail();
  }

  public static NumberInfo createNumber()
  {
    return factory.createNumber();
  }

  public static AddressInfo createAddress()
  {
    return factory.createAddress();
  }

  public static OpeningHoursInfo createOpeningHours()
  {
    return factory.createOpeningHours();
  }

  /**
   * Checks the arguments before delegating. A null source or name throws, and the name is trimmed
   * before the emptiness check, so "  Bar " reaches the factory as "Bar", while "   " becomes
   * empty and throws an IllegalArgumentException.
   */
  public static TypeInfo createType(URI source, String type)
  {
    if (source == null)
      throw new IllegalArgumentException("Source must not be NULL!");

    if (type == null)
      throw new IllegalArgumentException("Name must not be NULL!");

    type = type.trim();

    if (type.length() == 0)
      throw new IllegalArgumentException("Name must not be empty!");

    return factory.createType(source, type);
  }

  /**
   * Applies the same null and blank rules as createType, so a feature name reaches the factory
   * already trimmed and never empty.
   */
  public static FeatureInfo createFeature(URI source, String feature)
  {
    if (source == null)
      throw new IllegalArgumentException("Source must not be NULL!");

    if (feature == null)
      throw new IllegalArgumentException("Name must not be NULL!");

    feature = feature.trim();

    if (feature.length() == 0)
      throw new IllegalArgumentException("Name must not be empty!");

    return factory.createFeature(source, feature);
  }

  public static RoleInfo createRole()
  {
    return factory.createRole();
  }

  public static NodeStateInfo createNodeState()
  {
    return factory.createNodeState();
  }

  public static PriceInfo createPrice()
  {
    return factory.createPrice();
  }

  public static NodesInfo createNodes()
  {
    return factory.createNodes();
  }

  /**
   * The contract an implementation fills in: constructors for each node and value type, plus the
   * class objects for each. The static methods above only forward to it and add validation, source
   * stamping or dispatch.
   */
  public interface ModelFactory
  {
    CoordinatesInfo createCoordinates();
    DimensionsInfo createDimensions();
    LinkInfo createLink();
    EmailInfo createEmail();
    NumberInfo createNumber();
    AddressInfo createAddress();
    OpeningHoursInfo createOpeningHours();
    RoleInfo createRole();
    NodeStateInfo createNodeState();
    PriceInfo createPrice();
    NodesInfo createNodes();
    TypeInfo createType(URI source, String name);
    FeatureInfo createFeature(URI source, String name);
    Class<? extends TypeInfo> getTypeClass();
    Class<? extends FeatureInfo> getFeatureClass();
    Class<? extends NodeData> getNodeClass();
    Class<? extends CategoryData> getCategoryClass();
    Class<? extends CountryData> getCountryClass();
    Class<? extends StateData> getStateClass();
    Class<? extends CityData> getCityClass();
    Class<? extends DistrictData> getDistrictClass();
    Class<? extends RegionData> getRegionClass();
    Class<? extends PersonData> getPersonClass();
    Class<? extends OrganizationData> getOrganizationClass();
    Class<? extends MediaData> getMediaClass();
    Class<? extends PlaceData> getPlaceClass();
    Class<? extends VenueData> getVenueClass();
    Class<? extends LocationData> getLocationClass();
    Class<? extends SubunitData> getSubunitClass();
    Class<? extends GroupData> getGroupClass();
    Class<? extends ExhibitionData> getExhibitionClass();
    Class<? extends EventData> getEventClass();
    Class<? extends DateData> getDateClass();
    Class<? extends CustomData> getCustomClass();
    CategoryData createCategory();
    CountryData createCountry();
    StateData createState();
    CityData createCity();
    DistrictData createDistrict();
    RegionData createRegion();
    PersonData createPerson();
    OrganizationData createOrganization();
    MediaData createMedia();
    PlaceData createPlace();
    VenueData createVenue();
    LocationData createLocation();
    SubunitData createSubunit();
    GroupData createGroup();
    ExhibitionData createExhibition();
    EventData createEvent();
    DateData createDate();
    CustomData createCustom();
  }
}
