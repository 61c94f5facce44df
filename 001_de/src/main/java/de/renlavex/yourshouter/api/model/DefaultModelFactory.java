/*
 * Supplies the model classes of this package to the storage layer through Factory.ModelFactory.
 * Two families of methods serve it: create methods that return a new object on every call, and
 * class getters that name the concrete class behind each node interface. For each node kind the
 * class getter and the create method agree, so an object built from the class and one returned by
 * create have the same type. Nothing is cached or shared between calls.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;

/**
 * The ModelFactory of the plain model classes in this package. Every create method returns a new,
 * empty instance; the node types are already set by the constructors.
 */
public class DefaultModelFactory
  implements Factory.ModelFactory
{
  /**
   * Parts of nodes such as coordinates, contacts and prices come fresh from each call, so a caller
   * may fill the result without touching any other object.
   */
  @Override
  public CoordinatesInfo createCoordinates()
  {
    return new Coordinates();
  }

  @Override
  public DimensionsInfo createDimensions()
  {
    return new Dimensions();
  }

  @Override
  public LinkInfo createLink()
  {
    return new Link();
  }

  @Override
  public EmailInfo createEmail()
  {
    return new Email();
  }

  @Override
  public NumberInfo createNumber()
  {
    return new Number();
  }

  @Override
  public AddressInfo createAddress()
  {
    return new Address();
  }

  @Override
  public OpeningHoursInfo createOpeningHours()
  {
    return new OpeningHours();
  }

  @Override
  public RoleInfo createRole()
  {
    return new Role();
  }

  @Override
  public NodeStateInfo createNodeState()
  {
    return new NodeState();
  }

  @Override
  public PriceInfo createPrice()
  {
    return new Price();
  }

  @Override
  public NodesInfo createNodes()
  {
    return new Nodes();
  }

  /**
   * Types and features get their identity at construction; for features, Feature.equals makes two
   * results with the same source and name equal even though they are different objects.
   */
  @Override
  public TypeInfo createType(URI source, String name)
  {
    return new Type(source, name);
  }

  @Override
  public FeatureInfo createFeature(URI source, String name)
  {
    return new Feature(source, name);
  }


  /**
   * Feature declares only a (URI, String) constructor, so a feature is built either by
   * createFeature or through that constructor of the class returned below.
   */
  @Override
  public Class<? extends TypeInfo> getTypeClass()
  {
    return Type.class;
  }

  @Override
  public Class<? extends FeatureInfo> getFeatureClass()
  {
    return Feature.class;
  }

  /**
   * There is no createNode here; Node is handed out only as a class.
   */
  @Override
  public Class<? extends NodeData> getNodeClass()
  {
    return Node.class;
  }

  @Override
  public Class<? extends CategoryData> getCategoryClass()
  {
    return Category.class;
  }

  @Override
  public Class<? extends CountryData> getCountryClass()
  {
    return Country.class;
  }

  @Override
  public Class<? extends StateData> getStateClass()
  {
    return State.class;
  }

  @Override
  public Class<? extends CityData> getCityClass()
  {
    return City.class;
  }

  @Override
  public Class<? extends DistrictData> getDistrictClass()
  {
    return District.class;
  }

  @Override
  public Class<? extends RegionData> getRegionClass()
  {
    return Region.class;
  }

  @Override
  public Class<? extends PersonData> getPersonClass()
  {
    return Person.class;
  }

  @Override
  public Class<? extends OrganizationData> getOrganizationClass()
  {
    return Organization.class;
  }

  @Override
  public Class<? extends MediaData> getMediaClass()
  {
    return Media.class;
  }

  @Override
  public Class<? extends PlaceData> getPlaceClass()
  {
    return Place.class;
  }

  @Override
  public Class<? extends VenueData> getVenueClass()
  {
    return Venue.class;
  }

  @Override
  public Class<? extends LocationData> getLocationClass()
  {
    return Location.class;
  }

  @Override
  public Class<? extends SubunitData> getSubunitClass()
  {
    return Subunit.class;
  }

  @Override
  public Class<? extends GroupData> getGroupClass()
  {
    return Group.class;
  }

  @Override
  public Class<? extends ExhibitionData> getExhibitionClass()
  {
    return Exhibition.class;
  }

  @Override
  public Class<? extends EventData> getEventClass()
  {
    return Event.class;
  }

  @Override
  public Class<? extends DateData> getDateClass()
  {
    return Date.class;
  }

  @Override
  public Class<? extends CustomData> getCustomClass()
  {
    return Custom.class;
  }


  /**
   * The create methods return raw interface types, so callers cast to the generic parameters they
   * need.
   */
  @Override
  public CategoryData createCategory()
  {
    return new Category();
  }

  @Override
  public CountryData createCountry()
  {
    return new Country();
  }

  @Override
  public StateData createState()
  {
    return new State();
  }

  @Override
  public CityData createCity()
  {
    return new City();
  }

  @Override
  public DistrictData createDistrict()
  {
    return new District();
  }

  @Override
  public RegionData createRegion()
  {
    return new Region();
  }

  @Override
  public PersonData createPerson()
  {
    return new Person();
  }

  @Override
  public OrganizationData createOrganization()
  {
    return new Organization();
  }

  @Override
  public MediaData createMedia()
  {
    return new Media();
  }

  @Override
  public PlaceData createPlace()
  {
    return new Place();
  }

  @Override
  public VenueData createVenue()
  {
    return new Venue();
  }

  @Override
  public LocationData createLocation()
  {
    return new Location();
  }

  @Override
  public SubunitData createSubunit()
  {
    return new Subunit();
  }

  @Override
  public GroupData createGroup()
  {
    return new Group();
  }

  @Override
  public ExhibitionData createExhibition()
  {
    return new Exhibition();
  }

  @Override
  public EventData createEvent()
  {
    return new Event();
  }

  /**
   * Date here is the model class of this package, since java.util.Date is not imported.
   */
  @Override
  public DateData createDate()
  {
    return new Date();
  }

  @Override
  public CustomData createCustom()
  {
    return new Custom();
  }
}
