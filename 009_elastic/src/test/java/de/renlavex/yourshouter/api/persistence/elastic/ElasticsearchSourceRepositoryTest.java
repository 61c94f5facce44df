/*
 * Checks that the mapping file covers exactly the node indices and the sources index, then stores,
 * reads and removes a Source through the source repository. Creating the repository installs the
 * sources mapping, which the test reads back from the index. A stored source has to come back with
 * its name, type and feature.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.persistence.Source;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import static de.renlavex.yourshouter.api.persistence.elastic.ElasticsearchSourceRepository.SOURCES_INDEX;
import static de.renlavex.yourshouter.api.persistence.elastic.ElasticsearchSourceRepository.SOURCES_TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ElasticsearchSourceRepositoryTest extends ElasticsearchTestNode
{
  @Test
  public void testStoreGetRemove() throws Exception
  {
    Map<String, Object> mappings = ElasticsearchUtils.readMappings();
    Set<String> indices = new HashSet<>();
    for (String index : ElasticsearchNodeRepository.INDICES)
      indices.add(index);
    indices.add(SOURCES_INDEX);
    // The mapping file holds exactly the node indices and the sources index, no more.
    assertEquals(indices, mappings.keySet());

    // The repository gets only the mapping of the sources index.
    ElasticsearchSourceRepository repository =
        new ElasticsearchSourceRepository(client, (Map<String, Object>) mappings.get(SOURCES_INDEX));
    Map<String, Object> properties = (Map<String, Object>) client.admin().indices()
        .prepareGetMappings(SOURCES_INDEX).get().getMappings().get(SOURCES_INDEX).get(SOURCES_TYPE)
        .sourceAsMap().get("properties");
    // @uri is not analyzed, so it is indexed as a single exact value.
    assertEquals("not_analyzed", ((Map<?, ?>) properties.get("@uri")).get("index"));

    // Before any store there is no source for the URI.
    assertNull(repository.get(SOURCE));
    Source source = new Source(SOURCE);
    source.setName("Elastic");
    source.createType("START");
    source.createFeature("FREE");
    repository.store(source);
    Source read = repository.get(SOURCE);
    assertEquals(source, read);
    assertEquals("Elastic", read.getName());
    assertNotNull(read.loadType("START"));
    assertNotNull(read.loadFeature("FREE"));

    // After removal the URI gives null again.
    repository.remove(source);
    assertNull(repository.get(SOURCE));
  }
}
