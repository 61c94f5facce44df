/*
 * Stages the nodes of an import in a stack of frames, so that a popped node reaches the handler
 * only when nothing it needs is missing, and nodes whose needs form cycles are released together.
 * A caller brackets each node with push and pop. While a frame is open, lookups through get,
 * current, parent and getCurrent record what the node still needs in the frame's missing set.
 * Error, warning and info messages are held on the frame unless an ErrorFilter swallows them. On
 * pop, a complete node is handled and struck from the missing sets of all open frames, while an
 * incomplete one is kept in nodes and reported to its parent. Once the stack is back at the bottom
 * frame, handle searches the collected incomplete nodes for cycles and moves self-contained groups
 * into resolved; reset and clear then end the round or session, using seen, fresh and done to
 * decide what may be staged again.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.WithCity;
import de.renlavex.yourshouter.api.model.WithCountry;
import de.renlavex.yourshouter.api.model.WithGeoLocation;
import de.renlavex.yourshouter.api.model.WithLocation;
import de.renlavex.yourshouter.api.model.WithState;
import de.renlavex.yourshouter.api.model.WithUri;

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

public class Stage implements Storage.NodeRepository, Storage.NodeService, NodeHandler
{
	private static final Logger LOG = LoggerFactory.getLogger(Stage.class);

	/**
	 * Fallback used when setHandler gets null: it logs a warning through Storage and returns the
	 * node unchanged, so pop and handle(node) never call a null handler.
	 */
	private static final NodeHandler DEFAULT_HANDLER = new NodeHandler()
	{
		@Override
		public NodeData handle(NodeData node)
		{
			Storage.warning("Request to handle node " + node + " while no handler is set!");
			return node;
		}
	};

	private final Storage.NodeRepository repo;
	private final Storage.NodeService service;
	private final SessionNotifier notifier;
	/**
	 * ErrorLogger chain used when buffered messages are replayed; pushErrorLogger adds to the
	 * front, so the newest logger is asked first, and SLF4J logs a message only if every logger
	 * returns true.
	 */
	private final LinkedList<ErrorLogger> logger = new LinkedList<>();
	/**
	 * ErrorFilter chain consulted before a message or miss is recorded; the constructor's filter
	 * sits at the head and is asked first, pushed filters are appended, and the first filter
	 * returning true swallows the entry.
	 */
	private final LinkedList<ErrorFilter> filter = new LinkedList<>();
	/**
	 * True when the constructor received a filter; popErrorFilter then refuses to remove the last
	 * remaining filter.
	 */
	private final boolean baseFilter;

	private NodeHandler handler;

	/**
	 * Frames of the nodes currently being staged; the bottom frame, pushed in the constructor, has
	 * a null node, and clear and clean pop down to it but never remove it.
	 */
	private final Stack<StagingData> path = new Stack<>();
	/**
	 * stable turns false whenever a completion or cycle resolution changes what other nodes are
	 * missing; successfull turns false on any unfiltered notFound and is reset when read through
	 * successfull().
	 */
	private boolean stable = true, successfull = true;
	/**
	 * nodes holds staged nodes that are still incomplete or were registered by handle(node)
	 * without a stored copy; resolved holds nodes released by cycle resolution that have not gone
	 * through the handler.
	 */
	private final Map<Uri, NodeData> nodes = new HashMap<>(), resolved = new HashMap<>();
	/**
	 * seen and fresh mark URIs already popped, so a second pop of the same URI is ignored;
	 * reset(false) removes the fresh ones from seen so they can be staged again, and done marks
	 * URIs passed to the handler.
	 */
	private final Set<Uri> seen = new HashSet<>(), fresh = new HashSet<>(), done = new HashSet<>();

	Stage(
			Storage.NodeRepository repo,
			Storage.NodeService service,
			NodeHandler handler,
			ErrorFilter filter,
			SessionNotifier notifier)
	{
		this.repo = repo;
		this.service = service;
		// setHandler replaces null with DEFAULT_HANDLER.
		this.setHandler(handler);

		// A given filter becomes the fixed head of the chain, and baseFilter stops popErrorFilter
		// from removing it.
		if (filter == null)
		{
			this.baseFilter = false;
		}
		else
		{
			this.baseFilter = true;
			this.filter.addFirst(filter);
		}

		// The bottom frame collects whatever escapes every pushed frame and is the frame that
		// handle, reset and clear work on.
		this.path.push(new StagingData(null, new HashMap<>()));

		// Without a notifier, a local one that only logs at debug level is used, so clear and
		// reset can call it unconditionally.
		if (notifier == null)
		{
			this.notifier = new SessionNotifier()
			{
				@Override
				public void clear()
				{
					LOG.debug("SESSION is cleared!");
				}

				@Override
				public void flush(Set<Uri> unhandled)
				{
					LOG.debug(
							"SESSION has to be flushed (unhandled: [{}])!",
							unhandled
									.stream()
									.map(u -> u.toString())
									.collect(Collectors.joining(", ")));
				}
			};
		}
		else
		{
			this.notifier = notifier;
		}
	}

	/**
	 * Looks a URI up in order: a node on the open path, preferring its resolved or stored copy,
	 * then a staged incomplete node, a resolved node and finally the repository. A staged node
	 * handed out from the path or from nodes records a miss on the top frame, so the caller cannot
	 * complete before it; a resolved node records none. Any exception is logged through
	 * Storage.error and yields null.
	 */
	@Override
	public NodeData get(Uri uri)
	{
		try
		{
			// A Stack iterates from the bottom frame upward; a match means the URI is still being
			// staged by an enclosing push.
			for (StagingData data : path)
			{
				if (uri.equals(Uri.get(data.node)))
				{
					NodeData node = resolved.get(uri);
					node = node == null ? repo.get(uri) : node;
					if (node != null)
						return node;
					// Neither resolved nor stored: the frame's own partial node is returned, and
					// the top frame is marked as depending on it.
					notFound(new UriIdentifier(uri));
					return data.node;
				}
			}

			NodeData node = nodes.get(uri);
			if (node != null)
			{
				// Can only be returned early, if it is already accounted as missing
				// by a surrounding stage!
				notFound(new UriIdentifier(uri));
				return node;
			}
			node = resolved.get(uri);
			if (node != null)
			{
				// Can only be returned early, if it is already accounted as missing,
				// if it was part of the cycle, that was resolved!
				return node;
			}

			// Not staged at all: the repository decides, and a null result records nothing.
			return repo.get(uri);
		}
		catch (Exception e)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("unexpected exception while getting ");
			builder.append(uri);
			builder.append(": ");
			builder.append(writeStackTrace(e));
			Storage.error(builder.toString());
			return null;
		}
	}

	/**
	 * Combines staged nodes of the type whose name equals the given one, where a null name matches
	 * only null names, with the service's results, staged nodes first.
	 */
	@Override
	public Stream<NodeData> find(DataEntry.NodeType type, String name)
	{
		try
		{
			return Stream.concat(
					nodes.values().stream()
							.filter(n -> n.getNodeType() == type)
							.filter(n -> Objects.equals(name, n.getName())),
					service.find(type, name));
		}
		catch (Exception e)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("unexpected exception while finding nodes of type ");
			builder.append(type);
			builder.append(" for name ");
			builder.append(name);
			builder.append(": ");
			builder.append(writeStackTrace(e));
			Storage.error(builder.toString());
			return Stream.empty();
		}
	}

	/**
	 * Same as the name lookup, but staged nodes are matched through WithUri.getUri, so every
	 * staged node of the type is cast to WithUri.
	 */
	@Override
	public Stream<NodeData> find(DataEntry.NodeType type, URI uri)
	{
		try
		{
			return Stream.concat(
					nodes.values().stream()
							.filter(n -> n.getNodeType() == type)
							.filter(n -> Objects.equals(uri, ((WithUri) n).getUri())),
					service.find(type, uri));
		}
		catch (Exception e)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("unexpected exception while finding nodes of type ");
			builder.append(type);
			builder.append(" for URI ");
			builder.append(uri);
			builder.append(": ");
			builder.append(writeStackTrace(e));
			Storage.error(builder.toString());
			return Stream.empty();
		}
	}

	/**
	 * Filters staged nodes by type and name, then by how each relates to place; the cases fall
	 * through, so a node type is tried against each coarser place type in turn.
	 */
	@Override
	public Stream<NodeData> find(DataEntry.NodeType type, GeoPlaceData place, String name)
	{
		try
		{
			Stream<NodeData> stream = nodes.values().stream()
					.filter(n -> n.getNodeType() == type)
					.filter(n -> Objects.equals(name, n.getName()));
			// Example: type VENUE with a STATE place fails the REGION and CITY checks, falls into
			// CITY, matches on WithState.getState and returns those staged venues plus the
			// service's. PLACE with a DISTRICT place matches no check, reaches break and asks only
			// the service.
			switch (type)
			{
				case PLACE:
				case VENUE:
				case LOCATION:
					if (place.getNodeType() == DataEntry.NodeType.REGION)
					{
						return Stream.concat(
								stream.filter(n -> ((WithGeoLocation) n).getRegions().contains(place)),
								service.find(type, place, name));
					}
				case DISTRICT:
					if (place.getNodeType() == DataEntry.NodeType.CITY)
					{
						return Stream.concat(
								stream.filter(n -> Objects.equals(((WithCity) n).getCity(), place)),
								service.find(type, place, name));
					}
				case CITY:
					if (place.getNodeType() == DataEntry.NodeType.STATE)
					{
						return Stream.concat(
								stream.filter(n -> Objects.equals(((WithState) n).getState(), place)),
								service.find(type, place, name));
					}
				case STATE:
					if (place.getNodeType() == DataEntry.NodeType.COUNTRY)
					{
						return Stream.concat(
								stream.filter(n -> Objects.equals(((WithCountry) n).getCountry(), place)),
								service.find(type, place, name));
					}
					break;
				// Regions match only a CITY place, through the region's list of cities.
				case REGION:
					if (place.getNodeType() == DataEntry.NodeType.CITY)
					{
						return Stream.concat(
								stream.filter(n -> ((RegionData) n).getCities().contains(place)),
								service.find(type, place, name));
					}
					break;
				// Dates and subunits match through their location: the place's type selects which
				// location field must equal it, and nodes without a location are dropped.
				case DATE:
				case SUBUNIT:
					stream = stream.filter((n) ->
					{
						PlaceData location = ((WithLocation) n).getLocation();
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
			// Types without a case, and fall-through cases that matched no check, use only the
			// service.
			return service.find(type, place, name);
		}
		catch (Exception e)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("unexpected exception while finding nodes of type ");
			builder.append(type);
			builder.append(" for place ");
			builder.append(place);
			builder.append(" and name ");
			builder.append(name);
			builder.append(": ");
			builder.append(writeStackTrace(e));
			Storage.error(builder.toString());
			return Stream.empty();
		}
	}

	/**
	 * Staged DATE nodes of the event come first, then the service's; if the service throws, the
	 * error is logged and the staged dates are still returned.
	 */
	@Override
	public List<DateData> findDates(EventData event)
	{
		List<DateData> found = new LinkedList<>();

		for (NodeData n : nodes.values())
		{
			if (n.getNodeType() != DataEntry.NodeType.DATE)
				continue;
			DateData date = (DateData) n;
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
			builder.append("unexpected exception while finding dates for event ");
			builder.append(event);
			builder.append(": ");
			builder.append(writeStackTrace(e));
			Storage.error(builder.toString());
		}

		return found;
	}

	/**
	 * Registers a node met during staging. A node already in the repository is passed with the
	 * stored copy to Factory.set, marked done and sent to the handler as the stored instance; an
	 * already staged node is passed with the staged copy to Factory.set and returned without
	 * handling; a new node is staged in nodes as is.
	 */
	@Override
	public NodeData handle(NodeData node)
	{
		Uri uri = Uri.get(node);
		NodeData seen = repo.get(uri);
		if (seen != null)
		{
			Factory.set(seen, node);
			done.add(uri);
			return (NodeData) handler.handle(seen);
		}
		seen = nodes.get(uri);
		if (seen != null)
		{
			Factory.set(seen, node);
			return seen;
		}
		nodes.put(uri, node);
		return node;
	}

	/**
	 * Records that the top frame's node needs i unless a filter swallows it; a recorded miss also
	 * clears successfull until successfull() is read.
	 */
	public void notFound(final Identifier i)
	{
		for (ErrorFilter handler : filter)
			if (handler.notFound(i))
				return;
		final StagingData data = path.peek();
		LOG.trace("{} misses {}", data.node, i);
		this.successfull = false;
		data.missing.add(i);
	}

	/**
	 * Stores an incomplete report on the top frame, where uncircle treats it like the incompletes
	 * that pop passes up.
	 */
	public void incomplete(Uri uri, Set<Identifier> missing)
	{
		for (ErrorFilter handler : filter)
			if (handler.incomplete(uri, missing))
				return;
		this.path.peek().incomplete.put(uri, missing);
	}

	/**
	 * Messages are kept on the top frame and logged only when that frame is replayed, on a
	 * complete pop, clear or clean; a filter returning true drops them.
	 */
	public void error(String message)
	{
		for (ErrorFilter handler : filter)
			if (handler.error(message))
				return;
		this.path.peek().errors.add(message);
	}

	public void warning(String message)
	{
		for (ErrorFilter handler : filter)
			if (handler.warning(message))
				return;
		this.path.peek().warnings.add(message);
	}

	public void info(String message)
	{
		for (ErrorFilter handler : filter)
			if (handler.info(message))
				return;
		this.path.peek().info.add(message);
	}

	/**
	 * Opens a frame for node that starts with a copy of the enclosing frame's current map, so
	 * setCurrent inside it does not leak outward; a push left without its pop is reported as a
	 * dirty path by clear.
	 */
	void push(NodeData node)
	{
		if (LOG.isTraceEnabled())
		{
			StringBuilder builder = new StringBuilder();
			builder.append(node);
			builder.append(" ->- ");
			builder.append("[");
			builder.append(path
					.stream()
					.map(n -> n.toString())
					.collect(Collectors.joining(", ")));
			builder.append("]");
			LOG.trace(builder.toString());
		}

		this.path.push(new StagingData(node, this.path.peek().current));
	}

	/**
	 * Closes the top frame and decides the node's fate: a repeated URI is ignored, a complete node
	 * is handled and struck from every open frame's missing sets, and an incomplete node is staged
	 * with its needs passed to the parent. Returns the node the caller should continue with.
	 */
	NodeData pop()
	{
		final StagingData data = path.pop();
		final Uri uri = Uri.get(data.node);
		if (LOG.isTraceEnabled())
		{
			StringBuilder builder = new StringBuilder();
			builder.append(uri);
			builder.append(" -<- ");
			builder.append("[");
			builder.append(path
					.stream()
					.map(n -> n.toString())
					.collect(Collectors.joining(", ")));
			builder.append("]");
			LOG.trace(builder.toString());
		}

		// A copy staged earlier, whether still incomplete or already resolved, absorbs the frame's
		// node below.
		NodeData node = unhandled(uri);
		// Already popped in this round, or kept in seen by reset: the frame's missing set,
		// incompletes and messages are discarded, and the earlier or stored version is returned.
		if (fresh.contains(uri) || seen.contains(uri))
		{
			LOG.debug("ignoring already seen node {}", uri);
			if (node == null)
				node = repo.get(uri);
			return node;
		}

		fresh.add(uri);
		seen.add(uri);

		if (node != null)
			Factory.set(node, data.node);
		else
			node = data.node;

		final StagingData parent = path.peek();

		if (data.missing.isEmpty())
		{
			// Complete
			if (done.contains(uri))
			{
				// After reset(false), a node handled in an earlier round can be popped again; the
				// stored copy is returned without handling it twice.
				LOG.debug("ignoring already handled node {}", uri);
				// Complete
				// and has already been handled
				return repo.get(uri);
			}
			else
			{
				LOG.debug("handling fully resolved node {}", uri);
				// Complete
				// and has not been handled yet
				final NodeData stored = repo.get(uri);
				// The stored instance is kept, with the popped data passed to it through
				// Factory.set, before the handler runs.
				if (stored != null)
				{
					LOG.trace("reusing already existing node {}", uri);
					Factory.set(stored, node);
					node = stored;
				}
				// A node released earlier by cycle resolution is now handled directly, so it
				// leaves resolved and clear no longer reports it to the notifier as unhandled.
				resolved.remove(uri);
				node = handler.handle(node);
				done.add(uri);
				// Only complete nodes have their buffered messages logged at this point.
				replayMessages(data);
				// Remove complete node from the missing of all stages in the path
				path.forEach((pathData) ->
				{
					// Set stable to false, if there still exist incomplete nodes,
					// and this node was missing in at least one of them -> meaning
					// these nodes can now be seen in a different light!
					stable &= !removeFromMissing(pathData.missing, data.node);
					// Example: if b is incomplete on this frame only because it misses a,
					// completing a empties b's set, so removeFromMissing returns b and resolve
					// moves it from nodes to resolved.
					pathData.incomplete.remove(uri);
					resolve(removeFromMissing(pathData, data.node), pathData);
				});
			}
		}
		else
		{
			// Incomplete
			parent.incomplete.putAll(data.incomplete);
			// The parent takes over the child's missing identifiers and nested incompletes, so a
			// miss keeps every enclosing frame incomplete until it is satisfied.
			parent.missing.addAll(data.missing);
			// Staging the incomplete node makes later get calls return it and record a miss
			// instead of querying the repository.
			nodes.put(uri, node);
			// The parent's entry shares the frame's own missing set, so later removals through
			// removeFromMissing update it in place.
			parent.incomplete.put(uri, data.missing);
			parent.incomplete.keySet().forEach((incompleteUri) ->
			{
				// Circles might have been resolved by removing the incomplete node
				// from the missing of its parent, leaving the (presumably) root of
				// the resolved circle as node missed by parent. It only has to be
				// introduced as missed by the parents parent, but further up, a
				// just resolved node must be removed from all missing lists...
				removeFromMissing(parent.missing, unhandled(incompleteUri));
			});
		}

		if(LOG.isTraceEnabled())
		{
			parent.missing.forEach((u) ->
						LOG.trace(
								"{} - missing: {}",
								parent.node == null ? "BOTTOM" : parent.node,
								u));
			parent.incomplete.entrySet().forEach((entry) ->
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
		// Back at the bottom frame, the outermost node is finished, so cycle detection runs over
		// everything collected.
		if (this.path.size() == 1)
			handle();
		return node;
	}

	/**
	 * A resolved copy takes precedence over a staged incomplete one; null means this stage does
	 * not hold the URI.
	 */
	NodeData unhandled(Uri uri)
	{
		NodeData node = resolved.get(uri);
		return node == null ? nodes.get(uri) : node;
	}

	/**
	 * Returns the top frame's node through get, which, since the URI is on the path, gives the
	 * resolved or stored copy or else records a miss and returns the frame's node.
	 */
	NodeData current()
	{
		final StagingData data = path.peek();
		final Uri uri = Uri.get(data.node);
		if (LOG.isTraceEnabled())
		{
			StringBuilder builder = new StringBuilder();
			builder.append(uri);
			builder.append(" -?- ");
			builder.append("[");
			builder.append(path
					.stream()
					.map(n -> n.toString())
					.collect(Collectors.joining(", ")));
			builder.append("]");
			LOG.trace(builder.toString());
		}

		return get(uri);
	}

	/**
	 * Returns the node one frame below the top; throws IllegalArgumentException when only the
	 * bottom frame exists and returns null when that frame's URI is null.
	 */
	NodeData parent() throws IllegalStateException
	{
		if (this.path.size() == 1)
			throw new IllegalArgumentException("No current node known!");
		final StagingData data = path.get(path.size() - 2);
		final Uri uri = Uri.get(data.node);
		if (LOG.isTraceEnabled())
		{
			StringBuilder builder = new StringBuilder();
			builder.append(uri);
			builder.append(" -^- ");
			builder.append("[");
			builder.append(path
					.stream()
					.map(n -> n.toString())
					.collect(Collectors.joining(", ")));
			builder.append("]");
			LOG.trace(builder.toString());
		}
		if (uri == null)
			return null;
		// A parent not yet popped, handled or resolved is still unfinished, so the current node is
		// recorded as depending on it.
		if (!seen.contains(uri) && !fresh.contains(uri) && !done.contains(uri) && !resolved.containsKey(uri))
			notFound(new UriIdentifier(uri));
		return get(uri);
	}





	final void setHandler(NodeHandler handler)
	{
		this.handler = handler == null ? DEFAULT_HANDLER : handler;
	}

	/**
	 * Pushed filters go to the end of the chain and are asked after the base filter and earlier
	 * pushes.
	 */
	final void pushErrorFilter(ErrorFilter handler)
	{
		if (handler == null)
			throw new IllegalArgumentException("Cannot push null as ErrorFilter!");
		filter.addLast(handler);
	}

	/**
	 * Removes the most recently pushed filter. With baseFilter set and only that filter left, it
	 * warns and returns it without removing it; with no filters at all, it warns and returns null.
	 */
	ErrorFilter popErrorFilter()
	{
		if (this.filter.size() <= 1)
		{
			if (this.baseFilter)
			{
				warning("The fixed bottom-filter cannot be removed!");
				return this.filter.peekFirst();
			}
			else if (this.filter.isEmpty())
			{
				warning("Attemp to remove a filter while none is set!");
				return null;
			}
		}
		return filter.removeLast();
	}

	/**
	 * LinkedList.push inserts at the front and popErrorLogger removes from the front, so loggers
	 * behave as a stack.
	 */
	void pushErrorLogger(ErrorLogger handler)
	{
		if (handler == null)
			throw new IllegalArgumentException("Cannot push null as ErrorLogger!");
		logger.push(handler);
	}

	/**
	 * Popping an empty chain throws NoSuchElementException.
	 */
	ErrorLogger popErrorLogger()
	{
		return logger.pop();
	}

	/**
	 * Only the top frame's copy of the map changes; enclosing frames keep their own value.
	 */
	void setCurrent(NodeData node)
	{
		this.path.peek().current.put(node.getNodeType(), node);
	}

	/**
	 * Returns the first node found for the types in the given order on the top frame; if that node
	 * is still staged or resolved, the top frame is recorded as missing it.
	 */
	NodeData getCurrent(DataEntry.NodeType... types)
	{
		for (DataEntry.NodeType type : types)
		{
			NodeData node = this.path.peek().current.get(type);
			if (node != null)
			{
				final Uri uri = Uri.get(node);
				if (this.unhandled(uri) != null)
				{
					notFound(new UriIdentifier(uri));
				}
				return node;
			}
		}
		return null;
	}

	/**
	 * Ends a round: runs cycle resolution on the top frame, which is the bottom one once every
	 * push is popped, drops its buffered messages without logging them, and lets nodes popped in
	 * this round be popped again. With full, seen is rebuilt from done, so only handled nodes stay
	 * ignored.
	 */
	void reset(boolean full)
	{
		final StagingData bottom = this.path.peek();
		handle();

		if (LOG.isTraceEnabled())
		{
			LOG.trace(
					"RESET (full={}): nodes={}, resolved={}, missing={}, incomplete={}, errors={}, warnings={}, info={}",
					full ? "true" : "false",
					nodes.size(),
					resolved.size(),
					bottom.missing.size(),
					bottom.incomplete.size(),
					bottom.errors.size(),
					bottom.warnings.size(),
					bottom.info.size());
			bottom.missing.forEach((uri) -> LOG.trace("missing: {}", uri));
			bottom.incomplete.entrySet().forEach((entry) ->
					LOG.trace(
							"incomplete: {} -> [{}]",
							entry.getKey(),
							entry
								.getValue()
								.stream()
								.map(i -> i.toString())
								.collect(Collectors.joining(", "))));
		}

		this.clearMessages(bottom);
		// Remove fresh nodes from seen set, to allow for a loop to
		// re-fetch incomplete nodes from getters.
		// Dirty ones will not be newly fetched and so can terminate
		// the loop...
		if (!full)
		{
			seen.removeAll(fresh);
			fresh.clear();
		}
		else
		{
			seen.clear();
			fresh.clear();
			seen.addAll(done);
		}
		notifier.clear();
		this.stable = true;
		this.successfull = true;
		// getCurrent starts empty in the next round.
		this.path.peek().current.clear();
	}

	/**
	 * Ends a session. Leftover frames are popped without replaying their messages. With full,
	 * staged and resolved nodes are dropped, the bottom frame's incompletes and misses are offered
	 * to the loggers and then reported through Storage.error, and all seen, fresh and done marks
	 * are forgotten; otherwise only fresh is cleared.
	 */
	public void clear(boolean full)
	{
		final StagingData bottom = this.path.get(0);

		if (LOG.isTraceEnabled())
		{
			LOG.trace(
					"CLEAR (full={}): nodes={}, resolved={}, missing={}, incomplete={}, errors={}, warnings={}, info={}",
					full ? "true" : "false",
					nodes.size(),
					resolved.size(),
					bottom.missing.size(),
					bottom.incomplete.size(),
					bottom.errors.size(),
					bottom.warnings.size(),
					bottom.info.size());
		}

		// Always remove any remaining entries from stack
		if (path.size() > 1)
		{
			LOG.warn("path is dirty: {}",
					path
							.stream()
							.map(n -> n.toString())
							.collect(Collectors.joining(", ")));
			do
			{
				path.pop();
			}
			while (path.size() > 1);
		}

		if (full)
		{
			nodes.clear();
			resolved.clear();

			bottom.incomplete.entrySet().forEach((entry) ->
			{
				// An entry reaches Storage.error only if every logger returns true; the first
				// false stops its report.
				for (ErrorLogger handler : logger)
					if (!handler.incomplete(entry.getKey(), entry.getValue()))
						return;
				Storage.error("incomplete: " + entry.getKey());
			});
			bottom.incomplete.clear();
			bottom.missing.forEach((i) ->
			{
				for (ErrorLogger handler : logger)
					if (!handler.notFound(i))
						return;
				Storage.error("not found: " + i);
			});
			bottom.missing.clear();
			this.successfull = true;

			seen.clear();
			fresh.clear();
			done.clear();
		}
		else
		{
			fresh.clear();
		}

		// The notifier gets a copy of the resolved URIs, nodes never passed to the handler; after
		// a full clear, resolved was emptied above, so the set is empty.
		notifier.flush(resolved.keySet().stream().collect(Collectors.toSet()));
		// Bottom messages are logged and then dropped, so a later replay does not log them again.
		replayMessages(bottom);
		clearMessages(bottom);
		this.stable = true;
	}

	/**
	 * Resets the stage completely; unlike clear, it logs the messages of every leftover frame,
	 * topmost first, before discarding it, and it does not call the notifier.
	 */
	void clean()
	{
		this.successfull = true;
		this.stable = true;

		nodes.clear();
		resolved.clear();
		fresh.clear();
		seen.clear();
		done.clear();

		while (path.size() > 1)
		{
			final StagingData data = path.pop();
			replayMessages(data);
			clearMessages(data);
		}
		final StagingData bottom = path.peek();
		replayMessages(bottom);
		clearMessages(bottom);
		bottom.current.clear();
		bottom.missing.clear();
		bottom.incomplete.clear();
	}

	/**
	 * Runs uncircle on the top frame; pop calls it once the path is back at the bottom, and reset
	 * calls it before clearing.
	 */
	void handle()
	{
		final StagingData bottom = path.peek();

		if(LOG.isTraceEnabled())
		{
			LOG.trace(
					"HANDLE: nodes={}, resolved={}, missing={}, incomplete={}, errors={}, warnings={}, info={}",
					nodes.size(),
					resolved.size(),
					bottom.missing.size(),
					bottom.incomplete.size(),
					bottom.errors.size(),
					bottom.warnings.size(),
					bottom.info.size());
			bottom.missing.forEach((u) -> LOG.trace("BOTTOM - missing: {}", u));
			bottom.incomplete
					.entrySet()
					.forEach((entry) -> LOG.trace(
							"BOTTOM - incomplete: {} -> [{}]",
							entry.getKey(),
							entry
									.getValue()
									.stream()
									.map(i -> i.toString())
									.collect(Collectors.joining(", "))));
		}

		uncircle(bottom);
	}





	/**
	 * Directed dependency from an incomplete node to a node it misses; equality and hash use both
	 * URIs, so both must be non-null.
	 */
	static class Edge
	{
		final Uri from, to;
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
			Edge edge = (Edge) o;
			if (!this.from.equals(edge.from))
				return false;
			return this.to.equals(edge.to);
		}

		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			this.from.toShortString(builder);
			builder.append(" -> ");
			this.to.toShortString(builder);
			return builder.toString();
		}
	}





	/**
	 * edges maps each incomplete URI whose misses all matched single nodes to its outgoing edges;
	 * circles maps each URI on a found cycle to every edge of every cycle through it. uncircle
	 * rebuilds both, doResolve prunes edges, and edges is null before the first uncircle, which
	 * doResolve checks.
	 */
	Map<Uri, Set<Edge>> edges, circles;

	/**
	 * Builds the dependency graph of the frame's incomplete nodes, records cycles through dfs and
	 * then resolves cycle groups until no group changes.
	 */
	void uncircle(final StagingData data)
	{
		// Create edges of graph for uncircling
		Set<Uri> todo = data.incomplete.keySet().stream().collect(Collectors.toSet());
		this.edges = new HashMap<>();
		this.circles = new HashMap<>();

		// Each missing identifier must map to exactly one node for the URI to stay in the graph;
		// named lookups go through find and convert, which give no edge for zero or several
		// matches.
		todo = todo.stream().filter((uri) ->
		{
			// Collect all identifiers of missing objects
			Set<Edge> references = data
					.incomplete
					.get(uri)
					.stream()
					.map((i) ->
					{
						switch (i.getType())
						{
							case URI:
								return new Edge(uri, ((UriIdentifier) i).uri);
							case NAMED_NODE:
								NamedNodeIdentifier nni = (NamedNodeIdentifier) i;
								return convert(uri, find(nni.type, nni.name));
							case LOCALIZED_NAMED_NODE:
								LocalizedNamedNodeIdentifier lnni = (LocalizedNamedNodeIdentifier) i;
								// get may record a miss on the top frame if lnni.uri names a
								// staged node.
								return convert(uri, find(lnni.type, (GeoPlaceData) get(lnni.uri), lnni.name));
							case NODE_WITH_URI:
								NodeWithUriIdentifier nwui = (NodeWithUriIdentifier) i;
								return convert(uri, find(nwui.type, nwui.uri));
						}
						return (Edge) null;
					})
					.filter((o -> o != null))
					.collect(Collectors.toSet());
			// Example: an entry missing a URI identifier and a name that finds two nodes gives one
			// edge for two identifiers, so it is dropped and never resolved through a cycle.
			if (references.size() == data.incomplete.get(uri).size())
			{
				// Incomplete has been matched on 1:1-basis! -> Keep!
				edges.put(uri, references);
				return true;
			}
			return false;
		}).collect(Collectors.toSet());

		// dfs starts from each kept URI with an empty path, filling circles.
		todo.forEach(uri -> dfs(uri, new ArrayList<Edge>(), data));

		// First, check all nodes, that are marked for resolving:
		// Does ANY circle have to be resolved before?
		todo = edges.keySet().stream().collect(Collectors.toSet());
		// Each pass resolves at most one group and then rescans, since resolving prunes edges and
		// can free groups that depended on it.
		boolean modified;
		do
		{
			modified = inspect_and_resolve(data, todo);
		}
		while (modified);
	}

	boolean inspect_and_resolve(final StagingData data, Set<Uri> todo)
	{
		final Iterator<Uri> it = todo.iterator();
		while (it.hasNext())
		{
			final Uri any = it.next();
			Set<Uri> involved = involved(any);

			if (involved.isEmpty())
			{
				// Done!
				it.remove();
				return true; // "modified"!
			}

			// The local edges are the group's cycle edges; dependencies are every outgoing edge of
			// group members from this.edges.
			Set<Edge>
					edges = involved
					.stream()
					.flatMap(uri -> circles.get(uri).stream())
					.collect(Collectors.toSet()),
					dependencies = involved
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

			// Example: a and b miss each other, and c and d miss each other while c also misses a.
			// {c, d} has c->a outside its cycles and waits; resolving {a, b} deletes c->a from
			// edges, so {c, d} passes on a later pass.
			if (edges.containsAll(dependencies))
			{
				// All dependencies are covered by circles!
				resolve(involved.stream().collect(Collectors.toSet()), data);
				// Remove handled entries...
				todo.removeAll(involved);
				return true; // "modified"!
			}
		}
		return false;
	}

	/**
	 * Resolves the given URIs, then any incomplete nodes this leaves with nothing missing,
	 * repeating until a round frees none.
	 */
	void resolve(Set<Uri> resolvable, final StagingData data)
	{
		while (!resolvable.isEmpty())
		{
			resolvable = doResolve(resolvable, data);
		}
	}

	/**
	 * Moves each URI from nodes to resolved, preferring the repository instance, after deleting
	 * every graph edge that points at one of them; it marks the stage unstable and returns the
	 * incomplete URIs of data whose missing sets became empty.
	 */
	Set<Uri> doResolve(Set<Uri> involved, final StagingData data)
	{
		// Remove all dependencies AGAINST resolved nodes...
		if (edges != null)
			edges.values().forEach((deps) -> deps.removeIf(edge -> involved.contains(edge.to)));

		Set<NodeData> removed = new HashSet<>();
		involved.forEach((uri) ->
		{
			LOG.debug("resolved {}", uri);
			stable = false;
			data.incomplete.remove(uri);
			NodeData node = nodes.get(uri);

			// Implicit handling...
			final NodeData stored = repo.get(uri);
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
		// Return all nodes, that miss only _resolved_ nodes
		return removeFromMissing(data, removed.toArray(new NodeData[removed.size()]));
	}

	/**
	 * Strips identifiers matching any of nodes from every incomplete entry of data and returns the
	 * entries left with nothing missing.
	 */
	Set<Uri> removeFromMissing(StagingData data, NodeData... nodes)
	{
		Set<Uri> todo = new HashSet<>();
		data.incomplete.forEach((uri, missing) ->
		{
			removeFromMissing(missing, nodes);
			if (missing.isEmpty())
				todo.add(uri);
		});
		return todo;
	}

	/**
	 * Removes identifiers that match any node through Identifier.matches; true if the set changed.
	 */
	boolean removeFromMissing(Set<Identifier> missing, NodeData... nodes)
	{
		return missing.removeAll(
				missing
				.stream()
				.filter((i) -> Arrays.stream(nodes).anyMatch((node) -> (i.matches(node))))
				.collect(Collectors.toSet()));
	}

	/**
	 * Collects the URIs linked to uri through shared cycles: each cycle edge adds its source, and
	 * the cycles of its target are followed until no unvisited source remains. Empty if uri lies
	 * on no cycle.
	 */
	Set<Uri> involved(Uri uri)
	{
		Set<Uri> involved = new HashSet<>();

		if (!circles.containsKey(uri))
			return involved;

		Set<Edge>
			todo = new HashSet<>();
		todo.addAll(circles.get(uri));

		do
		{
			// Remove all already involved nodes from todo
			todo = todo
					.stream()
					.filter((edge) -> !involved.contains(edge.from))
					.flatMap((edge) ->
					{
						// Add all nodes that introduce circles with the node,
						// that is introduced by the edge
						involved.add(edge.from);
						return circles.get(edge.to).stream();
					}).collect(Collectors.toSet());
		}
		while(!todo.isEmpty());

		return involved;
	}

	/**
	 * Depth-first walk along edges; when uri already starts an edge on the current path, the edges
	 * from there on form a cycle, and each of their sources gets the whole cycle in circles.
	 * Example: with a->b and b->a, the walk from a reaches b and then a again, finding [a->b,
	 * b->a] for both a and b.
	 */
	void dfs(final Uri uri, ArrayList<Edge> path, final StagingData data)
	{
		final ListIterator<Edge> it = path.listIterator();
		while (it.hasNext())
		{
			final Edge edge = it.next();
			if (edge.from.equals(uri))
			{
				final List<Edge> circle = path.subList(it.previousIndex(), path.size());
				if (LOG.isTraceEnabled())
					LOG.trace(
							"found circle ({}) <-- ({}) in path ({}) <-- ({})",
							circle.stream().map((e) -> e.from.toShortString()).collect(Collectors.joining(" <- ")),
							edge.from,
							path.stream().map((e) -> e.from.toShortString()).collect(Collectors.joining(" <- ")),
							edge.from);
				circle.forEach((e) ->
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
		// URIs without an entry in edges, such as targets that are not incomplete, end the walk.
		final Set<Edge> dependencies = edges.get(uri);
		if (dependencies == null)
			return;
		edges
			.get(uri)
			.forEach(dependency -> dfs(dependency, path, data));
	}
	/**
	 * Follows one edge unless it is already on the path, which stops each walk after one turn of a
	 * cycle; the path is copied so sibling branches do not see each other's edges.
	 */
	void dfs(final Edge edge, ArrayList<Edge> path, final StagingData data)
	{
		if (path.contains(edge))
			return;
		path = new ArrayList<>(path);
		path.add(edge);
		dfs(edge.to, path, data);
	}

	/**
	 * Returns an edge only for exactly one match; none or several give null, which drops the
	 * incomplete node from the graph.
	 */
	Edge convert(Uri from, Stream<NodeData> stream)
	{
		final Iterator<NodeData> it = stream.iterator();
		if (!it.hasNext())
			return null;
		final NodeData node = it.next();
		if (it.hasNext())
			return null;
		return new Edge(from, Uri.get(node));
	}





	/**
	 * Reports whether any miss was recorded since the last read, then resets the flag.
	 */
	boolean successfull()
	{
		boolean result = this.successfull;
		this.successfull = true;
		return result;
	}

	boolean stable()
	{
		return this.stable;
	}

	/**
	 * Offers each buffered message to the loggers, newest pushed first, and SLF4J logs it at the
	 * matching level only if every logger returns true; the lists stay intact, so callers clear
	 * them afterwards.
	 */
	private void replayMessages(StagingData data)
	{
		data.errors.forEach((message) ->
		{
			for (ErrorLogger handler : logger)
				if (!handler.error(message))
					return;
			LOG.error(message);
		});
		data.warnings.forEach((message) ->
		{
			for (ErrorLogger handler : logger)
				if (!handler.warning(message))
					return;
			LOG.warn(message);
		});
		data.info.forEach((message) ->
		{
			for (ErrorLogger handler : logger)
				if (!handler.info(message))
					return;
			LOG.info(message);
		});
	}

	private void clearMessages(final StagingData data)
	{
		data.errors.clear();
		data.warnings.clear();
		data.info.clear();
	}





	/**
	 * One open frame: the node being staged (null for the bottom frame), its own copy of current,
	 * the identifiers it still misses, incomplete nodes passed up from inner frames with what they
	 * miss, and buffered messages.
	 */
	class StagingData
	{
		final NodeData node;
		final Map<DataEntry.NodeType, NodeData> current;
		final Set<Identifier> missing;
		final Map<Uri, Set<Identifier>> incomplete;
		final List<String>
				errors, warnings, info;

		StagingData(NodeData node, Map<DataEntry.NodeType, NodeData> current)
		{
			this.node = node;
			// Copied so a frame's setCurrent never changes the enclosing frame's map;
			// Collectors.toMap rejects null values.
			this.current = current
					.entrySet()
					.stream()
					.collect(Collectors.toMap(
							(e) -> e.getKey(),
							(e) -> e.getValue()));
			this.missing = new HashSet<>();
			this.incomplete = new HashMap<>();
			this.errors = new LinkedList<>();
			this.warnings = new LinkedList<>();
			this.info = new LinkedList<>();
		}

		@Override
		public String toString()
		{
			// The bottom frame shows as null in trace output.
			return this.node == null
					? null
					: this.node.toString();
		}
	}





	/**
	 * Renders the stack trace into a string through an in-memory buffer, decoded with the platform
	 * default charset.
	 */
	static String writeStackTrace(Exception e)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(out, true);
		e.printStackTrace(writer);
		return out.toString();
	}
}
