/*
 * Checks the write queue of the Elasticsearch node repository against a test node. A store stays
 * pending until flush or until the queue length is exceeded, and get still returns the pending
 * node. indexed asks the index directly, so it shows when a write has really been sent.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Source;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ElasticsearchNodeRepositoryTest extends ElasticsearchTestNode
{
  /**
   * The document type is the source URI as a string, matching the type the repository registered
   * for the source.
   */
  boolean indexed(String index, String id)
  {
    return client.prepareGet(index, SOURCE.toString(), id).get().isExists();
  }

  @Test
  public void testStoreFlushGetRemove() throws Exception
  {
    // A queue length of 1 means a second pending write sends the whole queue.
    ElasticsearchNodeRepository repository =
        new ElasticsearchNodeRepository(client, 1, ElasticsearchUtils.readMappings());
    // Registering the source puts a mapping for its type into each index, which the city index is
    // checked for.
    repository.register(new Source(SOURCE));
    assertTrue(client.admin().indices().prepareGetMappings("city").get()
        .getMappings().get("city").containsKey(SOURCE.toString()));
    openStage(repository);

    Country country = new Country("2", "Deutschland");
    country.setSource(SOURCE);
    repository.store(country);
    assertFalse(indexed("country", "2"));
    // Before the flush, get returns the same pending instance.
    assertSame(country, repository.get(country.getUri()));
    repository.flush();
    assertTrue(indexed("country", "2"));

    City city = new City("6", "Münster");
    city.setSource(SOURCE);
    city.setCountry(country);
    City other = new City("7", "Köln");
    other.setSource(SOURCE);
    repository.store(city);
    assertFalse(indexed("city", "6"));
    // the second pending write exceeds the queue length of 1 and sends both
    repository.store(other);
    assertTrue(indexed("city", "6"));
    assertTrue(indexed("city", "7"));

    CityData read = (CityData) repository.get(city.getUri());
    assertEquals("Münster", read.getName());
    // The country comes back from the index as a reference equal to the stored one.
    assertEquals(country, read.getCountry());

    repository.remove(Uri.get(null, other.getNodeType(), "7"));
    repository.flush();
    assertNull(repository.get(other.getUri()));
    // Only Münster is left of the city nodes.
    assertEquals(Collections.singleton(city.getUri()), repository.stored(city.getNodeType()));
  }
}
