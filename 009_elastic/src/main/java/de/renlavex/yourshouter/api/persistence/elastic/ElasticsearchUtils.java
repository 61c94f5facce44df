/*
 * Static helpers for index setup and reading: putting a type mapping, waiting for cluster health,
 * scrolling through every hit of a search, and loading JSON mapping files from the classpath into
 * maps.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.renlavex.simplemapper.SimpleMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.search.SearchHit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ElasticsearchUtils
{
  private final static Logger LOG =
      LoggerFactory.getLogger(ElasticsearchUtils.class);


  public static void mapping(
      Client client,
      String index,
      String type,
      Object mapping)
  {
    LOG.info("create mapping for {} on index {}", type, index);
    try
    {
      // Wraps the given properties as {type: {properties: mapping}}, the shape the put-mapping
      // call expects for one type.
      XContentBuilder typedMapping = XContentFactory.jsonBuilder()
          .startObject()
            .startObject(type)
              .field("properties", mapping)
            .endObject()
          .endObject();

      client
          .admin()
          .indices()
          .preparePutMapping(index)
          .setType(type)
          .setSource(typedMapping)
          .execute()
          .actionGet();
    }
    catch (IOException e)
    {
      LOG.error("unexpected exception during put-mapping", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Blocks the caller until the listed indices reach at least yellow health.
   */
  public static void wait(Client client, String ... indices)
  {
    client
        .admin()
        .cluster()
        .prepareHealth(indices)
        .setWaitForYellowStatus()
        .get();
  }

  /**
   * Runs the search and scrolls through all its hits, not only the first page of ten.
   */
  public static List<SearchHit> searchAll(Client client, SearchRequestBuilder request)
  {
    TimeValue keepAlive = TimeValue.timeValueMinutes(1);
    // Each page holds up to 100 hits, and the scroll context stays alive for one minute between
    // pages; this overrides any size already set on the request. For 250 hits the loop gathers
    // 100, 100 and 50, then stops at the empty fourth page.
    SearchResponse response = request.setScroll(keepAlive).setSize(100).get();
    List<SearchHit> hits = new ArrayList<>();
    while (response.getHits().getHits().length > 0)
    {
      Collections.addAll(hits, response.getHits().getHits());
      response = client.prepareSearchScroll(response.getScrollId()).setScroll(keepAlive).get();
    }
    // Clears the scroll context at once rather than letting it expire.
    client.prepareClearScroll().addScrollId(response.getScrollId()).get();
    return hits;
  }

  public static Map<String, Object> readMapping(String path)
      throws IOException
  {
    ObjectMapper mapper = new ObjectMapper();
    // The path is resolved as an absolute classpath resource.
    InputStream is = ElasticsearchUtils.class.getResourceAsStream(path);
    return SimpleMapper.convertObject(mapper.getFactory().createParser(is));
  }

  public static Map<String, Object> readMappings()
      throws IOException
  {
    Map<String, Object> mapping = readMapping(ElasticsearchPersistenceAutoConfiguration.MAPPING_NODE);
    Map<String, Object> mappings = new HashMap<>();
    // Every node index gets the same map instance, read once.
    for (String index : ElasticsearchNodeRepository.INDICES)
      mappings.put(index, mapping);

    // The sources index is added too, so the result covers both repositories.
    mapping = readMapping("/mapping/source.json");
    mappings.put(ElasticsearchSourceRepository.SOURCES_INDEX, mapping);

    return mappings;
  }
}
