/*
 * Answers queries against per-node-type Elasticsearch indices, each named by the lowercased node
 * type, and turns the hits back into node objects. Every query path first flushes the repository
 * for the affected types so that pending writes are searchable. It then builds a query that the
 * central find(type, QueryBuilder) runs by scrolling through all hits. The name, URI, place and
 * event lookups only build a bool query and delegate to it; the place lookup and findDates then
 * filter or sort the resulting stream in memory.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.jackson.JacksonConfiguration;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodeComparator;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.WithCity;
import de.renlavex.yourshouter.api.model.WithCountry;
import de.renlavex.yourshouter.api.model.WithGeoLocation;
import de.renlavex.yourshouter.api.model.WithLocation;
import de.renlavex.yourshouter.api.model.WithState;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.storage.Factory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.io.stream.StreamInput;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link NodeService} based on elastic-search.
 */
public class ElasticsearchNodeService implements NodeService
{
  private static final Logger LOG =
      LoggerFactory.getLogger(ElasticsearchNodeService.class);


  /**
   * Holds pending writes; it is flushed before every search so that results include them.
   */
  private final ElasticsearchNodeRepository repository;
  private final Client client;


  public ElasticsearchNodeService(
      ElasticsearchNodeRepository repository,
      Client client)
  {
    this.repository = repository;
    this.client = client;
  }



  /**
   * With no arguments every node type is counted; count(VENUE) searches only the "venue" index.
   * Hits are neither fetched nor returned (size 0, no source), so only the total hit count comes
   * back.
   */
  public long count(DataEntry.NodeType ... nodeTypes)
  {
    if (nodeTypes.length == 0)
      nodeTypes = DataEntry.NodeType.values();
    repository.flush(nodeTypes);

    String[] indices = Arrays
        .stream(nodeTypes)
        .map(type -> type.toString().toLowerCase())
        .toArray(size -> new String[size]);

    SearchRequestBuilder request = client.prepareSearch(indices);
    request.setFetchSource(false);
    request.setSize(0);
    return request.get().getHits().getTotalHits();
  }

  @SuppressWarnings("unchecked")
  public Stream<NodeData> find(
      DataEntry.NodeType type,
      QueryBuilder query)
  {
    repository.flush(type);

    SearchRequestBuilder request = client.prepareSearch(type.toString().toLowerCase());
    request.setFetchSource(true);
    request.setQuery(query);

    LOG.trace("query={}", query);

    // searchAll collects every hit eagerly here; only the conversion below runs lazily, as the
    // stream is consumed.
    return ElasticsearchUtils
        .searchAll(client, request)
        .stream()
        .map(hit ->
        {
          LOG.debug(
              "found source={}, type={}, id={}",
              hit.getType(), hit.getIndex(), hit.getId());
          // A hit whose type is not a valid URI, or whose source can't be read, is logged and
          // mapped to null, so callers may receive null elements.
          NodeData node = null;
          try
          {
            // the document type holds the URI of the source
            URI source = new URI(hit.getType());
            StreamInput data = hit.getSourceRef().streamInput();
            // The mapper is chosen per source URI, and every hit is read as the class that
            // Factory.getNodeClass() supplies.
            node = JacksonConfiguration
                .getMapper(source)
                .readValue(data, Factory.getNodeClass());
          }
          catch (URISyntaxException e)
          {
            LOG.error(
                "cannot convert {} to source: {}",
                hit.getType(), e);
          }
          catch (IOException e)
          {
            LOG.error(
                "cannot fetch source-data for source={}, type={}, id={}: {}",
                hit.getType(), hit.getIndex(), hit.getId(), e);
          }
          return node;
        });
  }

  @SuppressWarnings("unchecked")
  public Stream<NodeData> find(
      DataEntry.NodeType type,
      String name)
  {
    // Builds the same name query as the place-filtered lookup below, with no place restriction.
    BoolQueryBuilder query = QueryBuilders.boolQuery();
    query.must(QueryBuilders.matchQuery("name.raw", name));
    return find(type, query);
  }

  @Override
  public Stream<NodeData> find(DataEntry.NodeType type, URI uri)
  {
    BoolQueryBuilder query = QueryBuilders.boolQuery();
    // Exact term match on the stored "link" field, the media's URI.
    query.must(QueryBuilders.termQuery("link", uri));
    return this.find(type, query);
  }

  /**
   * Searches by name, then keeps only nodes related to the given place. The relation checked
   * depends on both the searched type and the place's type, and any combination not handled yields
   * an empty stream.
   */
  public Stream<NodeData> find(
      DataEntry.NodeType type,
      GeoPlaceData place,
      String name)
  {
    BoolQueryBuilder query = QueryBuilders.boolQuery();
    query.must(QueryBuilders.matchQuery("name.raw", name));
    Stream<NodeData> stream = find(type, query);

    // Cases without break fall through: when the place type does not match a case's own check, the
    // next case's check is tried. So searching PLACE with a CITY place ends at the WithCity
    // filter, and with a COUNTRY place at the WithCountry filter.
    switch (type)
    {
      case PLACE:
      case VENUE:
      case LOCATION:
        if (place.getNodeType() == DataEntry.NodeType.REGION)
          return stream.filter(n -> ((WithGeoLocation)n).getRegions().contains(place));

      case DISTRICT:
        if (place.getNodeType() == DataEntry.NodeType.CITY)
          return stream.filter(n -> Objects.equals(((WithCity)n).getCity(), place));

      case CITY:
        if (place.getNodeType() == DataEntry.NodeType.STATE)
          return stream.filter(n -> Objects.equals(((WithState)n).getState(), place));

      case STATE:
        if (place.getNodeType() == DataEntry.NodeType.COUNTRY)
          return stream.filter(n -> Objects.equals(((WithCountry)n).getCountry(), place));
        break;

      case REGION:
        if (place.getNodeType() == DataEntry.NodeType.CITY)
          return stream.filter(n -> ((RegionData)n).getCities().contains(place));
        break;

      // Dates and subunits are matched through their location: a null location never matches, and
      // the place type picks which of the location's fields must equal the place.
      case DATE:
      case SUBUNIT:
        return stream.filter(
            (node) ->
            {
              PlaceData location = ((WithLocation)node).getLocation();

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

      default:
        break;
    }

    // Reached whenever no filter applied, for example CITY with a REGION place; the name search
    // results are then discarded.
    return Stream.empty();
  }

  public List<DateData> findDates(EventData event)
  {
    BoolQueryBuilder query = QueryBuilders.boolQuery();
    // Dates refer to their event by its untyped URI in the "event" field, a term that is not
    // analysed. The result is sorted with NodeComparator.
    query.must(QueryBuilders.termQuery("event", event.getUri().untyped().toString()));
    // Collecting into a list forces every hit to be converted before the method returns.
    return this
        .find(DataEntry.NodeType.DATE, query)
        .map(node -> (DateData)node)
        .sorted(NodeComparator.INSTANCE)
        .collect(Collectors.toList());
  }
}
