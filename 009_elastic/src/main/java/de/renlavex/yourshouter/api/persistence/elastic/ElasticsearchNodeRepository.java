/*
 * Keeps nodes in Elasticsearch, one index per NodeType (its lowercased name), using the node's
 * source URI as the document type and its Uri id as the document id. Writes are queued: store and
 * remove fill to_store and to_remove under a write lock and keep per-type counters, and process
 * sends them as one bulk request once pending exceeds queue_length, or for chosen types when flush
 * asks. get looks in the store queue first, then in a per-thread cache of reads in progress, then
 * in the index. flush, and stored through it, push queued changes and refresh the indices before
 * anything is searched; the list getters read the index only.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.jackson.JacksonConfiguration;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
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
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.Source;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.model.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.elasticsearch.action.admin.indices.exists.indices.IndicesExistsRequest;
import org.elasticsearch.action.admin.indices.exists.indices.IndicesExistsResponse;
import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.get.GetRequestBuilder;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.action.index.IndexRequestBuilder;
import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.client.Client;
import org.elasticsearch.client.IndicesAdminClient;
import org.elasticsearch.common.io.stream.StreamInput;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static de.renlavex.yourshouter.api.storage.Factory.createNode;
import static de.renlavex.yourshouter.api.storage.Factory.getNodeClass;
import static de.renlavex.yourshouter.api.storage.Factory.set;

public class ElasticsearchNodeRepository
implements NodeRepository
{
	private static final Logger LOG = LoggerFactory.getLogger(ElasticsearchNodeRepository.class);

	/**
	 * One index name per NodeType, lowercased; the constructor creates any that are missing and
	 * register maps each one for a source.
	 */
	public static final String[] INDICES = Arrays
			.stream(NodeType.values())
			.map(type -> type.name().toLowerCase())
			.toArray(String[]::new);
	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_NAME_RAW = "name.raw";
	public static final String FIELD_URI = "uri";
	public static final String FIELD_EVENT = "event";
	public static final String INDEX_TYPE = "TYPE";
	public static final String INDEX_FEATURE = "FEATURE";

	public enum OpType { create, index, delete };

	private final Client client;
	private final Map<String, Object> mappings;
	/**
	 * Number of queued operations that may build up before store or remove triggers a bulk write.
	 */
	private final int queue_length;

	/**
	 * Nodes waiting to be indexed, keyed by Uri; process replaces this map with a new one that
	 * holds only the entries of types it did not send.
	 */
	private Map<Uri, NodeData> to_store = new HashMap<>();
	/**
	 * Uris waiting to be deleted; a Uri is never kept here and in to_store at the same time,
	 * because store and remove each drop it from the other queue.
	 */
	private Set<Uri> to_remove = new HashSet<>();
	/**
	 * Fair lock, so waiting threads get it roughly in arrival order; the write lock is held for
	 * the whole bulk request in process.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock(true);

	/**
	 * Total of the two per-type arrays below, adjusted in the same locked blocks so that the
	 * totals stay in step.
	 */
	private int pending = 0;
	private final int[] pending_store = new int[NodeType.values().length];
	private final int[] pending_remove = new int[NodeType.values().length];

	/**
	 * Per-thread map of nodes whose fetch from the index is in progress; get puts a Uri here
	 * before the request and removes it in a finally block.
	 */
	private final ThreadLocal<Map<Uri, NodeData>> seen = new ThreadLocal<Map<Uri, NodeData>>()
	{
		@Override
		protected Map<Uri, NodeData> initialValue()
		{
			return new HashMap<>();
		}
	};


	/**
	 * The loop below issues one exists request per index and creates each index that is missing,
	 * then waits on all indices through ElasticsearchUtils.wait.
	 */
	public ElasticsearchNodeRepository(Client client, int queue_length, Map<String, Object> mappings)
	{
		this.client = client;
		this.mappings = mappings;
		this.queue_length = queue_length;

		boolean modified = true;
		for (String index : INDICES)
		{
			IndicesAdminClient indices = client.admin().indices();
			IndicesExistsRequest request = new IndicesExistsRequest(index);
			IndicesExistsResponse response = indices.exists(request).actionGet();
			if (!response.isExists())
			{
				LOG.info("creating index {}", index);
				modified = true;
				indices.prepareCreate(index).get();
			}
		}

		// modified starts out true, so the wait runs even when every index already existed.
		if (modified)
		{
			ElasticsearchUtils.wait(client, INDICES);
		}
	}


	// ------------------------------------------------------------------------------------------- //
	//                                                                                      Store //
	// ----------------------------------------------------------------------------------------- ///
	public NodeData get(Uri uri)
	{
		NodeData node = null;

		// A node queued for store is returned as is, so reads see writes that have not been sent
		// yet.
		lock.readLock().lock();
		try
		{
			node = to_store.get(uri);
		}
		finally
		{
			lock.readLock().unlock();
		}

		if (node != null)
		{
			LOG.trace("node is pending store: {}", uri);
			return node;
		}

		// If a nested get for the same Uri happens on this thread while its fetch is running, it
		// gets back the same node object instead of sending a second request.
		Map<Uri, NodeData> cache = seen.get();
		if (cache.containsKey(uri))
		{
			LOG.trace("already seen: {}", uri);
			return cache.get(uri);
		}
		// The empty node goes into the cache before the request, so any nested lookup during
		// decoding already finds it.
		node = createNode(uri);
		cache.put(uri, node);
		try
		{
			// The address matches the one process writes to: index = lowercased type, type =
			// source string, id = uri.id.
			GetRequestBuilder request = client.prepareGet();
			request.setIndex(uri.type.toString().toLowerCase());
			request.setType(uri.source.toString());
			request.setId(uri.id);
			request.setFetchSource(true);
			GetResponse response = request.get();

			// A missing document gives null; the finally block still removes the cache entry.
			if (!response.isExists())
				return null;

			if (LOG.isTraceEnabled())
				LOG.trace(
						"source={}, type={}, id={} <= {}",
						uri.source, uri.type, uri.id, response.getSourceAsString());

			// The source bytes are decoded with the mapper for this Uri's source, and the result
			// is passed to set together with the cached node, so the object returned is the same
			// one nested lookups saw.
			StreamInput data = response.getSourceAsBytesRef().streamInput();
			set(node, JacksonConfiguration.getMapper(uri.source).readValue(data, getNodeClass()));

			return node;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			// The cache only covers the time of one fetch; later calls always ask the index again.
			cache.remove(uri);
		}
	}

	/**
	 * A node without a source takes Storage.getSource() and keeps it; if that is null as well, the
	 * node is rejected. Storing a Uri that is already queued replaces the node without raising the
	 * counters, so storing A twice leaves pending at 1.
	 */
	public void store(NodeData node)
	{
		URI source = node.getSource();
		if (source == null)
		{
			source = Storage.getSource();
			if (source == null)
				throw new IllegalArgumentException("Cannot index a sourceless node!");
			LOG.debug("setting source of node {} to {}", node, source);
			node.setSource(source);
		}
		Uri uri = Uri.get(node);
		int pos = NodeType.pos(uri.type);
		lock.writeLock().lock();
		try
		{
			// A delete that is still queued is cancelled. For example, remove(A) then store(A)
			// gives pending 1 → 0 → 1, with A only in to_store.
			if (to_remove.contains(uri))
			{
				pending_remove[pos]--;
				pending--;
				to_remove.remove(uri);
			}
			int added = to_store.put(uri, node)==null ? 1 : 0;
			pending_store[pos] += added;
			pending += added;
		}
		finally
		{
			lock.writeLock().unlock();
		}
		LOG.trace("queued for store: {} (pending={})", uri, pending);
		// pending is read after the lock is released, so two threads may both see it above the
		// limit; the second process then finds less, or nothing, to send.
		if (pending > queue_length)
		{
			process();
		}
	}

	public NodeData remove(Uri uri)
	{
		// Queues the delete even when the Uri was only pending store, so any copy already in the
		// index is removed too. Returns the node as get() finds it, or null.
		uri = uri.absolute();
		// get runs before the write lock is taken and may fetch from the index, so the node
		// returned reflects the state just before the delete was queued.
		NodeData node = get(uri);
		int pos = NodeType.pos(uri.type);
		lock.writeLock().lock();
		try
		{
			if (to_store.containsKey(uri))
			{
				to_store.remove(uri);
				pending_store[pos]--;
				pending--;
			}
			// add returns false for a Uri that is already queued, so a repeated remove leaves the
			// counters unchanged.
			int removed = to_remove.add(uri) ? 1 : 0;
			pending_remove[pos] += removed;
			pending += removed;
		}
		finally
		{
			lock.writeLock().unlock();
		}
		LOG.trace("queued for remove: {} (pending={})", uri, pending);
		if (pending > queue_length)
		{
			process();
		}
		return node;
	}

	/**
	 * With no arguments every type is processed. For each type, matching entries are moved out of
	 * both queues into one bulk request and the counters are lowered as they go; entries of other
	 * types are copied into the new collections.
	 */
	private void process(NodeType... types)
	{
		if (types.length == 0)
			types = NodeType.values();

		LOG.info("processing {} (pending={})", types, pending);
		BulkRequestBuilder builder = client.prepareBulk();
		// The builder is filled and sent inside the write lock, so store, remove and the start of
		// get block on other threads until the bulk response arrives.
		lock.writeLock().lock();
		try
		{ 
			for (NodeType type : types)
			{
				final int pos = NodeType.pos(type);
				// The filter is used for its side effects: it returns false for a matching entry
				// once that entry has been added to the bulk request, which leaves it out of the
				// new map.
				to_store = to_store
						.entrySet()
						.stream()
						.filter(entry -> {
							Uri uri = entry.getKey();
							if (uri.type==type)
							{
								LOG.trace("storing {}", uri);
								try
								{
									NodeData node = entry.getValue();
									ByteArrayOutputStream bos = new ByteArrayOutputStream();
									JacksonConfiguration
											.getMapper(uri.source)
											.writeValue(bos, node);
									LOG.trace("{} => {}", node, bos);
									IndexRequestBuilder request = client.prepareIndex(
											uri.type.toString().toLowerCase(),
											uri.source.toString(),
											uri.id);
									request.setSource(bos.toByteArray());
									builder.add(request);
								}
								catch (IOException e)
								{
									// A node that cannot be serialized is reported through
									// Storage.error and still leaves the queue and the counters,
									// so it is not tried again.
									StringBuilder message = new StringBuilder();
									message.append("cannot store ");
									message.append(uri);
									message.append(": ");
									message.append(e);
									Storage.error(message.toString());
								}
								pending_store[pos]--;
								pending--;
								return false;
							}
							return true;
						})
						.collect(Collectors.toMap(
								entry -> entry.getKey(),
								entry -> entry.getValue()));
				// Deletes use the same index/type/id address as the index requests, and they are
				// added after this type's stores.
				to_remove = to_remove
						.stream()
						.filter(uri -> {
							if (uri.type==type)
							{
								LOG.trace("removing {}", uri);
								builder.add(client.prepareDelete(
										uri.type.toString().toLowerCase(),
										uri.source.toString(),
										uri.id));
								pending_remove[pos]--;
								pending--;
								return false;
							}
							return true;
						})
						.collect(Collectors.toSet());
			}
			// The request is sent only when something was queued, for example when every type
			// passed in had nothing pending.
			if (builder.numberOfActions()>0)
			{
				LOG.trace("requesting bulk-action...");
				BulkResponse response = client.bulk(builder.request()).actionGet();
				LOG.debug("bulk-action finished after {} (pending={})", response.getTook(), pending);
				// Failures within the bulk are only logged; the entries that failed are already
				// out of the queues and are not queued again.
				if (response.hasFailures())
				{
					LOG.error("bulk-action failed: {}", response.buildFailureMessage());
				}
			}
		}
		finally
		{
			lock.writeLock().unlock();
		}
	}

	/**
	 * Flushes all types; the overload below does the same when called with no arguments.
	 */
	public void flush()
	{
		flush(NodeType.values());
	}

	public void flush(NodeType... types)
	{
		if (types.length == 0)
			types = NodeType.values();

		LOG.debug("flushing {}", types);
		Set<NodeType> modified = new HashSet<>();
		// Only types with something queued (store plus remove count above 0) are sent, refreshed
		// and waited on.
		lock.readLock().lock();
		try
		{
			for (NodeType type : types)
			{
				int pos = NodeType.pos(type);
				int num = pending_store[pos] + pending_remove[pos];
				LOG.trace("pending {} (store & remove): {}", type, num);
				if (num>0)
					modified.add(type);
			}
		}
		finally
		{
			lock.readLock().unlock();
		}

		if (modified.isEmpty())
		{
			LOG.trace("no flush needed for {}", types);
		}
		else
		{
			String[] flush = modified
					.stream()
					.map(type -> type.toString().toLowerCase())
					.toArray(String[]::new);
			LOG.debug("requesting flush for {} (pending={})", types, flush);
			// process takes the write lock on its own; this read lock is released first because a
			// ReentrantReadWriteLock cannot be upgraded from read to write.
			process(modified.stream().toArray(NodeType[]::new));

			// The refresh makes the documents just written visible to search, which is what stored
			// relies on.
			client
					.admin()
					.indices()
					.prepareRefresh(flush)
					.get();

			// Blocks until the flushed indices report at least yellow health.
			client
					.admin()
					.cluster()
					.prepareHealth(flush)
					.setWaitForYellowStatus()
					.get();
		}
	}


	// ------------------------------------------------------------------------------------------- //
	//                                                                                Management //
	// ----------------------------------------------------------------------------------------- ///
	public Set<Uri> stored(NodeType... types)
	{
		if (types.length == 0)
			types = NodeType.values();
		// Flushing first means queued stores and removes for these types are already in the index
		// when it is searched.
		flush(types);

		String[] indices = Arrays
				.stream(types)
				.map(type -> type.toString().toLowerCase())
				.toArray(String[]::new);
		// Only the id field is requested; the Uri itself is built from hit type (source URI),
		// index (type name) and document id.
		SearchRequestBuilder request = client.prepareSearch(indices);
		request.setFetchSource(false);
		request.addField(FIELD_ID);

		Set<Uri> uris = new HashSet<>();
		ElasticsearchUtils
				.searchAll(client, request)
				.forEach(hit -> {
					LOG.debug("found source={}, type={}, id={}",
							hit.getType(),
							hit.getIndex(),
							hit.getId());
					try
					{
						URI source = new URI(hit.getType());
						// The index name is uppercased back to a NodeType constant; a hit whose
						// type or index does not convert is logged and skipped.
						NodeType type = NodeType.valueOf(hit.getIndex().toUpperCase());
						uris.add(Uri.get(source, type, hit.getId()));
					}
					catch (URISyntaxException e)
					{
						LOG.error("cannot convert {} to source: {}", hit.getType(), e);
					}
					catch (IllegalArgumentException e)
					{
						LOG.error("cannot convert {} to type.", hit.getIndex());
					}
				});

		return uris;
	}


	// ------------------------------------------------------------------------------------------- //
	//                                                                                        Get  //
	// ----------------------------------------------------------------------------------------- ///
	@Override
	public CategoryData getCategory(String id)
	{
		// Each typed getter uses the current Storage.getSource() as source and casts what get
		// returns; a missing document gives null.
		return (CategoryData) get(Uri.get(Storage.getSource(), NodeType.CATEGORY, id));
	}

	@Override
	public CountryData getCountry(String id)
	{
		return (CountryData) get(Uri.get(Storage.getSource(), NodeType.COUNTRY, id));
	}

	@Override
	public StateData getState(String id)
	{
		return (StateData) get(Uri.get(Storage.getSource(), NodeType.STATE, id));
	}

	@Override
	public CityData getCity(String id)
	{
		return (CityData) get(Uri.get(Storage.getSource(), NodeType.CITY, id));
	}

	@Override
	public DistrictData getDistrict(String id)
	{
		return (DistrictData) get(Uri.get(Storage.getSource(), NodeType.DISTRICT, id));
	}

	@Override
	public RegionData getRegion(String id)
	{
		return (RegionData) get(Uri.get(Storage.getSource(), NodeType.REGION, id));
	}

	@Override
	public MediaData getMedia(String id)
	{
		return (MediaData) get(Uri.get(Storage.getSource(), NodeType.MEDIA, id));
	}

	@Override
	public PersonData getPerson(String id)
	{
		return (PersonData) get(Uri.get(Storage.getSource(), NodeType.PERSON, id));
	}

	@Override
	public OrganizationData getOrganization(String id)
	{
		return (OrganizationData) get(Uri.get(Storage.getSource(), NodeType.ORGANIZATION, id));
	}

	@Override
	public CustomData getCustom(String id)
	{
		return (CustomData) get(Uri.get(Storage.getSource(), NodeType.CUSTOM, id));
	}

	@Override
	public GroupData getGroup(String id)
	{
		return (GroupData) get(Uri.get(Storage.getSource(), NodeType.GROUP, id));
	}

	@Override
	public ExhibitionData getExhibition(String id)
	{
		return (ExhibitionData) get(Uri.get(Storage.getSource(), NodeType.EXHIBITION, id));
	}

	@Override
	public PlaceData getPlace(String id)
	{
		return (PlaceData) get(Uri.get(Storage.getSource(), NodeType.PLACE, id));
	}

	@Override
	public VenueData getVenue(String id)
	{
		return (VenueData) get(Uri.get(Storage.getSource(), NodeType.VENUE, id));
	}

	@Override
	public LocationData getLocation(String id)
	{
		return (LocationData) get(Uri.get(Storage.getSource(), NodeType.LOCATION, id));
	}

	@Override
	public SubunitData getSubunit(String id)
	{
		return (SubunitData) get(Uri.get(Storage.getSource(), NodeType.SUBUNIT, id));
	}

	@Override
	public EventData getEvent(String id)
	{
		return (EventData) get(Uri.get(Storage.getSource(), NodeType.EVENT, id));
	}

	@Override
	public DateData getDate(String id)
	{
		return (DateData) get(Uri.get(Storage.getSource(), NodeType.DATE, id));
	}


	// ------------------------------------------------------------------------------------------- //
	//                                                                                return lists //
	// ----------------------------------------------------------------------------------------- ///
	protected void getAll(NodeType type, Consumer<NodeData> consumer)
	{
		// Reads the index directly without a flush, so nodes still waiting in the queues are not
		// included.
		SearchRequestBuilder request = client.prepareSearch(type.toString().toLowerCase());
		request.setFetchSource(true);
		// Sorted by the name.raw field in descending order, which assumes the mapping defines that
		// sub-field.
		request.addSort(FIELD_NAME_RAW, SortOrder.DESC);

		ElasticsearchUtils
				.searchAll(client, request)
				.forEach(hit -> {
					LOG.debug("found source={}, type={}, id={}",
							hit.getType(),
							hit.getIndex(),
							hit.getId());
					// A hit whose source URI or body cannot be decoded is logged and skipped, so
					// the consumer may receive fewer nodes than the index holds.
					try
					{
						URI source = new URI(hit.getType());
						StreamInput data = hit.getSourceRef().streamInput();
						consumer.accept(JacksonConfiguration
							.getMapper(source)
							.readValue(data, getNodeClass()));
					}
					catch (URISyntaxException e)
					{
						LOG.error("cannot convert {} to source: {}", hit.getType(), e);
					}
					catch (IOException e)
					{
						LOG.error("cannot fetch source-data for source={}, type={}, id={}: {}",
								hit.getType(),
								hit.getIndex(),
								hit.getId(),
								e);
					}
				});
	}

	/**
	 * The list getters collect getAll's results in the order getAll delivers them.
	 */
	public List<CategoryData> getCategories()
	{
		List<CategoryData> categories = new LinkedList<>();
		getAll(NodeType.CATEGORY, node -> categories.add((CategoryData) node));
		return categories;
	}

	public List<CityData> getCities()
	{
		List<CityData> cities = new LinkedList<>();
		getAll(NodeType.CITY, node -> cities.add((CityData) node));
		return cities;
	}

	public List<RegionData> getRegions()
	{
		List<RegionData> regions = new LinkedList<>();
		getAll(NodeType.REGION, node -> regions.add((RegionData) node));
		return regions;
	}


	// ------------------------------------------------------------------------------------------- //
	//                                                                            Administration  //
	// ----------------------------------------------------------------------------------------- ///
	public void register(Source source)
	{
		String uri = source.getUri().toString();
		LOG.info("creating mappings for new source {}", uri);
		for (String index : INDICES)
		{
			// Each index is given the mapping stored under its own name, registered for the
			// document type named by this source's URI.
			ElasticsearchUtils.mapping(client, index, uri, mappings.get(index));
		}

		// Waits on all indices after the mapping updates, as the constructor does.
		ElasticsearchUtils.wait(client, INDICES);
	}

	public void unregister(Source source)
	{
	}
}
