/*
 * Spring-run JUnit tests that load sample XML into an in-memory node service and then export its
 * events and locations through the RCE model as XML, logging the result. The nested static
 * configuration class is picked up by the Spring test runner and builds the beans in dependency
 * order: marshaller, then service, then storage configuration, then model, then the Models
 * registry. Building the configuration bean also stages sample-data.xml into the service, so the
 * data is present before either export runs. Each test writes a prolog, then every prepared node,
 * then an epilog into one in-memory buffer.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.Models;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryNodeService;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.FeatureIdentifier;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.LocalizedNamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.EVENT;
import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.LOCATION;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.oxm.XmlMappingException;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderFactory;

@RunWith(SpringJUnit4ClassRunner.class)
public class ModelRceTest
{
  private static final Logger LOG = LoggerFactory.getLogger(ModelRceTest.class);

  @Autowired
  public Models models;
  @Autowired
  public InMemoryNodeService service;


  @Test
  public void testEventExport()
  {
    LOG.info("<-- start of test-case");
    // The buffer lives outside the try block so that partial output can still be logged when the
    // export fails.
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    try
    {
      Model model = models.getModel(ModelRce.URI);
      // The export is bound to the EVENT node type, and prepare may expand one event into zero or
      // more nodes, which is why flatMap is used. Serialization must sit between writeProlog and
      // writeEpilog.
      Model.Export export = model.export(
          Storage.Format.XML,
          os,
          EVENT);

      export.writeProlog();
      service
          .getEvents()
          .stream()
          .flatMap(node -> export.prepare(node))
          .forEach(node -> export.serialize(node));
      export.writeEpilog();

      LOG.info("{}", os.toString());
    }
    catch (Throwable t)
    {
      LOG.debug("Written so far: {}", os.toString());
      LOG.info("unexpected exception", t);
      Assert.fail(t.toString());
    }
  }

  @Test
  public void testAddressExport()
  {
    LOG.info("<-- start of test-case");
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    try
    {
      Model model = models.getModel(ModelRce.URI);
      // Same sequence as the event export, but bound to LOCATION and fed from the service's
      // locations.
      Model.Export export = model.export(
          Storage.Format.XML,
          os,
          LOCATION);

      export.writeProlog();
      service
          .getLocations()
          .stream()
          .flatMap(node -> export.prepare(node))
          .forEach(node -> export.serialize(node));
      export.writeEpilog();

      LOG.info("{}", os.toString());
    }
    catch (Throwable t)
    {
      LOG.debug("Written so far: {}", os.toString());
      LOG.info("unexpected exception", t);
      Assert.fail(t.toString());
    }
  }


  @Configuration
  public static class ModelRceTestConfig
  {
    @Bean
    public Models models(
        InMemoryNodeService service,
        ModelRce model)
    {
      return new Models(service, model);
    }

    @Bean
    public ModelRce model(
        Jaxb2Marshaller marshaller,
        InMemoryNodeService service,
        Storage.Configuration config)
    {
      // The clock is fixed at one instant, so any time-dependent output is the same on every run.
      ModelRce model = new ModelRce(
          marshaller,
          service,
          config,
          1L,
          1L,
          "ModelRceTest",
          "Test-Case",
          "Test-Data",
          "test@case.example",
          "666",
          "Technical Support",
          "support@technical.example",
          "999",
          119L,
          null,
          1L,
          Clock.fixed(Instant.parse("2018-03-21T19:12:00.00Z"), ZoneId.of("Europe/Berlin")));
      return model;
    }

    @Bean
    public URI source() throws URISyntaxException
    {
      // Base URI against which every type identifier below is created.
      return new URI("http://model.rce:666/test/");
    }

    @Bean
    Storage.Configuration config(
        URI source,
        InMemoryNodeService service,
        ApiJaxb2Marshaller marshaller)
    {
      // This static factory is assigned before any Factory.createType call below. Because the
      // field is static, it stays set for every later user in the JVM.
      Factory.factory = new DefaultModelFactory();
      
      Map<String, TypeInfo> types = new HashMap<>();
      // Nothing is ever added to this map, so getFeature returns null for every name.
      Map<String, FeatureInfo> features = new HashMap<>();
      // Each name is registered under itself with a TypeInfo built relative to the source URI; any
      // other name looks up to null.
      for (String type: new String[]
      {
          "E-Mail",
          "Tickets",
          "Webcam",
          "Homepage",
          "Fax",
          "Mobil",
          "Telefon",
          "Abgesagt",
          "Gelöscht",
          "Verschoben",
          "Verlegt",
          "Ausverkauft",
          "AROUND",
          "ON_APPOINTMENT",
          "NO_TIME_SPECIFIED",
          "DURING_THE_OPENING_HOURS",
          "ALL_DAY",
          "BY_DAY",
          "BY_NIGHT",
          "IN_THE_MORNING",
          "MORNINGS",
          "AT_NOON",
          "AFTERNOON",
          "IN_THE_EVENING"
      })
        types.put(type, Factory.createType(source, type));

      Storage.Configuration config = new Storage.Configuration()
          {
            public URI getSource()
            {
              return source;
            }

            public FeatureInfo getFeature(String name)
            {
              return features.get(name);
            }

            public TypeInfo getType(String name)
            {
              return types.get(name);
            }

            public NodeData getDefault(DataEntry.NodeType type)
            {
              // No defaults are supplied for any node type.
              return null;
            }
          };

      // Tolerates the references that cannot be resolved in the sample data
      ErrorHandler filter = new ErrorHandler.FilterNone() {
        // The identifier kind is switched on first, and the cast is done only in the matching
        // branch. For example, a FeatureIdentifier named "splash" returns true, one named
        // "Homepage" returns false, and every LOCALIZED_NAMED_NODE of type DISTRICT returns true.
        @Override
        public boolean notFound(Identifier i)
        {
          switch (i.getType())
          {
            case TYPE:
              String name = ((TypeIdentifier)i).name;
              return
                  name.equals("TEXT_VOM_VERANSTALTER");
            case FEATURE:
              name = ((FeatureIdentifier)i).name;
              return
                  name.equals("splash") ||
                      name.equals("Auslegestelle");
            case LOCALIZED_NAMED_NODE:
              DataEntry.NodeType type = ((LocalizedNamedNodeIdentifier)i).type;
              return
                  type == DataEntry.NodeType.DISTRICT;
            default:
              return false;
          }
        }
      };

      // The same service is passed twice, and each staged node is handed to service.store. The
      // filter decides which unresolved identifiers are accepted.
      Storage.openStage(service, service, config, node -> service.store(node), filter, null);
      try
      {
        // The sample file is read from the test classpath, and checked failures are wrapped in a
        // RuntimeException so that creating this bean fails outright.
        marshaller.stage(
                SourceFactory.create(
                        XMLReaderFactory.createXMLReader(),
                        new StreamSource(getClass().getResourceAsStream("/sample-data.xml")),
                        229297),
                null,
                false);
      }
      catch (IOException | XmlMappingException | SAXException e)
      {
        throw new RuntimeException(e);
      }
      finally
      {
        // Runs in finally so the stage is closed even when reading the sample data throws.
        Storage.closeStage();
      }

      // The returned object is the same configuration the staging used, so the model sees the same
      // types.
      return config;
    }

    @Bean
    public InMemoryNodeService service(ApiJaxb2Marshaller marshaller)
    {
      return new InMemoryNodeService();
    }

    @Bean
    public ApiJaxb2Marshaller marshaller() throws Exception
    {
      // The marshaller scans four model packages and validates against three schemas.
      ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
      marshaller.setPackagesToScan(
          "de.renlavex.yourshouter.api.model.detached",
          "de.renlavex.yourshouter.api.model.flat",
          "de.renlavex.yourshouter.api.model.ref",
          "de.renlavex.yourshouter.api.model.rce");
      marshaller.setSchemas(
          new ClassPathResource("/detached.xsd"),
          new ClassPathResource("/flat.xsd"),
          new ClassPathResource("/ref.xsd"));
      Map<String,Object> properties = new HashMap<>();
      // JAXB_FRAGMENT stops each marshal call from emitting an XML declaration, so single nodes
      // can be written into a larger document.
      properties.put(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
      marshaller.setMarshallerProperties(properties);
      return marshaller;
    }
  }
}
