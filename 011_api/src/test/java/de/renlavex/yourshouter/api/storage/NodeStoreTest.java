/*
 * Drives one city through NodeStore, backed by an in-memory service: create, store again
 * unchanged, store again modified, remove, then remove again. Each step checks the returned status
 * and the uri sets that the notifier collected. Only the modified time differs between the stored
 * cities.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryNodeService;
import de.renlavex.yourshouter.api.persistence.util.SimpleNodeIdentityStrategy;
import de.renlavex.yourshouter.api.persistence.util.SimpleNodeTrackingStrategy;
import de.renlavex.yourshouter.api.persistence.util.StoringNotifier;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import org.junit.Test;

/**
 * Stores a node through the in-memory store and checks the status of each step and what was
 * notified.
 */
public class NodeStoreTest
{
  static final URI SOURCE = URI.create("http://node-store.test/");


  /**
   * Builds the same city every time, with a fixed id, name and source, so the only difference
   * between stored nodes is the parsed modified time.
   */
  City city(String modified)
  {
    City city = new City("6", "Münster");
    city.setSource(SOURCE);
    city.setModified(ZonedDateTime.parse(modified));
    return city;
  }

  @Test
  public void testStoreAndRemove()
  {
    // Factory.factory is static, so this setting also stays in place for any later test in the
    // same JVM.
    Factory.factory = new DefaultModelFactory();
    InMemoryNodeService repository = new InMemoryNodeService();
    StoringNotifier notified = new StoringNotifier();
    NodeStore store = new NodeStore(
        repository, new SimpleNodeIdentityStrategy(), new SimpleNodeTrackingStrategy(), notified);
    // The stage uses the same repository as the store, and it is closed in the finally block, so a
    // failed assertion still closes it.
    Storage.openStage(repository, repository, new ModelTestConfiguration(SOURCE, null), n -> {}, null, null);
    try
    {
      NodeStatus created = store.store(city("2020-01-01T00:00Z"));
      // A single-uri set, reused for every notifier check, because the same node is stored
      // throughout.
      Set<Uri> uri = Collections.singleton(created.uri);
      assertEquals(NodeStore.Status.CREATED, created.status);
      assertEquals(uri, notified.created);
      // Same modified time as the first store, so the result is UNMODIFIED and nothing is notified
      // as updated.
      assertEquals(NodeStore.Status.UNMODIFIED, store.store(city("2020-01-01T00:00Z")).status);
      assertEquals(Collections.emptySet(), notified.updated);
      // One day later than the first store, so the result is MODIFIED and the same uri is notified
      // as updated.
      assertEquals(NodeStore.Status.MODIFIED, store.store(city("2020-01-02T00:00Z")).status);
      assertEquals(uri, notified.updated);
      assertEquals(NodeStore.Status.REMOVED, store.remove(created.uri).status);
      assertEquals(uri, notified.removed);
      // Clearing the notifier lets the next check show that removing an already removed uri
      // notifies nothing.
      notified.clear();
      // A second remove of the same uri reports UNMODIFIED, not REMOVED.
      assertEquals(NodeStore.Status.UNMODIFIED, store.remove(created.uri).status);
      assertEquals(Collections.emptySet(), notified.removed);
    }
    finally
    {
      Storage.closeStage();
    }
  }
}
