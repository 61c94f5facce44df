/*
 * Wraps another NodeRepository and forwards every call to it, while keeping a record of what store
 * and remove pass through. store and remove first call the wrapped repository, then log, then
 * update the public stored and removed maps, which are keyed by URI. A test can read those maps
 * afterwards to see which nodes were written or deleted. Lookups, including stored(type), go
 * straight to the wrapped repository and never consult the recordings. clear resets only the
 * recordings, not the wrapped repository's contents.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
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
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordingNodeRepository
  implements NodeRepository
{
  private static final Logger LOG = LoggerFactory.getLogger(RecordingNodeRepository.class);

  /**
   * Wrapped repository that holds the real data; every method here delegates to it.
   */
  private final NodeRepository nodeRepository;
  /**
   * Nodes stored since the last clear, one entry per URI: storing the same URI twice keeps only
   * the later node, and remove deletes the entry.
   */
  public final Map<Uri, NodeData> stored;
  /**
   * Nodes removed since the last clear, keyed by URI; the value is whatever the wrapped repository
   * returned, so it may be null.
   */
  public final Map<Uri, NodeData> removed;



  public RecordingNodeRepository(NodeRepository repository)
  {
    nodeRepository = repository;
    stored = new HashMap<>();
    removed = new HashMap<>();
  }

  @Override
  public void store(NodeData node)
  {
    nodeRepository.store(node);
    LOG.debug("RECORDING STORED NODE: {}", node);
    // Recorded only after the wrapped store returns, so a store that throws leaves no record.
    stored.put(node.getUri(), node);
  }

  @Override
  public NodeData remove(Uri uri)
  {
    NodeData node = nodeRepository.remove(uri);
    LOG.debug("RECORDING REMOVED NODE: {} -> {}", uri, node);
    // A removed URI leaves stored and enters removed; if it is stored again later it appears in
    // both maps: store A, remove A, store A gives stored {A} and removed {A}.
    stored.remove(uri);
    removed.put(uri, node);
    return node;
  }

  @Override
  public Set stored(DataEntry.NodeType... type)
  {
    return nodeRepository.stored(type);
  }

  @Override
  public CategoryData getCategory(String id)
  {
    return nodeRepository.getCategory(id);
  }

  @Override
  public CountryData getCountry(String id)
  {
    return nodeRepository.getCountry(id);
  }

  @Override
  public StateData getState(String id)
  {
    return nodeRepository.getState(id);
  }

  @Override
  public CityData getCity(String id)
  {
    return nodeRepository.getCity(id);
  }

  @Override
  public DistrictData getDistrict(String id)
  {
    return nodeRepository.getDistrict(id);
  }

  @Override
  public RegionData getRegion(String id)
  {
    return nodeRepository.getRegion(id);
  }

  @Override
  public MediaData getMedia(String id)
  {
    return nodeRepository.getMedia(id);
  }

  @Override
  public PersonData getPerson(String id)
  {
    return nodeRepository.getPerson(id);
  }

  @Override
  public OrganizationData getOrganization(String id)
  {
    return nodeRepository.getOrganization(id);
  }

  @Override
  public GroupData getGroup(String id)
  {
    return nodeRepository.getGroup(id);
  }

  @Override
  public ExhibitionData getExhibition(String id)
  {
    return nodeRepository.getExhibition(id);
  }

  @Override
  public CustomData getCustom(String id)
  {
    return nodeRepository.getCustom(id);
  }

  @Override
  public PlaceData getPlace(String id)
  {
    return nodeRepository.getPlace(id);
  }

  @Override
  public VenueData getVenue(String id)
  {
    return nodeRepository.getVenue(id);
  }

  @Override
  public LocationData getLocation(String id)
  {
    return nodeRepository.getLocation(id);
  }

  @Override
  public SubunitData getSubunit(String id)
  {
    return nodeRepository.getSubunit(id);
  }

  @Override
  public EventData getEvent(String id)
  {
    return nodeRepository.getEvent(id);
  }

  @Override
  public DateData getDate(String id)
  {
    return nodeRepository.getDate(id);
  }

  @Override
  public NodeData get(Uri uri)
  {
    // Misses are only logged; null is passed back to the caller unchanged.
    NodeData node = nodeRepository.get(uri);
    if (node == null)
      LOG.debug("NODE NOT FOUND: {}", uri);

    return node;
  }

  /**
   * Empties both recording maps without touching the wrapped repository, so nodes stored earlier
   * stay readable through get.
   */
  public void clear()
  {
    stored.clear();
    removed.clear();
  }
}
