/*
 * Checks that the RCE auto-configuration adds a ModelRce bean only when the uri property is set,
 * and that title and id go from the properties into that model. Each case builds a new context
 * with load, putting its property map before every other property source. It then registers Host,
 * whose marshaller, node service and storage configuration beans stand beside the
 * auto-configuration, and refreshes the context so the conditions are checked against those
 * properties.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.Type;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.MapPropertySource;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The RCE model is created from its properties only when yourshouter.api.model.rce.uri is set.
 */
public class ModelRceAutoConfigurationTest
{
  @Configuration
  static class Host
  {
    @Bean
    Jaxb2Marshaller marshaller()
    {
      Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
      // Scans only the RCE package, so the JAXB context knows the RCE element classes and no
      // others.
      marshaller.setPackagesToScan("de.renlavex.yourshouter.api.model.rce");
      return marshaller;
    }

    @Bean
    Storage.NodeService service()
    {
      // The stub finds nothing for any lookup and gives no dates, so the context starts without a
      // store.
      return new Storage.NodeService()
      {
        public Stream find(DataEntry.NodeType type, String name) { return Stream.empty(); }
        public Stream find(DataEntry.NodeType type, URI uri) { return Stream.empty(); }
        public Stream find(DataEntry.NodeType type, GeoPlaceData parent, String name) { return Stream.empty(); }
        public List findDates(EventData event) { return Collections.emptyList(); }
      };
    }

    @Bean
    Storage.Configuration config()
    {
      URI source = URI.create("http://events.example/api/");
      return new Storage.Configuration()
      {
        public URI getSource() { return source; }
        // Builds a new Type from the fixed source and the name asked for on every call, so any
        // type name resolves.
        public Type getType(String name) { return new Type(source, name); }
        public de.renlavex.yourshouter.api.model.FeatureInfo getFeature(String name) { return null; }
        public de.renlavex.yourshouter.api.model.NodeData getDefault(DataEntry.NodeType type) { return null; }
      };
    }
  }

  AnnotationConfigApplicationContext load(Map<String, Object> properties)
  {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    // addFirst puts these values before any other source, and this has to happen before refresh so
    // the condition and the binding both see them.
    context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", properties));
    context.register(Host.class, ModelRceAutoConfiguration.class);
    context.refresh();
    return context;
  }

  @Test
  public void testOnAndOff()
  {
    // An empty map sets no uri, so no ModelRce is created; try-with-resources closes each context
    // before the next one is built.
    try (AnnotationConfigApplicationContext context = load(new HashMap<>()))
    {
      assertTrue(context.getBeansOfType(ModelRce.class).isEmpty());
    }

    Map<String, Object> properties = new HashMap<>();
    properties.put("yourshouter.api.model.rce.uri", "http://rce.example/");
    properties.put("yourshouter.api.model.rce.title", "Veranstaltungen");
    // The id is given as the string "7" and converted to Long on binding, which is why the
    // assertion compares with Long.valueOf(7).
    properties.put("yourshouter.api.model.rce.id", "7");
    try (AnnotationConfigApplicationContext context = load(properties))
    {
      ModelRce model = context.getBean(ModelRce.class);
      assertEquals("Veranstaltungen", model.title);
      assertEquals(Long.valueOf(7), model.id);
    }
  }
}
