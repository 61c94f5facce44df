/*
 * Holds one open Stage per thread and gives static access to it for node lookup, pushing and error
 * reporting. openStage must come before any other static call on a thread and closeStage after the
 * last, since every accessor reads the thread-local stage. The find methods search nodes of one
 * type by name or URI and accept a result only when it is unique. Otherwise they hand the stage an
 * identifier describing the failed lookup and return null. Nested interfaces declare the services
 * and settings a stage is built from.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.persistence.Source;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public abstract class Storage
{
  /**
   * Thread-local, so one thread never sees another thread's stage, and a stage has to be opened
   * and closed on the same thread.
   */
  private final static ThreadLocal<Stage> STAGE = new ThreadLocal<>();


  public static Stage openStage(
      NodeRepository repository,
      NodeService service,
      Configuration config,
      StorageHandler handler,
      ErrorHandler filter,
      ErrorHandler logger)
  {
    // A second open on the same thread is refused rather than replacing the stage, so stages
    // cannot be nested without closing first.
    Stage stage = STAGE.get();
    if (stage != null)
      throw new IllegalStateException("It already exists an opened stage!");

    // The handler is checked because onOpen is called on it right away; repository, service,
    // config and both error handlers are passed on unchecked.
    if (handler == null)
      throw new IllegalArgumentException("The supplied StorageHandler must not be null!");

    stage = new Stage(repository, service, config, handler, filter, logger);
    // The stage is registered before onOpen runs, so the handler may already use the static
    // methods.
    STAGE.set(stage);
    handler.onOpen(stage);
    return stage;
  }

  public static boolean isStageOpen()
  {
    return STAGE.get() != null;
  }

  public static Stage getStage()
  {
    Stage stage = STAGE.get();
    if (stage == null)
      throw new IllegalStateException("No opened stage available!");
    return stage;
  }

  /**
   * get, push and error go through getStage and so throw IllegalStateException when no stage is
   * open on this thread.
   */
  public static NodeData get(Uri uri)
  {
    return getStage().get(uri);
  }

  /**
   * The source of the open stage's configuration.
   */
  public static URI getSource()
  {
    return getStage().getConfig().getSource();
  }

  public static void push(NodeData node)
  {
    getStage().push(node);
  }

  public static void error(String message)
  {
    getStage().error(message);
  }

  public static void closeStage()
  {
    Stage stage = STAGE.get();
    if (stage == null)
      throw new IllegalStateException("No opened stage available!");

    // remove runs in finally, so even if closing the stage throws, the thread is left without a
    // stage and openStage can be called again.
    try
    {
      stage.close();
    }
    finally
    {
      STAGE.remove();
    }
  }

  public static NodeData getCurrent(DataEntry.NodeType type)
  {
    Stage stage = STAGE.get();
    NodeData node = stage.getCurrent(type);
    // The stage's current node of the type wins; when it has none the configuration's default is
    // used, which may also be null.
    return node == null ? stage.getConfig().getDefault(type) : node;
  }

  public static CategoryData findCategory(String name)
  {
    // Only a unique hit is returned. If the name matches nothing, or two nodes such as two
    // categories of that name, the lookup is reported through notFound and null comes back.
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.CATEGORY, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (CategoryData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.CATEGORY, name));
    return null;
  }

  public static GroupData findGroup(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.GROUP, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (GroupData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.GROUP, name));
    return null;
  }

  public static ExhibitionData findExhibition(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.EXHIBITION,name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (ExhibitionData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.EXHIBITION,name));
    return null;
  }

  public static CountryData findCountry(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.COUNTRY, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (CountryData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.COUNTRY, name));
    return null;
  }

  public static StateData findState(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.STATE, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (StateData)node;
    }
    // The unscoped search gave no unique hit. If a current country is known, from the stage or the
    // configured default, the search is repeated within it, and that call reports its own failure.
    CountryData country = (CountryData)getCurrent(DataEntry.NodeType.COUNTRY);
    if (country != null)
      return findState(country, name);
    // Reached only without a current country, so the failure is recorded by name alone.
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.STATE, name));
    return null;
  }

  public static StateData findState(CountryData country, String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.STATE, country, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (StateData)node;
    }
    // The failure is recorded with the country's absolute URI beside the name, tying it to that
    // country rather than to the name only.
    STAGE.get().notFound(new LocalizedNamedNodeIdentifier(DataEntry.NodeType.STATE, country.getUri().absolute(), name));
    return null;
  }

  public static CityData findCity(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.CITY, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (CityData)node;
    }
    // Same fallback as findState: a city name that is not unique on its own is retried within the
    // current country.
    CountryData country = (CountryData)getCurrent(DataEntry.NodeType.COUNTRY);
    if (country != null)
      return findCity(country, name);
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.CITY, name));
    return null;
  }

  public static CityData findCity(CountryData country, String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.CITY, country, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (CityData)node;
    }
    STAGE.get().notFound(new LocalizedNamedNodeIdentifier(DataEntry.NodeType.CITY, country.getUri().absolute(), name));
    return null;
  }

  public static DistrictData findDistrict(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.DISTRICT, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (DistrictData)node;
    }
    // Districts fall back to the current city rather than a country, and findDistrict(city, name)
    // then reports any failure.
    CityData city = (CityData)getCurrent(DataEntry.NodeType.CITY);
    if (city != null)
      return findDistrict(city, name);
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.DISTRICT, name));
    return null;
  }

  public static DistrictData findDistrict(CityData city, String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.DISTRICT, city, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (DistrictData)node;
    }
    STAGE.get().notFound(new LocalizedNamedNodeIdentifier(DataEntry.NodeType.DISTRICT, city.getUri().absolute(), name));
    return null;
  }

  public static RegionData findRegion(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.REGION, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (RegionData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.REGION, name));
    return null;
  }

  public static PersonData findPerson(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.PERSON, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (PersonData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.PERSON, name));
    return null;
  }

  public static OrganizationData findOrganization(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.ORGANIZATION, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (OrganizationData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.ORGANIZATION, name));
    return null;
  }

  public static MediaData findMedia(URI uri)
  {
    // Media are looked up by the URI of their link instead of a name, and failures are recorded
    // with a NodeWithUriIdentifier.
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.MEDIA, uri).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (MediaData)node;
    }
    STAGE.get().notFound(new NodeWithUriIdentifier(DataEntry.NodeType.MEDIA, uri));
    return null;
  }

  public static PlaceData findPlace(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.PLACE,name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (PlaceData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.PLACE,name));
    return null;
  }

  public static VenueData findVenue(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.VENUE,name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (VenueData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.VENUE,name));
    return null;
  }

  public static LocationData findLocation(String name)
  {
    Iterator<NodeData> i = STAGE.get().find(DataEntry.NodeType.LOCATION, name).iterator();
    if (i.hasNext())
    {
      NodeData node = i.next();
      if (!i.hasNext())
        return (LocationData)node;
    }
    STAGE.get().notFound(new NamedNodeIdentifier(DataEntry.NodeType.LOCATION, name));
    return null;
  }


  /**
   * Lookups by name, by URI or by name within a geographic parent, plus the dates of an event;
   * each find yields every candidate as a stream.
   */
  public interface NodeService<Node extends NodeData, Event extends EventData, Date extends DateData>
  {
    public Stream<Node> find(DataEntry.NodeType type, String name);
    public Stream<Node> find(DataEntry.NodeType type, URI uri);
    public Stream<Node> find(DataEntry.NodeType type, GeoPlaceData parent, String name);
    public List<Date> findDates(Event event);
  }


  public interface NodeRepository<Node extends NodeData>
  {
    public Node get(Uri uri);
  }


  /**
   * Per-stage settings: getSource backs Storage.getSource, and getDefault supplies the node
   * getCurrent falls back to when the stage has no current node of a type.
   */
  public interface Configuration<Feature extends FeatureInfo, Type extends TypeInfo>
  {
    public URI getSource();
    public Feature getFeature(String suffix);
    public Type getType(String suffix);
    public NodeData getDefault(DataEntry.NodeType type);
  }


  /**
   * Keeps the sources with their features and types; the load methods look a name up in the open
   * stage's source, the create methods add it there.
   */
  public interface SourceService
  {
    public Source get(URI uri);
    public Source store(Source source);
    public Source remove(URI uri);
    public FeatureInfo loadFeature(String name);
    public FeatureInfo createFeature(String name);
    public TypeInfo loadType(String name);
    public TypeInfo createType(String name);
  }


  public enum Format
  {
    XML, JSON;
  }
}
