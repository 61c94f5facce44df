/*
 * Stores Source objects as JSON documents in a single "sources" index under type "all", keyed by
 * the string form of the source URI. The constructor creates the index and its mapping when absent
 * and waits until the cluster reports yellow, so store, remove and get can be called right after
 * construction. Jackson does the conversion both ways with one shared mapper.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.renlavex.yourshouter.api.persistence.Source;
import de.renlavex.yourshouter.api.persistence.SourceRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.elasticsearch.action.admin.indices.exists.indices.IndicesExistsRequest;
import org.elasticsearch.action.admin.indices.exists.indices.IndicesExistsResponse;
import org.elasticsearch.action.delete.DeleteRequestBuilder;
import org.elasticsearch.action.delete.DeleteResponse;
import org.elasticsearch.action.get.GetRequestBuilder;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.action.index.IndexRequestBuilder;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.client.IndicesAdminClient;
import org.elasticsearch.common.io.stream.StreamInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link SourceRepository} based on ElasticSearch.
 */
public class ElasticsearchSourceRepository implements SourceRepository
{
	private static final Logger LOG = LoggerFactory.getLogger(ElasticsearchSourceRepository.class);

	public static final String SOURCES_INDEX = "sources";
	public static final String SOURCES_TYPE = "all";


  /**
   * One mapper serves all calls; it is used with its default settings.
   */
  private final ObjectMapper mapper = new ObjectMapper();
	private final Client client;


	public ElasticsearchSourceRepository(
			Client client,
			Map<String, Object> mapping)
	{
		this.client = client;
		LOG.info("initializing indices...");

    IndicesAdminClient indices = client.admin().indices();
    IndicesExistsRequest request = new IndicesExistsRequest(SOURCES_INDEX);
    IndicesExistsResponse exists = indices.exists(request).actionGet();
    // An existing index is left as it is, mapping included; the given mapping is applied only when
    // the index is created.
    if (!exists.isExists())
    {
      LOG.info("creating index and mapping for sources");
      indices.prepareCreate(SOURCES_INDEX).get();
      ElasticsearchUtils.mapping(
          client,
          SOURCES_INDEX,
          SOURCES_TYPE,
          mapping);
      // Blocks until the new index is at least yellow, so the first writes do not hit an
      // unallocated index.
      ElasticsearchUtils.wait(client, SOURCES_INDEX);
    }
	}


  @Override
  public Source store(Source source)
  {
    IndexRequestBuilder request = client.prepareIndex();
    request.setIndex(SOURCES_INDEX);
    request.setType(SOURCES_TYPE);
    // The URI is the document id, so storing another Source with the same URI replaces the first
    // one, which the log reports as "updated".
    request.setId(source.getUri().toString());
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try
    {
      mapper.writeValue(bos, source);
      request.setSource(bos.toByteArray());
    }
    catch (IOException e)
    {
      // A serialization failure is rethrown unchecked, before any request is sent.
      throw new RuntimeException(e);
    }

    IndexResponse response = request.get();

    // The buffered JSON is logged through the stream's toString.
    LOG.info(
        "{}: {} <= {}",
        response.isCreated() ? "created" : "updated",
        response.getId(),
        bos);

    return source;
  }

  @Override
  public void remove(Source source)
  {
    DeleteRequestBuilder request = client.prepareDelete();
    request.setIndex(SOURCES_INDEX);
    request.setType(SOURCES_TYPE);
    request.setId(source.getUri().toString());

    // Deleting an unknown URI is not an error; it is only logged as "not found".
    DeleteResponse response = request.get();
    LOG.info(
        "{}: {}",
        response.isFound() ? "removed" : "not found",
        response.getId());
  }

  @Override
  public Source get(URI uri)
  {
    GetRequestBuilder request = client.prepareGet();
    request.setIndex(SOURCES_INDEX);
    request.setType(SOURCES_TYPE);
    request.setId(uri.toString());

    GetResponse response = request.get();

    // A missing document yields null rather than an exception, while a stored document that cannot
    // be parsed throws an unchecked exception.
    if (!response.isExists())
      return null;

    StreamInput data = response.getSourceAsBytesRef().streamInput();

    try
    {
      return mapper.readValue(data, Source.class);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }
}
