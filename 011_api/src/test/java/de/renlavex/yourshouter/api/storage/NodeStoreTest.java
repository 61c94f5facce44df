package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryNodeService;
import de.renlavex.yourshouter.api.persistence.util.SimpleNodeIdentityStrategy;
import de.renlavex.yourshouter.api.persistence.util.SimpleNodeTrackingStrategy;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import org.junit.Test;

/**
 * Stores a node through the in-memory store and checks the status of each step and what was
 * notified.
 */
public class NodeStoreTest
{
  static final URI SOURCE = URI.create("http://node-store.test/");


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
    Factory.factory = new DefaultModelFactory();
    InMemoryNodeService repository = new InMemoryNodeService();
    List<String> notified = new LinkedList<>();
    NodeStore store = new NodeStore(
        repository,
        new SimpleNodeIdentityStrategy(),
        new SimpleNodeTrackingStrategy(),
        new Notifier()
        {
          public void created(Uri uri) { notified.add("created " + uri); }
          public void updated(Uri uri) { notified.add("updated " + uri); }
          public void removed(Uri uri) { notified.add("removed " + uri); }
        });
    Storage.openStage(repository, repository, new ModelTestConfiguration(SOURCE, null), n -> {}, null, null);
    try
    {
      NodeStatus created = store.store(city("2020-01-01T00:00Z"));
      assertEquals(NodeStore.Status.CREATED, created.status);
      assertEquals(NodeStore.Status.UNMODIFIED, store.store(city("2020-01-01T00:00Z")).status);
      assertEquals(NodeStore.Status.MODIFIED, store.store(city("2020-01-02T00:00Z")).status);
      assertEquals(NodeStore.Status.REMOVED, store.remove(created.uri).status);
      assertEquals(NodeStore.Status.UNMODIFIED, store.remove(created.uri).status);
      assertEquals(
          Arrays.asList("created " + created.uri, "updated " + created.uri, "removed " + created.uri),
          notified);
    }
    finally
    {
      Storage.closeStage();
    }
  }
}
