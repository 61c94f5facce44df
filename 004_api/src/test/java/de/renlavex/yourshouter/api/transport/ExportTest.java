/*
 * Exercises the transport classes against a SinkTest.Store holding one category, Kino. testExport
 * turns stored nodes into a Flux through an Export whose wrap yields the category name, fetches by
 * relative path and reports an unknown path with its Uri. testConfiguration opens a stage from a
 * TransportConfiguration and reads back the source and the current node. testAutoConfiguration
 * checks that the auto-configuration is registered and creates an ActiveNodeRepository only when
 * an httpClient bean exists.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Serializer;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.OutputStream;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.Before;
import org.junit.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.support.SpringFactoriesLoader;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.CATEGORY;
import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.COUNTRY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Exports stored nodes as a Flux, configures an import and wraps the repository for fetching.
 */
public class ExportTest
{
  static final URI SOURCE = URI.create("http://events.example/api/");

  CategoryData category;
  /**
   * Only the page starting at 0 holds the category; any later start gets an empty list, so a
   * caller that pages until an empty list sees exactly one element.
   */
  SinkTest.Store store = new SinkTest.Store()
  {
    @Override
    public List getCategories(URI source, long start, long limit)
    {
      return start == 0 ? Collections.singletonList(category) : Collections.emptyList();
    }
  };


  @Before
  public void setUp()
  {
    Factory.factory = new DefaultModelFactory();
    category = Factory.factory.createCategory();
    category.setSource(SOURCE);
    category.setId("1");
    category.setName("Kino");
    store.store(category);
  }


  @Test
  public void testExport() throws Exception
  {
    // serializer is not needed here and returns null; wrap maps a category to its name so the
    // results compare as strings.
    Model.Export export = new Model.Export(Storage.Format.XML)
    {
      public Serializer serializer(Storage.Format format, OutputStream os) { return null; }

      @Override
      public Object wrap(CategoryData node) { return node.getName(); }
    };
    Export exports = new Export(store, store);
    assertEquals(Collections.singletonList("Kino"), exports.categories(export, SOURCE).collectList().block());
    // Paths are taken relative to SOURCE; fetch returns an array whose first element is the stored
    // instance itself.
    assertSame(category, exports.fetch(SOURCE, "/CATEGORY/1/")[0]);
    assertEquals("Kino", new Source(store, store).get(export, SOURCE, CATEGORY, "1"));
    try
    {
      // COUNTRY/2 is not in the store, so the call throws NotFoundException carrying the full Uri
      // of that path.
      exports.cities(export, SOURCE, "/CATEGORY/1/", "/COUNTRY/2/");
      fail();
    }
    catch (NotFoundException e)
    {
      assertEquals(Uri.get(SOURCE, COUNTRY, "2"), e.uri);
    }
  }

  @Test
  public void testConfiguration()
  {
    CountryData country = Factory.factory.createCountry();
    TransportConfiguration config = new TransportConfiguration(
        SOURCE, Collections.emptyList(), Collections.emptyList(), Collections.singletonMap(COUNTRY, country), null, true, null);
    // The country given in the configuration's map becomes the stage's current COUNTRY node.
    Storage.openStage(store, store, config, node -> {}, config.getFilter(), null);
    try
    {
      assertEquals(SOURCE, Storage.getSource());
      assertSame(country, Storage.getCurrent(COUNTRY));
    }
    finally
    {
      Storage.closeStage();
    }
    assertSame(ErrorHandler.FILTER_NONE, config.getFilter());
  }

  @Test
  public void testAutoConfiguration() throws Exception
  {
    assertTrue(SpringFactoriesLoader
        .loadFactoryNames(EnableAutoConfiguration.class, null)
        .contains(TransportAutoConfiguration.class.getName()));
    // Runs once with a real client and once without; try-with-resources closes each context before
    // the next round.
    for (CloseableHttpClient client : new CloseableHttpClient[] { HttpClients.createDefault(), null })
      try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext())
      {
        context.getBeanFactory().registerSingleton("nodeRepository", store);
        if (client != null)
          context.getBeanFactory().registerSingleton("httpClient", client);
        context.register(TransportAutoConfiguration.class);
        context.refresh();
        String[] names = context.getBeanNamesForType(ActiveNodeRepository.class);
        // With an httpClient bean there is exactly one ActiveNodeRepository, and it serves the
        // category from the registered store; without that bean there is none.
        assertEquals(client == null ? 0 : 1, names.length);
        if (client != null)
          assertSame(category, context.getBean(ActiveNodeRepository.class).get(category.getUri()));
      }
  }
}
