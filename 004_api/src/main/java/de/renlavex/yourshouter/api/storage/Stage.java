/*
 * Collects nodes while they are built, holds back those whose references are not yet available,
 * and hands finished nodes to a StorageHandler. Callers push a node before building it and pop it
 * afterwards. Pop either parks the node, with its missing identifiers recorded in the parent
 * frame, or moves it to the postponed map and strips it from the missing sets of every frame on
 * the path. Once the path is back at its bottom frame, cycles among the remaining incomplete nodes
 * are found and self-contained groups are resolved. Lookups layer staged nodes over the wrapped
 * repository and service, and reset and clear flush postponed nodes unless dirty is set.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.WithCity;
import de.renlavex.yourshouter.api.model.WithCountry;
import de.renlavex.yourshouter.api.model.WithGeoLocation;
import de.renlavex.yourshouter.api.model.WithLink;
import de.renlavex.yourshouter.api.model.WithLocation;
import de.renlavex.yourshouter.api.model.WithState;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as both repository and service for its callers, answering from staged state first and
 * falling back to the wrapped repo and service.
 */
public class Stage implements Storage.NodeRepository, Storage.NodeService
{
  protected static final Logger LOG = LoggerFactory.getLogger(Stage.class);


  private final Storage.Configuration config;
  /**
   * Fallback for stored(), consulted only when a uri is not in the postponed map.
   */
  protected final Storage.NodeRepository repo;
  /**
   * Answers find and findDates for everything outside the stage, and turns named identifiers into
   * dependency edges in uncircle.
   */
  protected final Storage.NodeService service;


  /**
   * One frame per pushed node, above a bottom frame with a null node created in the constructor;
   * clear and clean pop down to that frame but keep it. Each frame gathers its node's missing
   * identifiers, its incomplete descendants, its queued messages and its own copy of the
   * current-node map.
   */
  private final Stack<StagingData> path = new Stack<>();
  private final StorageHandler handler;
  /**
   * Consulted before anything is recorded; a true answer from any of its methods drops the report.
   */
  private final ErrorHandler filter;
  /**
   * Consulted when queued messages are replayed or when clear reports unresolved entries; a true
   * answer lets the message reach LOG.
   */
  private final ErrorHandler logger;

  /**
   * Turned false whenever a pop removes an identifier from some frame's missing set or doResolve
   * resolves a node; only reset, clear and clean set it back.
   */
  private boolean stable = true;
  /**
   * Turned false by every unfiltered notFound; successfull() reports it and rearms it.
   */
  private boolean successfull = true;

  /**
   * Staged nodes that are not finished yet, either handed in before their pop or popped while
   * still missing references.
   */
  private final Map<Uri, NodeData> nodes = new HashMap<>();
  /**
   * Nodes completed by cycle resolution in doResolve; returning one of them from get sets dirty.
   */
  private final Map<Uri, NodeData> resolved = new HashMap<>();
  /**
   * Uris popped so far, so a second pop of one of them returns early; a full reset refills this
   * set from done.
   */
  private final Set<Uri> seen = new HashSet<>();
  /**
   * Uris popped since the last reset or clear; a partial reset removes them from seen so they can
   * be popped again.
   */
  private final Set<Uri> fresh = new HashSet<>();
  /**
   * Uris already moved to postponed or handed straight to the handler by handle(NodeData).
   */
  private final Set<Uri> done = new HashSet<>();
  /**
   * Finished nodes waiting for the next reset or clear that finds dirty false.
   */
  private final Map<Uri, NodeData> postponed = new HashMap<>();
  /**
   * While true, reset and clear keep the postponed nodes instead of passing them to the handler.
   */
  private boolean dirty = false;

  /**
   * For each incomplete uri, one edge to each node its missing identifiers refer to; rebuilt on
   * every uncircle call.
   */
  private Map<Uri, Set<Edge>> edges = new HashMap<>();
  /**
   * For each uri, the edges of every cycle that dfs found through it; rebuilt on every uncircle
   * call.
   */
  private Map<Uri, Set<Edge>> circles;


  protected Stage(
      Storage.NodeRepository repo,
      Storage.NodeService service,
      Storage.Configuration config,
      StorageHandler handler,
      ErrorHandler filter,
      ErrorHandler logger)
  {
    this.config = config;
    this.repo = repo;
    this.service = service;
    // The bottom frame. Its null node identifies it in get, parent and the trace output, and its
    // empty map seeds the current nodes of the first pushed frame.
    path.push(new StagingData(null, new HashMap<>()));
    // Without a handler, any node handed over is only reported as a warning in the current frame.
    this.handler = handler == null ? new StorageHandler()
    {
      @Override
      public void handle(NodeData node)
      {
        Stage.this.warning("Request to handle node " + node + " while no handler is set!");
      }
    } : handler;
    // These defaults keep filter and logger non-null, because every report and every replay calls
    // them without a check.
    this.filter = filter == null ? ErrorHandler.FILTER_NONE : filter;
    this.logger = logger == null ? ErrorHandler.DEFAULT_LOGGING : logger;
  }

  /**
   * Only the handler is notified; no staged or postponed node is flushed here.
   */
  protected void close()
  {
    this.handler.onClose(this);
  }


  public final Storage.Configuration getConfig()
  {
    return config;
  }

  /**
   * The notifier of the persistence handler that this stage hands its nodes to, or null for any
   * other handler.
   */
  public final Notifier getNotifier()
  {
    return handler instanceof PersistenceHandler ? ((PersistenceHandler)handler).notifier : null;
  }


  /**
   * Looks in a fixed order: a frame on the path building this uri, then unfinished staged nodes,
   * then resolved nodes, then postponed or repository nodes. Whenever the answer is an unfinished
   * node or nothing, the uri is recorded as missing in the top frame (unless the filter drops it),
   * so the caller's node waits for it. Example: asking for a uri held in nodes returns that node
   * and adds its uri to the top frame's missing set.
   */
  @Override
  public final NodeData get(Uri uri)
  {
    try
    {
      // Stack iteration runs from the bottom frame upward; the bottom frame is skipped because its
      // node is null.
      for (StagingData data : path)
      {
        if (data.node == null)
          continue;

        Uri beingResolved = data.node.getUri();
        if (!uri.equals(beingResolved))
          continue;

        // A node on the path that cycle resolution has already completed is returned as is, and
        // the stage is marked dirty.
        NodeData node = resolved.get(uri);
        if (node != null)
        {
          dirty = true;
          return node;
        }

        node = stored(uri);
        if (node != null)
          return node;

        // Neither resolved nor stored, so the in-progress node is returned, but the current frame
        // now depends on it.
        notFound(new UriIdentifier(uri));

        return data.node;
      }

      NodeData node = nodes.get(uri);
      if (node != null)
      {
        notFound(new UriIdentifier(uri));
        return node;
      }

      node = resolved.get(uri);
      if (node != null)
      {
        dirty = true;
        return node;
      }

      node = stored(uri);
      if (node == null)
      {
        notFound(new UriIdentifier(uri));
      }

      return node;
    }
    catch (Exception e)
    {
      // Any failure is reported as an error and treated as a missing uri, so the caller gets null
      // and a pending dependency.
      StringBuilder builder = new StringBuilder();
      builder
          .append("unexpected exception while getting ")
          .append(uri)
          .append(": ")
          .append(writeStackTrace(e));
      error(builder.toString());

      notFound(new UriIdentifier(uri));
      return null;
    }
  }

  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, String name)
  {
    // Later maps win for equal uris, so a postponed node hides its staged copy; a staged node
    // hides its stored copy with the same uri.
    Map<Uri, NodeData> nodes = new HashMap<>();
    nodes.putAll(this.nodes);
    nodes.putAll(resolved);
    nodes.putAll(postponed);
    try
    {
      // Service results are dropped for uris present in the merged map, so each uri appears once;
      // the filters run only when the caller consumes the stream.
      return Stream.concat(
          nodes
              .values()
              .stream()
              .filter(n -> n.getNodeType() == type)
              .filter(n -> Objects.equals(name, n.getName())),
          service.find(type, name).filter(n -> !nodes.containsKey(((NodeData) n).getUri())));
    }
    catch (Exception e)
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append("unexpected exception while finding nodes of type ")
          .append(type)
          .append(" for name ")
          .append(name)
          .append(": ")
          .append(writeStackTrace(e));
      error(builder.toString());
      return Stream.empty();
    }
  }

  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, URI uri)
  {
    Map<Uri, NodeData> nodes = new HashMap<>();
    nodes.putAll(this.nodes);
    nodes.putAll(resolved);
    nodes.putAll(postponed);
    try
    {
      // Every staged node of the requested type is cast to WithLink, so the type must be one whose
      // nodes carry a link.
      return Stream.concat(
          nodes
              .values()
              .stream()
              .filter(n -> n.getNodeType() == type)
              .filter(n -> Objects.equals(uri, ((WithLink)n).getLink())),
          service.find(type, uri).filter(n -> !nodes.containsKey(((NodeData) n).getUri())));
    }
    catch (Exception e)
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append("unexpected exception while finding nodes of type ")
          .append(type)
          .append(" for URI ")
          .append(uri)
          .append(": ")
          .append(writeStackTrace(e));
      error(builder.toString());
      return Stream.empty();
    }
  }

  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, GeoPlaceData place, String name)
  {
    // Without a place there is nothing to match, neither in the stage nor in the service.
    if (place == null)
      return Stream.empty();

    Map<Uri, NodeData> nodes = new HashMap<>();
    nodes.putAll(this.nodes);
    nodes.putAll(resolved);
    nodes.putAll(postponed);
    try
    {
      Stream<NodeData> stream = nodes
          .values()
          .stream()
          .filter(n -> n.getNodeType() == type)
          .filter(n -> Objects.equals(name, n.getName()));
      // The cases fall through, so a finer type is tested against coarser places in turn. Example:
      // VENUE with a STATE place skips the REGION and CITY tests and is matched by getState; with
      // a COUNTRY place it falls through to getCountry. If no test fits, the break leaves only the
      // service results.
      switch (type)
      {
        case PLACE:
        case VENUE:
        case LOCATION:
          if (place.getNodeType() ==  DataEntry.NodeType.REGION)
            return Stream.concat(
                stream.filter(n -> ((WithGeoLocation)n).getRegions().contains(place)),
                service.find(type, place, name));
        case DISTRICT:
          if (place.getNodeType() ==  DataEntry.NodeType.CITY)
            return Stream.concat(
                stream.filter(n -> Objects.equals(((WithCity)n).getCity(), place)),
                service.find(type, place, name));
        case CITY:
          if (place.getNodeType() ==  DataEntry.NodeType.STATE)
            return Stream.concat(
                stream.filter(n -> Objects.equals(((WithState)n).getState(), place)),
                service.find(type, place, name));
        case STATE:
          if (place.getNodeType() ==  DataEntry.NodeType.COUNTRY)
            return Stream.concat(
                stream.filter(n -> Objects.equals(((WithCountry)n).getCountry(), place)),
                service.find(type, place, name));
          break;
        case REGION:
          if (place.getNodeType() ==  DataEntry.NodeType.CITY)
            return Stream.concat(
                stream.filter(n -> ((RegionData)n).getCities().contains(place)),
                service.find(type, place, name));
          break;
        // Dates and subunits are matched on the field of their location that corresponds to the
        // place's own type; a node without a location never matches.
        case DATE:
        case SUBUNIT:
          stream = stream.filter(node ->
            {
              PlaceData location = ((WithLocation) node).getLocation();
              if (location == null)
                return false;
              switch (place.getNodeType())
              {
                case DISTRICT:
                  return Objects.equals(place, location.getDistrict());
                case CITY:
                  return Objects.equals(place, location.getCity());
                case STATE:
                  return Objects.equals(place, location.getState());
                case REGION:
                  return location.getRegions().contains(place);
                case COUNTRY:
                  return Objects.equals(place, location.getCountry());
                default:
                  return false;
              }
            });
          return Stream.concat(stream, service.find(type, place, name));
      }
      // Types not covered above are answered by the service alone.
      return service.find(type, place, name);
    }
    catch (Exception e)
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append("unexpected exception while finding nodes of type ")
          .append(type)
          .append(" for place ")
          .append(place)
          .append(" and name ")
          .append(name)
          .append(": ")
          .append(writeStackTrace(e));
      error(builder.toString());
      return Stream.empty();
    }
  }

  @Override
  public List<DateData> findDates(EventData event)
  {
    Map<Uri, NodeData> nodes = new HashMap<>();
    nodes.putAll(this.nodes);
    nodes.putAll(resolved);
    nodes.putAll(postponed);
    // Staged dates for the event come first, then the service's dates; if the service fails, only
    // the staged dates are returned.
    List<DateData> found = new LinkedList<>();
    for (NodeData node : nodes.values())
    {
      if (node.getNodeType() != DataEntry.NodeType.DATE)
        continue;

      DateData date = (DateData)node;
      if (Objects.equals(event, date.getEvent()))
        found.add(date);
    }
    try
    {
      found.addAll(service.findDates(event));
    }
    catch (Exception e)
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append("unexpected exception while finding dates for event ")
          .append(event)
          .append(": ")
          .append(writeStackTrace(e));
      error(builder.toString());
    }

    return found;
  }

  /**
   * Takes a node delivered outside push and pop. If a node with the same uri is already postponed
   * or in the repository, the new node is passed into it via Factory.set, the uri is marked done
   * and that instance goes to the handler at once. Otherwise the new node is merged into an
   * earlier staged node with the same uri, or staged itself, to wait for its pop.
   */
  public final void handle(NodeData node)
  {
    Uri uri = node.getUri();

    NodeData seen = stored(uri);
    if (seen != null)
    {
      Factory.set(seen, node);
      done.add(uri);
      handler.handle(seen);
      return;
    }

    seen = nodes.get(uri);
    if (seen != null)
    {
      Factory.set(seen, node);
      return;
    }

    nodes.put(uri, node);
  }

  /**
   * Unless the filter drops it, the identifier joins the top frame's missing set and the run is
   * marked unsuccessful; duplicate identifiers collapse in the set.
   */
  public final void notFound(Identifier i)
  {
    if (filter.notFound(i))
      return;

    StagingData data = path.peek();
    LOG.trace("{} misses {}", data.node, i);
    successfull = false;
    data.missing.add(i);
  }

  /**
   * Records an incomplete descendant with its missing identifiers in the top frame, replacing any
   * earlier entry for the same uri.
   */
  public final void incomplete(Uri uri, Set<Identifier> missing)
  {
    if (filter.incomplete(uri, missing))
      return;

    StagingData data = path.peek();
    data.incomplete.put(uri, missing);
  }

  /**
   * Messages are queued in the top frame and reach LOG only when that frame is replayed: after its
   * node is finished, or on clear and clean.
   */
  public void error(String message)
  {
    if (filter.error(message))
      return;

    StagingData data = path.peek();
    data.errors.add(message);
  }

  public final void warning(String message)
  {
    if (filter.warning(message))
      return;

    StagingData data = path.peek();
    data.warnings.add(message);
  }

  public final void info(String message)
  {
    if (filter.info(message))
      return;

    StagingData data = path.peek();
    data.info.add(message);
  }

  public final void push(NodeData node)
  {
    if (LOG.isTraceEnabled())
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append(node)
          .append(" ->- [")
          .append(path.stream().map(n -> n.toString()).collect(Collectors.joining(", ")))
          .append("]");
      LOG.trace(builder.toString());
    }
    // The new frame takes a copy of the current-node map, so a setCurrent inside a child is
    // forgotten when the child is popped.
    path.push(new StagingData(node, path.peek().current));
  }

  /**
   * Finishes the node of the top frame. If the node or any descendant still lacks something, the
   * node is staged and registered as incomplete in the parent frame. Otherwise it is postponed and
   * cleared from the missing sets of every frame, which may complete other staged nodes in turn.
   * Returns the instance that stands for the uri from now on.
   */
  public final NodeData pop()
  {
    StagingData data = path.pop();
    Uri uri = data.node.getUri();

    if (LOG.isTraceEnabled())
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append(uri)
          .append(" -<- [")
          .append(path.stream().map(n -> n.toString()).collect(Collectors.joining(", ")))
          .append("]");
      LOG.trace(builder.toString());
    }

    // An earlier staged instance with the same uri, if any, takes precedence over the node just
    // built.
    NodeData node = unhandled(uri);

    // A uri popped a second time before a reset is not processed again; the identifiers and
    // messages of its frame are discarded.
    if (fresh.contains(uri) || seen.contains(uri))
    {
      LOG.debug("ignoring already seen node {}", uri);
      if (node == null)
        node = stored(uri);
      return node;
    }

    fresh.add(uri);
    seen.add(uri);

    if (node != null)
    {
      // The earlier instance is kept, and the freshly built node is passed into it via
      // Factory.set.
      Factory.set(node, data.node);
    }
    else
    {
      node = data.node;
    }

    StagingData parent = path.peek();

    if (!data.missing.isEmpty() || !data.incomplete.isEmpty())
    {
      // The child's unresolved state moves up to the parent, so it keeps climbing until some frame
      // finishes it or the bottom frame holds it for handle().
      parent.incomplete.putAll(data.incomplete);
      parent.missing.addAll(data.missing);
      nodes.put(uri, node);
      // The node is listed with its own missing set; this set object is shared, not copied.
      parent.incomplete.put(uri, data.missing);
      // Identifiers in the parent's missing set that match a staged node already listed as
      // incomplete are dropped; those dependencies stay visible through the incomplete map.
      parent
          .incomplete
          .keySet()
          .forEach(u -> removeFromMissing(parent.missing, unhandled(u)));
    }
    else
    {
      // Already postponed or handled, so the stored instance is returned and the path is left
      // untouched.
      if (done.contains(uri))
      {
        LOG.debug("ignoring already handled node {}", uri);
        return stored(uri);
      }

      LOG.debug("handling fully resolved node {}", uri);

      NodeData stored = stored(uri);
      if (stored != null)
      {
        LOG.trace("reusing already existing node {}", uri);
        Factory.set(stored, node);
        node = stored;
      }

      // Once the node is moved from nodes and resolved to postponed, later lookups find it through
      // stored().
      resolved.remove(uri);
      nodes.remove(uri);
      postponed.put(uri, node);
      done.add(uri);

      // Only the frame of a finished node is replayed; the messages of an unfinished node are
      // dropped with its frame.
      replayMessages(data);

      // Each frame, bottom first, drops the identifiers matching this node; incomplete entries
      // left with no missing identifier are resolved at once, which may cascade through resolve.
      path.forEach(onPath ->
      {
        stable &= !removeFromMissing(onPath.missing, data.node);
        onPath.incomplete.remove(uri);
        resolve(removeFromMissing(onPath, data.node), onPath);
      });
    }

    if (LOG.isTraceEnabled())
    {
      parent
          .missing
          .forEach(u ->
              LOG.trace(
                  "{} - missing: {}",
                  parent.node == null ? "BOTTOM" : parent.node,
                  u));
      parent
          .incomplete
          .entrySet()
          .forEach(entry ->
              LOG.trace(
                  "{} - incomplete: {} -> [{}]",
                  parent.node == null ? "BOTTOM" : parent.node,
                  entry.getKey(),
                  entry
                      .getValue()
                      .stream()
                      .map(i -> i.toString())
                      .collect(Collectors.joining(", "))));
    }

    // Back at the bottom frame, the outermost pop triggers cycle resolution over everything still
    // incomplete.
    if (path.size() == 1)
    {
      handle();
    }

    return node;
  }

  /**
   * Postponed nodes shadow the repository, so a node finished in this stage is found before it is
   * handed on.
   */
  NodeData stored(Uri uri)
  {
    NodeData node = postponed.get(uri);
    return node == null ? repo.get(uri) : node;
  }

  /**
   * Resolved nodes shadow staged ones; null means the uri is neither waiting in this stage nor
   * completed by cycle resolution.
   */
  public final NodeData unhandled(Uri uri)
  {
    NodeData node = resolved.get(uri);
    return node == null ? nodes.get(uri) : node;
  }

  /**
   * Needs a pushed node, because the bottom frame's null node cannot yield a uri. Going through
   * get means a node still being built is recorded as a dependency of its own frame.
   */
  public final NodeData current()
  {
    StagingData data = path.peek();
    Uri uri = data.node.getUri();

    if (LOG.isTraceEnabled())
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append(uri)
          .append(" -?- [")
          .append(path.stream().map(n -> n.toString()).collect(Collectors.joining(", ")))
          .append("]");
      LOG.trace(builder.toString());
    }

    return get(uri);
  }

  /**
   * Returns the node one frame below the top, or null when that frame is the bottom. Unless the
   * parent uri was already popped, done or resolved, it is recorded as missing in the top frame,
   * so the child waits for its parent.
   */
  public final NodeData parent() throws IllegalStateException
  {
    if (path.size() == 1)
      throw new IllegalArgumentException("No current node known!");

    StagingData data = path.get(path.size() - 2);
    Uri uri = data.node == null ? null : data.node.getUri();

    if (LOG.isTraceEnabled())
    {
      StringBuilder builder = new StringBuilder();
      builder
          .append(uri)
          .append(" -^- [")
          .append(path.stream().map(n -> n.toString()).collect(Collectors.joining(", ")))
          .append("]");
      LOG.trace(builder.toString());
    }

    if (uri == null)
      return null;

    if (seen.contains(uri) || fresh.contains(uri) || done.contains(uri))
      return get(uri);

    if (resolved.containsKey(uri))
      return get(uri);

    notFound(new UriIdentifier(uri));
    return get(uri);
  }

  /**
   * The outermost node currently being built, i.e. the one in the frame right above the bottom;
   * null when nothing is pushed.
   */
  public Uri root()
  {
    if (path.size() < 2)
      return null;

    return path.get(1).node.getUri();
  }

  public boolean seen(Uri uri)
  {
    return seen.contains(uri);
  }

  /**
   * Remembers the node per node type in the top frame only; frames pushed afterwards inherit it,
   * but the frame below never sees it.
   */
  public final void setCurrent(NodeData node)
  {
    if (node == null)
      return;

    path.peek().current.put(node.getNodeType(), node);
  }

  /**
   * Returns the node of the first type, in argument order, that has a current node. A node still
   * unfinished in this stage is returned too, but is recorded as missing first. Example:
   * getCurrent(VENUE, PLACE) with only a PLACE set returns that place.
   */
  public final NodeData getCurrent(DataEntry.NodeType... types)
  {
    for (DataEntry.NodeType type : types)
    {
      NodeData node = path.peek().current.get(type);
      if (node == null)
        continue;

      Uri uri = node.getUri();

      if (unhandled(uri) != null)
        notFound(new UriIdentifier(uri));

      return node;
    }
    return null;
  }

  /**
   * Runs cycle resolution on the top frame, discards its queued messages without replaying them,
   * and forgets pops so that nodes can be built again. A partial reset forgets only the pops since
   * the last reset and leaves dirty as get set it. A full reset keeps only the done uris and
   * recomputes dirty from resolved.
   */
  public final void reset(boolean full)
  {
    StagingData bottom = path.peek();
    handle();
    if (LOG.isTraceEnabled())
    {
      LOG.debug(
          "RESET (full={}): "
              + "nodes={}, "
              + "resolved={}, "
              + "missing={}, "
              + "incomplete={}, "
              + "errors={}, "
              + "warnings={}, "
              + "info={}",
          full ? "true" : "false",
          nodes.size(),
          resolved.size(),
          bottom.missing.size(),
          bottom.incomplete.size(),
          bottom.errors.size(),
          bottom.warnings.size(),
          bottom.info.size());

      bottom.missing.forEach(uri -> LOG.trace("missing: {}", uri));
      bottom
          .incomplete
          .entrySet()
          .forEach(entry ->
              LOG.trace(
                  "incomplete: {} -> [{}]",
                  entry.getKey(),
                  entry
                      .getValue()
                      .stream()
                      .map(i -> i.toString())
                      .collect(Collectors.joining(", "))));
    }

    clearMessages(bottom);

    if (!full)
    {
      seen.removeAll(fresh);
      fresh.clear();
    }
    else
    {
      dirty = !resolved.isEmpty();
      seen.clear();
      fresh.clear();
      seen.addAll(done);
    }
    stable = true;
    successfull = true;

    path.peek().current.clear();
    if (!dirty)
    {
      // Postponed nodes reach the handler in HashMap iteration order, which is not defined.
      postponed.forEach((uri, node) ->
      {
        LOG.debug("handling {}", uri);
        handler.handle(node);
      });
      postponed.clear();
    }
    // The handler is told last, after the postponed nodes have been passed on.
    handler.onReset(this, full);
  }

  /**
   * Unlike reset, clear runs no cycle resolution; any frames left above the bottom are popped
   * without replaying their messages.
   */
  public final void clear(boolean full)
  {
    StagingData bottom = path.get(0);

    if (LOG.isTraceEnabled())
    {
      LOG.debug(
          "CLEAR (full={}): "
              + "nodes={}, "
              + "resolved={}, "
              + "missing={}, "
              + "incomplete={}, "
              + "errors={}, "
              + "warnings={}, "
              + "info={}",
          full ? "true" : "false",
          nodes.size(),
          resolved.size(),
          bottom.missing.size(),
          bottom.incomplete.size(),
          bottom.errors.size(),
          bottom.warnings.size(),
          bottom.info.size());
    }

    if (path.size() > 1)
    {
      LOG.warn("path is dirty: {}", path.stream().map(n -> n.toString()).collect(Collectors.joining(", ")));
      do
      {
        path.pop();
      }
      while (path.size() > 1);
    }

    // A full clear reports every remaining incomplete or missing entry as an error, subject to
    // both handlers, and forgets all staged nodes and pops.
    if (full)
    {
      dirty = false;
      nodes.clear();
      resolved.clear();
      bottom
          .incomplete
          .entrySet()
          .forEach(entry ->
          {
            if (!logger.incomplete(entry.getKey(), entry.getValue()))
              return;

            error("incomplete: " + entry.getKey());
          });
      bottom.incomplete.clear();
      bottom
          .missing
          .forEach(i ->
          {
            if (!logger.notFound(i))
              return;

            error("not found: " + i);
          });
      bottom.missing.clear();
      successfull = true;
      seen.clear();
      fresh.clear();
      done.clear();
    }
    else
    {
      // A partial clear keeps the staged nodes and the seen uris and clears only fresh.
      dirty = !resolved.isEmpty();
      fresh.clear();
    }
    if (!dirty)
    {
      postponed.forEach((uri, node) ->
      {
        LOG.debug("handling {}", uri);
        handler.handle(node);
      });
      postponed.clear();
    }
    // Replaying before clearing lets the errors added by a full clear reach LOG.
    replayMessages(bottom);
    clearMessages(bottom);
    stable = true;
    handler.onClear(this, full);
  }

  /**
   * Drops the nodes, the path and the bookkeeping of this {@link Stage}
   * and replays all pending messages before discarding them.
   */
  final void clean()
  {
    // The postponed nodes and the dirty flag are left as they are.
    successfull = true;
    stable = true;
    nodes.clear();
    resolved.clear();
    fresh.clear();
    seen.clear();
    done.clear();
    // Frames above the bottom are replayed before they are dropped, unlike in clear, which drops
    // them silently.
    while (path.size() > 1)
    {
      StagingData data = path.pop();
      replayMessages(data);
      clearMessages(data);
    }
    StagingData bottom = path.peek();
    replayMessages(bottom);
    clearMessages(bottom);
    bottom.current.clear();
    bottom.missing.clear();
    bottom.incomplete.clear();
  }

  private void handle()
  {
    StagingData bottom = path.peek();
    if (LOG.isTraceEnabled())
    {
      LOG.debug(
          "HANDLE: "
              + "nodes={}, "
              + "resolved={}, "
              + "missing={}, "
              + "incomplete={}, "
              + "errors={}, "
              + "warnings={}, "
              + "info={}",
          nodes.size(),
          resolved.size(),
          bottom.missing.size(),
          bottom.incomplete.size(),
          bottom.errors.size(),
          bottom.warnings.size(),
          bottom.info.size());

      bottom.missing.forEach(uri -> LOG.trace("BOTTOM - missing: {}", uri));
      bottom
          .incomplete
          .entrySet()
          .forEach(entry ->
              LOG.trace(
                  "BOTTOM - incomplete: {} -> [{}]",
                  entry.getKey(),
                  entry
                      .getValue()
                      .stream()
                      .map(i -> i.toString())
                      .collect(Collectors.joining(", "))));
    }

    // Only the top frame's incomplete entries are examined; pop calls this only once the bottom
    // frame is back on top.
    uncircle(bottom);
  }

  /**
   * A directed dependency from an incomplete node to a node it refers to; equality on both ends
   * lets a set hold each edge only once.
   */
  private static final class Edge
  {
    final Uri from;
    final Uri to;

    Edge(Uri from, Uri to)
    {
      this.from = from;
      this.to = to;
    }

    @Override
    public int hashCode()
    {
      int hash = 5;
      hash = 97 * hash + this.from.hashCode();
      hash = 97 * hash + this.to.hashCode();
      return hash;
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o)
        return true;

      if (o == null)
        return false;

      if (!(o instanceof Edge))
        return false;

      Edge edge = (Edge)o;

      if (!this.from.equals(edge.from))
        return false;

      return this.to.equals(edge.to);
    }

    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      from.toShortString(builder);
      builder.append(" -> ");
      to.toShortString(builder);
      return builder.toString();
    }
  }

  /**
   * Builds the dependency graph for the frame's incomplete nodes, records every cycle with dfs,
   * then resolves groups until a pass changes nothing.
   */
  private void uncircle(StagingData data)
  {
    Set<Uri> todo = data.incomplete.keySet().stream().collect(Collectors.toSet());
    edges = new HashMap<>();
    circles = new HashMap<>();
    todo =
        todo
            .stream()
            .filter(uri ->
                {
                  // URI identifiers map directly to an edge. Named identifiers are looked up
                  // through the wrapped service only, so a name known only to this stage yields no
                  // edge.
                  Stream<Edge> stream = data.incomplete.get(uri).stream().map(i ->
                      {
                        switch (i.getType())
                        {
                          case URI:
                            return new Edge(uri, ((UriIdentifier)i).uri);
                          case NAMED_NODE:
                            NamedNodeIdentifier nni = (NamedNodeIdentifier)i;
                            return convert(uri, service.find(nni.type, nni.name));
                          case LOCALIZED_NAMED_NODE:
                            LocalizedNamedNodeIdentifier lnni = (LocalizedNamedNodeIdentifier)i;
                            return convert(uri, service.find(lnni.type, (GeoPlaceData)get(lnni.uri), lnni.name));
                          case NODE_WITH_URI:
                            NodeWithUriIdentifier nwui = (NodeWithUriIdentifier)i;
                            return convert(uri, service.find(nwui.type, nwui.uri));
                        }
                        return (Edge)null;
                      })
                      .filter(edge -> edge != null);
                  Set<Edge> references = stream.collect(Collectors.toSet());
                  // A uri is kept only if each of its identifiers became a distinct edge. Example:
                  // missing {uri B, name X}, where X matches two service nodes, gives one edge for
                  // two identifiers, so the uri is dropped. Two identifiers that lead to the same
                  // edge get the uri dropped in the same way.
                  if (references.size() == data.incomplete.get(uri).size())
                  {
                    edges.put(uri, references);
                    return true;
                  }
                  return false;
                })
            .collect(Collectors.toSet());

    // Each search starts with an empty path; dfs copies the path for every branch.
    todo.forEach(uri -> dfs(uri, new ArrayList<>(), data));
    todo = edges.keySet().stream().collect(Collectors.toSet());
    boolean modified;
    do
    {
      modified = inspect_and_resolve(data, todo);
    }
    while (modified);
  }

  private boolean inspect_and_resolve(StagingData data, Set<Uri> todo)
  {
    Iterator<Uri> it = todo.iterator();
    while (it.hasNext())
    {
      Uri any = it.next();
      Set<Uri> involved = involved(any);
      if (involved.isEmpty())
      {
        it.remove();
        return true;
      }

      Set<Edge> edges = involved
          .stream()
          .flatMap(uri -> circles.get(uri).stream())
          .collect(Collectors.toSet());
      Set<Edge> dependencies = involved
          .stream()
          .flatMap(uri -> this.edges.get(uri).stream())
          .collect(Collectors.toSet());

      if (LOG.isTraceEnabled())
      {
        LOG.trace(
            "dependencies for {}: {}",
            any,
            dependencies.stream().map(Edge::toString).collect(Collectors.joining(", ")));
        LOG.trace(
            "resolvable for {}: {}",
            any,
            edges.stream().map(Edge::toString).collect(Collectors.joining(", ")));
      }

      // Containment means no member depends on anything outside the group's cycles, apart from
      // edges already removed by earlier resolutions.
      if (edges.containsAll(dependencies))
      {
        resolve(involved.stream().collect(Collectors.toSet()), data);
        todo.removeAll(involved);
        return true;
      }
    }

    return false;
  }

  /**
   * Cascades: each round's resolutions can empty further missing sets, and those uris form the
   * next round, until none is left.
   */
  private void resolve(Set<Uri> resolvable, StagingData data)
  {
    while (!resolvable.isEmpty())
    {
      resolvable = doResolve(resolvable, data);
    }
  }

  /**
   * Removes the resolved uris from every edge set first, so groups that depend on them can qualify
   * in later passes. Each uri leaves incomplete and moves from nodes to resolved, merged into a
   * postponed or stored instance when one exists. Returns the uris whose missing sets became empty
   * by matching the resolved nodes.
   */
  private Set<Uri> doResolve(Set<Uri> involved, StagingData data)
  {
    edges.values().forEach(deps -> deps.removeIf(edge -> involved.contains(edge.to)));

    Set<NodeData> removed = new HashSet<>();
    involved.forEach(uri ->
    {
      LOG.debug("resolved {}", uri);
      stable = false;
      data.incomplete.remove(uri);
      NodeData node = nodes.get(uri);
      NodeData stored = stored(uri);
      if (stored != null)
      {
        LOG.trace("reusing already existing node {}", uri);
        Factory.set(stored, node);
        node = stored;
      }
      removed.add(node);
      nodes.remove(uri);
      resolved.put(uri, node);
    });

    return removeFromMissing(data, removed.toArray(new NodeData[removed.size()]));
  }

  /**
   * Returns every incomplete uri whose missing set is empty afterwards, including any whose set
   * was already empty.
   */
  private Set<Uri> removeFromMissing(StagingData data, NodeData... nodes)
  {
    Set<Uri> todo = new HashSet<>();
    data
        .incomplete
        .forEach((uri, missing) ->
        {
          removeFromMissing(missing, nodes);
          if (missing.isEmpty())
            todo.add(uri);
        });
    return todo;
  }

  /**
   * Matches are collected first and removed afterwards, so the set is not changed while it is
   * being streamed; returns true if anything was removed.
   */
  private boolean removeFromMissing(Set<Identifier> missing, NodeData... nodes)
  {
    return missing.removeAll(
        missing
            .stream()
            .filter(i -> Arrays.stream(nodes).anyMatch(node -> i.matches(node)))
            .collect(Collectors.toSet()));
  }

  /**
   * Collects every uri connected to this one through shared cycles. Example: with cycles A→B→A and
   * B→C→B, starting at A reaches B through the first cycle and C through B's entry, giving {A, B,
   * C}. The target of each cycle edge is the source of another edge in the same cycle, so
   * circles.get always finds an entry here.
   */
  private Set<Uri> involved(Uri uri)
  {
    Set<Uri> involved = new HashSet<>();
    if (!circles.containsKey(uri))
      return involved;

    Set<Edge> todo = new HashSet<>();
    todo.addAll(circles.get(uri));

    while (!todo.isEmpty())
    {
      todo = todo
          .stream()
          .filter(edge -> !involved.contains(edge.from))
          .flatMap(edge ->
          {
            involved.add(edge.from);
            return circles.get(edge.to).stream();
          }).collect(Collectors.toSet());
    }
    return involved;
  }

  /**
   * When uri already appears as a source on the path, the part of the path from that edge to its
   * end is a cycle, and every source on it gets the whole cycle recorded. Example: path [A→B, B→C,
   * C→B] reaching B again yields the cycle [B→C, C→B] for both B and C.
   */
  private void dfs(Uri uri, ArrayList<Edge> path, StagingData data)
  {
    ListIterator<Edge> it = path.listIterator();
    while (it.hasNext())
    {
      Edge edge = it.next();
      if (edge.from.equals(uri))
      {
        List<Edge> circle = path.subList(it.previousIndex(), path.size());
        if (LOG.isTraceEnabled())
          LOG.trace(
              "found circle ({}) <-- ({}) in path ({}) <-- ({})",
              circle
                  .stream()
                  .map(e -> e.from.toShortString())
                  .collect(Collectors.joining(" <- ")),
              edge.from,
              path.stream().map(e -> e.from.toShortString()).collect(Collectors.joining(" <- ")),
              edge.from);
        circle.forEach(e ->
          {
            Set<Edge> circles = this.circles.get(e.from);
            if (circles == null)
            {
              circles = new HashSet<>();
              this.circles.put(e.from, circles);
            }
            circles.addAll(circle);
          });
        break;
      }
    }

    Set<Edge> dependencies = edges.get(uri);
    if (dependencies == null)
      return;

    // The search continues past a found cycle; the edge check in the other overload keeps it from
    // looping.
    edges.get(uri).forEach(edge -> dfs(edge, path, data));
  }

  /**
   * Each branch works on its own copy of the path, so sibling branches never see each other's
   * edges; an edge already on the path ends the branch.
   */
  private void dfs(Edge edge, ArrayList<Edge> path, StagingData data)
  {
    if (path.contains(edge))
      return;

    path = new ArrayList<>(path);
    path.add(edge);
    dfs(edge.to, path, data);
  }

  /**
   * Yields an edge only for exactly one match; no match or several matches give null, which makes
   * uncircle drop the referring uri.
   */
  Edge convert(Uri from, Stream<NodeData> stream)
  {
    Iterator<NodeData> it = stream.iterator();
    if (!it.hasNext())
      return null;

    NodeData node = it.next();

    if (it.hasNext())
      return null;

    return new Edge(from, node.getUri());
  }

  /**
   * Reports whether any unfiltered notFound happened since the last call, and rearms the flag.
   */
  public final boolean successfull()
  {
    boolean result = successfull;
    successfull = true;
    return result;
  }

  /**
   * Unlike successfull(), reading this flag does not reset it.
   */
  public final boolean stable()
  {
    return stable;
  }

  /**
   * A message reaches LOG at its own level only when the logger handler answers true for it.
   */
  private void replayMessages(StagingData data)
  {
    data.errors.forEach(message ->
    {
      if (!logger.error(message))
        return;

      LOG.error(message);
    });
    data.warnings.forEach(message ->
    {
      if (!logger.warning(message))
        return;

      LOG.warn(message);
    });
    data.info.forEach(message ->
    {
      if (!logger.info(message))
        return;

      LOG.info(message);
    });
  }

  private void clearMessages(StagingData data)
  {
    data.errors.clear();
    data.warnings.clear();
    data.info.clear();
  }


  /**
   * Per-frame record; the bottom frame has a null node, which toString passes on as null.
   */
  private final class StagingData
  {
    final NodeData node;
    final Map<DataEntry.NodeType, NodeData> current;
    final Set<Identifier> missing;
    final Map<Uri, Set<Identifier>> incomplete;
    final List<String> errors;
    final List<String> warnings;
    final List<String> info;


    StagingData(NodeData node, Map<DataEntry.NodeType, NodeData> current)
    {
      this.node = node;
      // A copy, so setCurrent on this frame never changes the frame below it.
      this.current = current.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
      missing = new HashSet<>();
      incomplete = new HashMap<>();
      errors = new LinkedList<>();
      warnings = new LinkedList<>();
      info = new LinkedList<>();
    }

    @Override
    public String toString()
    {
      return node == null ? null : node.toString();
    }
  }

  /**
   * Autoflush makes each println issued by printStackTrace reach the buffer before toString reads
   * it; the bytes are encoded and decoded with the platform default charset.
   */
  protected static String writeStackTrace(Exception e)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(out, true);
    e.printStackTrace(writer);
    return out.toString();
  }
}
