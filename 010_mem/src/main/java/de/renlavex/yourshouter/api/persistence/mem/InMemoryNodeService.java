/*
 * Answers the persistence layer's lookups, writes and paged queries from one concurrent map of Uri
 * to NodeData. store and remove report each change to the notifier of the current
 * PersistenceHandler. Every query follows the same path: select filters the map by type and
 * optional source, the restriction helpers categorized and within drop nodes that fail, and page
 * sorts by URI before cutting out the requested window. The date-dependent queries read the today
 * field, so setCurrentDate has to be called before they can return anything.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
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
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.model.WithCategory;
import de.renlavex.yourshouter.api.model.WithCity;
import de.renlavex.yourshouter.api.model.WithCountry;
import de.renlavex.yourshouter.api.model.WithDistrict;
import de.renlavex.yourshouter.api.model.WithGeoLocation;
import de.renlavex.yourshouter.api.model.WithLink;
import de.renlavex.yourshouter.api.model.WithLocation;
import de.renlavex.yourshouter.api.model.WithRegions;
import de.renlavex.yourshouter.api.model.WithState;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.storage.Factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.FlushModeType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps every node in a map keyed by its Uri and serves as NodeRepository and NodeService at once.
 * Storing a known URI again copies the new state into the stored instance, so nodes that already
 * refer to it see the update. With a file, the nodes are read from it on construction and written
 * back by close().
 */
public class InMemoryNodeService
  implements
    NodeRepository<
      NodeData,
      CategoryData,
      CountryData,
      StateData,
      CityData,
      DistrictData,
      RegionData,
      MediaData,
      PersonData,
      OrganizationData,
      GroupData,
      ExhibitionData,
      CustomData,
      PlaceData,
      VenueData,
      LocationData,
      SubunitData,
      EventData,
      DateData>,
    NodeService<
      NodeData,
      CategoryData,
      CountryData,
      StateData,
      CityData,
      DistrictData,
      RegionData,
      GroupData,
      ExhibitionData,
      PlaceData,
      EventData,
      DateData>
{
  private static final Logger LOG = LoggerFactory.getLogger(InMemoryNodeService.class);


  /**
   * Absolute path or null; close writes to it only when the constructor could read it or found no
   * file.
   */
  final File file;
  /**
   * A concurrent map lets stores from several threads run at once, and putIfAbsent in store
   * decides create or update atomically. It rejects null keys, so a node without a Uri fails in
   * store with a NullPointerException.
   */
  private final Map<Uri, NodeData> nodes = new ConcurrentHashMap<>();
  /**
   * Set when the file existed but could not be deserialized; close then leaves the file as it is
   * instead of overwriting it with what is in memory.
   */
  private boolean unreadable;
  /**
   * This value is only kept and returned; no query in this class looks at it.
   */
  private FlushModeType flushMode = FlushModeType.AUTO;
  /**
   * The reference day of getEvents, getDates and getExhibitions. While it is not set, these
   * queries find nothing that depends on it.
   */
  private LocalDate today;


  /**
   * With no file nothing is read on construction and close writes nothing.
   */
  public InMemoryNodeService()
  {
    this(null);
  }

  public InMemoryNodeService(File file)
  {
    // Making the path absolute guarantees a parent directory for mkdirs in close; a bare name such
    // as nodes.ser would have a null parent.
    this.file = file == null ? null : file.getAbsoluteFile();

    // A missing file is not an error: the service starts empty and close creates the file later.
    if (this.file != null && this.file.exists())
    {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(this.file)))
      {
        // The file is expected to hold the Map that close writes; putAll runs only after
        // readObject returns, so a failed read leaves the map empty.
        nodes.putAll((Map<Uri, NodeData>)in.readObject());
        LOG.info("read {} nodes from {}", nodes.size(), this.file);
      }
      catch (IOException | ClassNotFoundException e)
      {
        LOG.error("cannot read nodes from {}", this.file, e);
        // From here on close refuses to write, so a file that could not be read is kept on disk.
        unreadable = true;
      }
    }
  }


  /**
   * Writes the nodes to the file, if one is set and it could be read on construction. Spring calls
   * it when the context closes.
   */
  public void close()
  {
    // Skipping the write keeps an unreadable file from being replaced by whatever was stored
    // during this run.
    if (file == null || unreadable)
      return;

    // The directories are created if they are missing; if that fails, the FileOutputStream below
    // throws and the error is logged.
    file.getParentFile().mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
    {
      // A HashMap snapshot is written, so stores that happen during the write do not change what
      // is serialized.
      out.writeObject(new HashMap<>(nodes));
      LOG.info("wrote {} nodes to {}", nodes.size(), file);
    }
    catch (IOException e)
    {
      // Write errors are only logged, so close never throws and shutdown goes on.
      LOG.error("cannot write nodes to {}", file, e);
    }
  }

  /**
   * Drops all nodes without notifying anyone.
   */
  public void clear()
  {
    // The file is not touched here, but a later close writes the now empty map over it.
    nodes.clear();
  }


  // ------------------------------------------------------------------------------------------- //
  //                                                                                 Repository //
  // ------------------------------------------------------------------------------------------- //

  /**
   * A relative URI, as the typed getters build it, is completed with the source of the open
   * stage.
   */
  @Override
  public NodeData get(Uri uri)
  {
    return nodes.get(uri.isAbsolute() ? uri : uri.absolute());
  }

  @Override
  public void store(NodeData node)
  {
    // The key is the node's Uri as it is, whereas get and remove first make their argument
    // absolute.
    Uri uri = node.getUri();
    // If the URI is new, the node itself becomes the stored instance; otherwise the instance
    // stored first stays in the map.
    NodeData stored = nodes.putIfAbsent(uri, node);
    if (stored == null)
    {
      LOG.debug("created {}", uri);
      PersistenceHandler.getNotifier().created(uri);
      return;
    }

    LOG.debug("updated {}", uri);
    // The new state is copied into the instance already stored, and the passed node is not kept,
    // so references other nodes hold to the stored instance stay valid.
    Factory.set(stored, node);
    PersistenceHandler.getNotifier().updated(uri);
  }

  @Override
  public NodeData remove(Uri uri)
  {
    // The same absolute completion as in get is applied, and the notification carries the removed
    // node's own URI rather than the argument.
    NodeData node = nodes.remove(uri.isAbsolute() ? uri : uri.absolute());
    if (node != null)
    {
      LOG.debug("removed {}", uri);
      PersistenceHandler.getNotifier().removed(node.getUri());
    }
    return node;
  }

  /**
   * No types means all types.
   */
  @Override
  public Set<Uri> stored(DataEntry.NodeType... types)
  {
    // EnumSet.copyOf throws on an empty collection, which is why an empty argument is handled on
    // its own as all types.
    Set<DataEntry.NodeType> selected = types.length == 0
        ? EnumSet.allOf(DataEntry.NodeType.class)
        : EnumSet.copyOf(Arrays.asList(types));
    // The result is a new set, so later stores and removals do not change it.
    return nodes
        .keySet()
        .stream()
        .filter(uri -> selected.contains(uri.type))
        .collect(Collectors.toSet());
  }

  @Override
  public FlushModeType getFlushMode()
  {
    return flushMode;
  }

  @Override
  public void setFlushMode(FlushModeType flushMode)
  {
    this.flushMode = flushMode;
  }


  // ------------------------------------------------------------------------------------------- //
  //                                                                                    Service //
  // ------------------------------------------------------------------------------------------- //

  @Override
  public long count(DataEntry.NodeType... types)
  {
    // With no types this counts every stored node, since stored treats an empty array as all
    // types.
    return stored(types).size();
  }

  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, String name)
  {
    // Objects.equals lets a null name find the nodes that have no name.
    return select(null, type).filter(node -> Objects.equals(name, node.getName()));
  }

  /**
   * Finds the nodes of the type whose link is the given URI.
   */
  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, URI link)
  {
    // Nodes that do not implement WithLink never match; a null link matches WithLink nodes whose
    // link is null.
    return select(null, type).filter(node ->
        node instanceof WithLink && Objects.equals(link, ((WithLink)node).getLink()));
  }

  /**
   * A region lies within a place if the place is one of its cities; every other node if its
   * attribute of the place's type refers to the place.
   */
  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, GeoPlaceData place, String name)
  {
    // A region is only found for a CITY place; for example, a COUNTRY place never finds a region,
    // because the region branch only searches its city list.
    return select(null, type).filter(node ->
        Objects.equals(name, node.getName()) &&
        (type == DataEntry.NodeType.REGION
            ? place.getNodeType() == DataEntry.NodeType.CITY && contains(((RegionData)node).getCities(), place)
            : within(node, place)));
  }

  /**
   * The dates of the event, ordered by day.
   */
  @Override
  public List<DateData> findDates(EventData event)
  {
    // Dates without a day sort first; for the event e of the test, d2 on 2020-01-01 comes before
    // d1 on 2020-01-02. Dates on the same day keep the map's order, which is not fixed.
    return select(null, DataEntry.NodeType.DATE)
        .map(node -> (DateData)node)
        .filter(date -> same(date.getEvent(), event))
        .sorted(Comparator.comparing(date -> date.getDate(), Comparator.nullsFirst(Comparator.naturalOrder())))
        .collect(Collectors.toList());
  }

  @Override
  public void setCurrentDate(LocalDate date)
  {
    // Passing null turns the date-dependent queries back to finding nothing.
    this.today = date;
  }

  /**
   * All stored events.
   */
  public List<EventData> getEvents()
  {
    // Start 0 and limit Long.MAX_VALUE return every event of any source, ordered by URI.
    return page(select(null, DataEntry.NodeType.EVENT), 0, Long.MAX_VALUE);
  }

  /**
   * All stored nodes of type LOCATION.
   */
  public List<LocationData> getLocations()
  {
    return page(select(null, DataEntry.NodeType.LOCATION), 0, Long.MAX_VALUE);
  }

  @Override
  public List<CategoryData> getCategories(URI source, long start, long limit)
  {
    // A null source means any source, as select treats it.
    return page(select(source, DataEntry.NodeType.CATEGORY), start, limit);
  }

  @Override
  public List<CountryData> getCountries(URI source, long start, long limit)
  {
    return page(select(source, DataEntry.NodeType.COUNTRY), start, limit);
  }

  /**
   * Restrictions are ORed, as in all paged queries; an empty array restricts nothing.
   */
  @Override
  public List<StateData> getStates(URI source, long start, long limit, NodeData... restrictions)
  {
    // Any restriction that is not a COUNTRY makes restrictions throw IllegalArgumentException; a
    // CITY passed to getStates, for example, is rejected.
    List<NodeData> places = restrictions(restrictions, DataEntry.NodeType.COUNTRY);
    return page(select(source, DataEntry.NodeType.STATE).filter(node -> within(node, places)), start, limit);
  }

  @Override
  public List<CityData> getCities(URI source, long start, long limit, NodeData... restrictions)
  {
    List<NodeData> places = restrictions(restrictions, DataEntry.NodeType.COUNTRY, DataEntry.NodeType.STATE);
    return page(select(source, DataEntry.NodeType.CITY).filter(node -> within(node, places)), start, limit);
  }

  @Override
  public List<DistrictData> getDistricts(URI source, long start, long limit, NodeData... restrictions)
  {
    List<NodeData> places = restrictions(
        restrictions,
        DataEntry.NodeType.COUNTRY,
        DataEntry.NodeType.STATE,
        DataEntry.NodeType.CITY);
    return page(select(source, DataEntry.NodeType.DISTRICT).filter(node -> within(node, places)), start, limit);
  }

  @Override
  public List<RegionData> getRegions(URI source, long start, long limit)
  {
    return page(select(source, DataEntry.NodeType.REGION), start, limit);
  }

  @Override
  public List<GroupData> getGroups(URI source, long start, long limit)
  {
    return page(select(source, DataEntry.NodeType.GROUP), start, limit);
  }

  /**
   * The exhibitions running on the current date; a missing start or end leaves that side open.
   */
  @Override
  public List<ExhibitionData> getExhibitions(URI source, long start, long limit)
  {
    // Both ends are inclusive: an exhibition running from 2020-01-01 to 2020-01-31 is found when
    // today is 2020-01-31 and not when it is 2020-02-01. While today is null, the result is empty.
    return page(
        select(source, DataEntry.NodeType.EXHIBITION)
            .map(node -> (ExhibitionData)node)
            .filter(exhibition ->
                today != null &&
                (exhibition.getStart() == null || !today.isBefore(exhibition.getStart())) &&
                (exhibition.getEnd() == null || !today.isAfter(exhibition.getEnd()))),
        start,
        limit);
  }

  /**
   * A null type selects places, venues and locations. Categories can only restrict locations.
   */
  @Override
  public List<PlaceData> getLocations(URI source, DataEntry.NodeType type, long start, long limit, NodeData... restrictions)
  {
    DataEntry.NodeType[] types;
    // Only the three place types are accepted; any other type is rejected before the restrictions
    // are checked.
    if (type == null)
      types = new DataEntry.NodeType[] { DataEntry.NodeType.PLACE, DataEntry.NodeType.VENUE, DataEntry.NodeType.LOCATION };
    else
      switch (type)
      {
        case PLACE:
        case VENUE:
        case LOCATION:
          types = new DataEntry.NodeType[] { type };
          break;
        default:
          throw new IllegalArgumentException(type + " is not a valid place-type!");
      }

    // The accepted restriction types are the NodeType constants declared from COUNTRY to REGION,
    // so reordering the enum changes what is accepted here.
    EnumSet<DataEntry.NodeType> allowed = EnumSet.range(DataEntry.NodeType.COUNTRY, DataEntry.NodeType.REGION);
    // Only an explicit LOCATION type accepts categories; with a null type, a category restriction
    // makes restrictions throw.
    if (type == DataEntry.NodeType.LOCATION)
      allowed.add(DataEntry.NodeType.CATEGORY);
    List<NodeData> all = restrictions(restrictions, allowed.toArray(new DataEntry.NodeType[allowed.size()]));
    // Categories and places are matched separately: a node must carry one of the categories and
    // lie in one of the places, and an empty group restricts nothing.
    List<NodeData> categories = categories(all);
    List<NodeData> places = places(all);

    return page(
        select(source, types).filter(node ->
            categorized(node, categories) &&
            within(node, places)),
        start,
        limit);
  }

  /**
   * The events with a date on or after the current date that meets the restrictions.
   */
  @Override
  public List<EventData> getEvents(URI source, long start, long limit, NodeData... restrictions)
  {
    // The accepted restriction types are the NodeType constants declared from CATEGORY to REGION.
    List<NodeData> all = restrictions(restrictions, EnumSet.range(DataEntry.NodeType.CATEGORY, DataEntry.NodeType.REGION).toArray(new DataEntry.NodeType[0]));
    List<NodeData> categories = categories(all);
    List<NodeData> places = places(all);

    // Keyed by event URI, so an event with several upcoming dates appears only once; the insertion
    // order does not matter because page sorts again.
    Map<Uri, NodeData> events = new LinkedHashMap<>();
    // The scan runs over dates because being upcoming belongs to a date. The source is checked
    // against the event's URI, and places are checked on the date, which within resolves to the
    // date's location.
    select(null, DataEntry.NodeType.DATE)
        .map(node -> (DateData)node)
        .filter(date ->
            today != null &&
            date.getDate() != null &&
            !today.isAfter(date.getDate()) &&
            date.getEvent() != null &&
            (source == null || source.equals(date.getEvent().getUri().source)) &&
            categorized(date.getEvent(), categories) &&
            within(date, places))
        .forEach(date -> events.putIfAbsent(date.getEvent().getUri(), date.getEvent()));

    return page(events.values().stream(), start, limit);
  }

  /**
   * The dates on the given day, or on or after the current date if no day is given.
   */
  @Override
  public List<DateData> getDates(URI source, LocalDate day, long start, long limit, NodeData... restrictions)
  {
    List<NodeData> all = restrictions(restrictions, EnumSet.range(DataEntry.NodeType.CATEGORY, DataEntry.NodeType.REGION).toArray(new DataEntry.NodeType[0]));
    List<NodeData> categories = categories(all);
    List<NodeData> places = places(all);

    // With a given day, today is ignored. Without categories, dates that have no event still pass;
    // with categories, the date's event must carry one of them.
    return page(
        select(source, DataEntry.NodeType.DATE)
            .map(node -> (DateData)node)
            .filter(date ->
                date.getDate() != null &&
                (day == null
                    ? today != null && !today.isAfter(date.getDate())
                    : day.equals(date.getDate())) &&
                (categories.isEmpty() || date.getEvent() != null && categorized(date.getEvent(), categories)) &&
                within(date, places)),
        start,
        limit);
  }


  // ------------------------------------------------------------------------------------------- //
  //                                                                                    Helpers //
  // ------------------------------------------------------------------------------------------- //

  /**
   * The stored nodes of the given types, limited to the source if one is given.
   */
  private Stream<NodeData> select(URI source, DataEntry.NodeType... types)
  {
    // EnumSet.copyOf throws on an empty list, so callers must pass at least one type; every caller
    // in this class does.
    Set<DataEntry.NodeType> selected = EnumSet.copyOf(Arrays.asList(types));
    return nodes
        .entrySet()
        .stream()
        .filter(entry ->
            selected.contains(entry.getKey().type) &&
            (source == null || source.equals(entry.getKey().source)))
        .map(entry -> entry.getValue());
  }

  /**
   * Pages are taken in the order of the URIs, so they do not overlap.
   */
  private static <T> List<T> page(Stream<? extends NodeData> stream, long start, long limit)
  {
    // The cast is unchecked: callers must select only nodes of the element type they return.
    // Sorting before skip makes start and limit count in URI order, so start 1 with limit 1
    // returns the second URI. Negative start or limit makes the stream throw
    // IllegalArgumentException.
    return (List<T>)stream
        .sorted(Comparator.comparing(node -> node.getUri()))
        .skip(start)
        .limit(limit)
        .collect(Collectors.toList());
  }

  /**
   * Every restriction is checked before any filtering, so a single node of a type that is not
   * allowed fails the whole query. A null element throws a NullPointerException, and the returned
   * list is backed by the caller's array.
   */
  private static List<NodeData> restrictions(NodeData[] restrictions, DataEntry.NodeType... allowed)
  {
    List<DataEntry.NodeType> types = Arrays.asList(allowed);
    for (NodeData node : restrictions)
      if (!types.contains(node.getNodeType()))
        throw new IllegalArgumentException("The result cannot be restricted by a node of type " + node.getNodeType());
    return Arrays.asList(restrictions);
  }

  private static List<NodeData> categories(List<NodeData> restrictions)
  {
    return restrictions
        .stream()
        .filter(node -> node.getNodeType() == DataEntry.NodeType.CATEGORY)
        .collect(Collectors.toList());
  }

  private static List<NodeData> places(List<NodeData> restrictions)
  {
    return restrictions
        .stream()
        .filter(node -> node.getNodeType() != DataEntry.NodeType.CATEGORY)
        .collect(Collectors.toList());
  }

  /**
   * True if there are no categories or the node carries one of them.
   */
  private static boolean categorized(Object node, List<NodeData> categories)
  {
    // The node is typed as Object so that events taken from dates can be passed in; when
    // categories are given, a node that does not implement WithCategory never matches.
    return
        categories.isEmpty() ||
        node instanceof WithCategory &&
        categories.stream().anyMatch(category -> contains(((WithCategory)node).getCategories(), category));
  }

  /**
   * True if there are no places or the node lies within one of them.
   */
  private static boolean within(Object node, List<NodeData> places)
  {
    return places.isEmpty() || places.stream().anyMatch(place -> within(node, place));
  }

  /**
   * Dates and subunits lie where their location lies; every other node if its attribute of the
   * place's type refers to the place.
   */
  private static boolean within(Object node, NodeData place)
  {
    // A node with a location but no location of its own is judged by that location; a date, for
    // example, lies in a country when its location's country is that country.
    if (node instanceof WithLocation && !(node instanceof WithGeoLocation))
      node = ((WithLocation)node).getLocation();

    switch (place.getNodeType())
    {
      case COUNTRY:
        return node instanceof WithCountry && same(((WithCountry)node).getCountry(), place);
      case STATE:
        return node instanceof WithState && same(((WithState)node).getState(), place);
      case CITY:
        return node instanceof WithCity && same(((WithCity)node).getCity(), place);
      case DISTRICT:
        return node instanceof WithDistrict && same(((WithDistrict)node).getDistrict(), place);
      case REGION:
        // Regions are a list, so membership is tested, while the other place types are single
        // references compared with same.
        return node instanceof WithRegions && contains(((WithRegions)node).getRegions(), place);
      default:
        // A place of any other type, such as a category, never contains a node.
        return false;
    }
  }

  private static boolean contains(List<? extends NodeData> list, NodeData node)
  {
    // A null list counts as empty.
    return list != null && list.stream().anyMatch(element -> same(element, node));
  }

  /**
   * Nodes are compared by URI, because equals ignores the type.
   */
  private static boolean same(NodeData a, NodeData b)
  {
    // A null on either side gives false, so two missing references are not treated as the same
    // node.
    return a != null && b != null && a.getUri().equals(b.getUri());
  }
}
