/*
 * Round-trips the test data through each XML model: fixture files are staged into storage, the
 * stored nodes are compared with the expected test data, then serialized back and diffed against
 * the same fixture. parse loads fixtures one at a time and starts a new pass after each success,
 * so a fixture that fails on an earlier pass is tried again once other fixtures have been stored.
 * The nested Spring configuration wires in-memory collaborators: the repository and the storage
 * handler share the handeled map, and the NodeService lookups fail the test if called, apart from
 * findDates. setUp registers features and types and maps each fixture name to its expected URI;
 * tearDown empties handeled between tests.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.ProxyNode;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.detached.ModelDetached;
import de.renlavex.yourshouter.api.model.flat.ModelFlat;
import de.renlavex.yourshouter.api.model.ref.ModelRef;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Storage.Format;
import de.renlavex.yourshouter.api.storage.Storage.NodeRepository;
import de.renlavex.yourshouter.api.storage.Storage.NodeService;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.xml.sax.helpers.XMLReaderFactory;
import org.xmlunit.builder.DiffBuilder;
import static org.xmlunit.builder.Input.fromByteArray;
import static org.xmlunit.builder.Input.fromStream;
import org.xmlunit.diff.Diff;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class RoundtripTest
  extends DeserializationTest
{
  private static final Logger LOG = LoggerFactory.getLogger(RoundtripTest.class);


  public static enum Type
  {
    DETACHED,
    REF,
    FLAT;
  }

  public static final URI SOURCE = URI.create("http://roundtrip.test/");


  @Autowired
  public TestConfiguration config;
  @Autowired
  public NodeRepository nodeRepository;
  @Autowired
  public NodeService nodeService;
  @Autowired
  public StorageHandler nodeHandler;
  @Autowired
  public ApiJaxb2Marshaller marshaller;
  @Autowired
  public Models models;
  /**
   * Rebuilt in every setUp; its keys decide which nodes testRoundTrip checks, whichever model is
   * under test.
   */
  public static Map<String, Uri> NAME_TO_URI;


  @Test
  public void testDetachedRoundTrip() throws Exception
  {
    LOG.info("<-- start of test-case");

    testRoundTrip(Type.DETACHED);
  }

  @Test
  public void testFlatRoundTrip() throws Exception
  {
    LOG.info("<-- start of test-case");

    testRoundTrip(Type.FLAT);
  }

  @Test
  public void testRefRoundTrip() throws Exception
  {
    LOG.info("<-- start of test-case");

    testRoundTrip(Type.REF);
  }


  /**
   * Returns the URI of each fixture that loaded, keyed by fixture name; the assertions on the
   * recording handler run only after the stage is closed in the finally block.
   */
  public Map<String, Uri> parse(Type type) throws Exception
  {
    List<String> names = null;
    Map<String, Uri> parsed = new HashMap<>();

    switch (type)
    {
      case DETACHED: names = Arrays.stream(MODEL_DETACHED).collect(Collectors.toList()); break;
      case REF:      names = Arrays.stream(MODEL_REF).collect(Collectors.toList());      break;
      case FLAT:     names = Arrays.stream(MODEL_FLAT).collect(Collectors.toList());     break;
    }

    RecordingErrorHandler handler = new RecordingErrorHandler();
    Storage.openStage(nodeRepository, nodeService, config, nodeHandler, null, handler);
    try
    {
      // Each call stores at most one fixture and then reports true, so the stage is reset and the
      // next pass starts again at the first name still pending. The loop ends once a full pass
      // stores nothing, either because the list is empty or because every remaining name fails.
      while(load(names, parsed, type))
      {
        Storage.getStage().reset(true);
        LOG.debug("still incomplete: {}", names.stream().collect(Collectors.joining(", ")));
      }
      // Runs only after the loop finishes; an exception thrown while loading skips it, but the
      // finally block still closes the stage.
      Storage.getStage().clear(true);
    }
    finally
    {
      Storage.closeStage();
    }
    handler.log();
    assertEquals("wrong number of incomplete nodes", 0, handler.incomplete.size());
    assertEquals("wrong number of missing references", 0, handler.missing.size());
    assertEquals("wrong number of errors", 0, handler.errors.size());
    assertEquals("wrong number of warnings", 0, handler.warnings.size());
    assertEquals("wrong number of info", 0, handler.info.size());

    return parsed;
  }

  public void testRoundTrip(Type type) throws Exception
  {
    Map<String, Uri> parsed = parse(type);
    
    // Nodes are checked by the names in NAME_TO_URI, not by the names that were parsed. A name
    // that this model's list does not contain (for FLAT, for example, "media" or "place") falls
    // back to the expected URI and is serialized and checked as DETACHED.
    for (String name : NAME_TO_URI.keySet())
    {
      Uri uri = parsed.get(name);
      Type thistype = type;
      if (uri == null)
      {
        thistype = Type.DETACHED;
        uri = NAME_TO_URI.get(name);
      }
      NodeData node = getNode(uri);
      compare(name, node);
      ByteArrayOutputStream os = serialize(thistype, node);
      check(os, thistype, name);
    }
  }
  
  public boolean load(List<String> todo, Map<String, Uri> parsed, Type type)
  {
    Iterator<String> it = todo.iterator();
    while (it.hasNext())
    {
      String name = it.next();

      try
      {
        Uri uri = deserialize(type, name);
        if (!Storage.getStage().successfull())
          continue;

        it.remove();
        parsed.put(name, uri);
        return true;
      }
      catch (Exception e)
      {
        // Any exception while staging aborts the whole parse rather than counting as a retryable
        // failure.
        throw new RuntimeException(e);
      }
    }

    return false;
  }

  public void compare(String name, NodeData node)
  {
    LOG.debug("comparing {} as {}", node, name);

    // Names without a case here, "party" and "region", are not compared; they are still serialized
    // and checked.
    switch (name)
    {
      case "category":
        compareCategory(node);
        break;

      case "country":
        compareCountry(node);
        break;

      case "state":
        compareState(node);
        break;

      case "city":
        compareCity(node);
        break;

      case "district":
        compareDistrict(node);
        break;

      case "media":
        compareMedia(node);
        break;

      case "person":
        comparePerson(node);
        break;

      case "organization":
        compareOrganization(node);
        break;

      case "special":
        compareSpecial(node);
        break;

      case "group":
        compareGroup(node);
        break;

      case "exhibition":
        compareExhibition(node);
        break;

      case "custom":
        compareCustom(node);
        break;

      case "place":
        comparePlace(node);
        break;

      case "venue":
        compareVenue(node);
        break;

      case "location":
        compareLocation(node);
        break;

      case "subunit":
        compareSubunit(node);
        break;

      case "event":
        compareEvent(node);
        break;

      case "date-with-place":
        compareDateWithPlace(node);
        break;

      case "date-with-venue":
        compareDateWithVenue(node);
        break;

      case "date-with-location":
        compareDateWithLocation(node);
        break;
    }
  }

  public SourceFactory createSourceFactory(String path) throws Exception
  {
    // The reader and the fixture stream go into a SourceFactory together with a size argument of
    // 8192.
    return SourceFactory.create(
        XMLReaderFactory.createXMLReader(),
        new StreamSource(TestData.get(path)),
        8192);
  }

  public Uri deserialize(Type type, String node) throws Exception
  {
    LOG.debug("deserializing {} as {}", node, type);

    Object object = null;

    String path;
    switch (type)
    {
      case DETACHED:
        path = "/detached/" + node + ".xml";
        break;
      case REF:
        path = "/ref/" + node + ".xml";
        break;
      case FLAT:
        path = "/flat/" + node + ".xml";
        break;
      // Unreachable with the three constants, but without it path would not be definitely assigned
      // and the method would not compile.
      default:
        throw new UnsupportedOperationException(type.toString());
    }
    object = marshaller.stage(createSourceFactory(path), null, true);

    // Staging a whole fixture is expected to produce a ProxyNode; its URI is the key later used to
    // fetch the stored node.
    assertTrue("unexpected result: " + object, object instanceof ProxyNode);

    return ((ProxyNode)object).getUri();
  }

  public NodeData getNode(Uri uri)
  {
    LOG.debug("fetching {} from storage", uri);
    // Goes through the repository bean, which reads the handeled map that the storage handler
    // filled.
    return nodeRepository.get(uri);
  }

  public ByteArrayOutputStream serialize(Type type, NodeData node)
  {
    LOG.debug("serializing {} as {}", node, type);

    Model.Export export = null;
    switch (type)
    {
      case DETACHED:
        // The model is chosen by its URI from the Models bean and always exports XML into an
        // in-memory stream, which is returned for check.
        export = models.getModel(ModelDetached.URI).export(Format.XML);
        break;
      case REF:
        export = models.getModel(ModelRef.URI).export(Format.XML);
        break;
      case FLAT:
        export = models.getModel(ModelFlat.URI).export(Format.XML);
        break;
      default:
        throw new UnsupportedOperationException(type.toString());
    }

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    export.setOutputStream(os);
    export.serialize(node);
    return os;
  }

  public void check(ByteArrayOutputStream os, Type type, String node)
  {
    LOG.debug("{}={}", type, os);

    switch (type)
    {
      case DETACHED:
        // path is declared in this first case, and a switch body forms one scope, so the later
        // cases assign it without declaring it again.
        String path = "/detached/" + node + ".xml";
        assertXmlEquals(path, os);
        break;

      case REF:
        path = "/ref/" + node + ".xml";
        assertXmlEquals(path, os);
        break;

      case FLAT:
        path = "/flat/" + node + ".xml";
        assertXmlEquals(path, os);
        break;

      default:
        throw new UnsupportedOperationException(type.toString());
    }
  }

  public void assertXmlEquals(String path, ByteArrayOutputStream os)
  {
    // The fixture is the control and the serialized bytes are the test; comments and whitespace
    // are ignored, so only structure and content must match. The failure message is the formatted
    // diff.
    Diff diff = DiffBuilder
      .compare(fromStream(TestData.get(path)))
      .withTest(fromByteArray(os.toByteArray()))
      .ignoreComments()
      .ignoreWhitespace()
      .withComparisonFormatter(new ShowDiffComparisonFormatter())
      .build();
    assertFalse(diff.toString(), diff.hasDifferences());
  }




  @Configuration
  public static class RoundtripTestConfig
  {
    @Bean
    public TestConfiguration config()
    {
      return new ModelTestConfiguration(SOURCE, null);
    }

    @Bean
    public NodeRepository nodeRepository()
    {
      // Lookups see only nodes the storage handler has stored during the current test.
      return uri -> handeled.get(uri);
    }

    @Bean
    public NodeService NodeService()
    {
      return new NodeService()
      {
        public Stream find(NodeType type, String name)
        {
          // Every find overload fails the test, so a round-trip must resolve all references
          // without searching by name or URI.
          fail("call to NodeService.find(NodeType, String)");
          return Stream.empty();
        }

        public Stream find(NodeType type, URI uri)
        {
          fail("call to NodeService.find(NodeType, URI)");
          return Stream.empty();
        }

        public Stream find(NodeType type, GeoPlaceData country, String name)
        {
          fail("call to NodeService.find(NodeType, GeoPlaceData, String)");
          return Stream.empty();
        }

        public List findDates(EventData event)
        {
          // Scans every stored node for DATE nodes whose event equals the given one and returns
          // them sorted with NodeComparator.INSTANCE.
          return handeled
              .values()
              .stream()
              .filter(node -> node.getNodeType() == NodeType.DATE)
              .map(node -> (DateData)node)
              .filter(date -> Objects.equals(event, date.getEvent()))
              .sorted(NodeComparator.INSTANCE)
              .collect(Collectors.toList());
        }
      };
    }

    @Bean
    public StorageHandler handler()
    {
      return node ->
      {
        Uri uri = node.getUri();
        LOG.debug("handling node {}", uri);
        // Each URI may be stored only once per test; handeled must be cleared between tests or the
        // first node stored again would fail here.
        assertFalse(uri + " was already handled", handeled.containsKey(uri));

        handeled.put(uri, node);
      };
    }

    @Bean
    public ApiJaxb2Marshaller marshaller()
    {
      ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
      // All three model packages and their schemas go into one marshaller, so one instance stages
      // fixtures of any model.
      marshaller.setPackagesToScan(new String[]
      {
        "de.renlavex.yourshouter.api.model.detached",
        "de.renlavex.yourshouter.api.model.flat",
        "de.renlavex.yourshouter.api.model.ref",
      });
      marshaller.setSchemas(new Resource[]
      {
          new ClassPathResource("/detached.xsd"),
          new ClassPathResource("/flat.xsd"),
          new ClassPathResource("/ref.xsd"),
      });

      return marshaller;
    }

    @Bean
    public Models models(NodeService nodeService, ApiJaxb2Marshaller marshaller)
    {
      // Holds the three models, which serialize looks up by their URI constants.
      return new Models(
          nodeService,
          new Model[]
          {
            new ModelDetached(marshaller, null),
            new ModelRef(marshaller, null),
            new ModelFlat(marshaller, null)
          });
    }
  }




  @Override
  @Before
  public void setUp()
  {
    // The stage is open only while the configuration is filled and the expected URIs are
    // collected.
    Storage.openStage(nodeRepository, nodeService, config, nodeHandler, null, null);

    // The config bean lives in the Spring context shared by the test methods, and createFeature
    // and createType fail on a name they already hold, so it must be cleared before registering
    // again.
    config.clear();
    config.createFeature(data.feature.getName());
    config.createType(data.type.getName());
    config.createType(data.singer.getName());
    config.createType(data.around.getName());
    config.createType(data.type_sold_out.getName());
    config.createType(data.currency.getName());
    config.createType(data.type_link.getName());
    config.createType(data.type_number.getName());
    config.createType(data.type_email.getName());

    NAME_TO_URI = new HashMap<>();
    NAME_TO_URI.put("party", data.party.getUri());
    NAME_TO_URI.put("category", data.concerts.getUri());
    NAME_TO_URI.put("country", data.country.getUri());
    NAME_TO_URI.put("state", data.state.getUri());
    NAME_TO_URI.put("city", data.city.getUri());
    NAME_TO_URI.put("district", data.district.getUri());
    NAME_TO_URI.put("region", data.region.getUri());
    NAME_TO_URI.put("media", data.media.getUri());
    NAME_TO_URI.put("person", data.person.getUri());
    NAME_TO_URI.put("organization", data.organization.getUri());
    NAME_TO_URI.put("special", data.special.getUri());
    NAME_TO_URI.put("group", data.group.getUri());
    NAME_TO_URI.put("exhibition", data.exhibition.getUri());
    NAME_TO_URI.put("custom", data.custom.getUri());
    NAME_TO_URI.put("place", data.place.getUri());
    NAME_TO_URI.put("venue", data.venue.getUri());
    NAME_TO_URI.put("location", data.location.getUri());
    NAME_TO_URI.put("subunit", data.subunit.getUri());
    NAME_TO_URI.put("event", data.event.getUri());
    NAME_TO_URI.put("date-with-place", data.dateWithPlace.getUri());
    NAME_TO_URI.put("date-with-venue", data.dateWithVenue.getUri());
    NAME_TO_URI.put("date-with-location", data.dateWithLocation.getUri());

    Storage.closeStage();
  }

  @Override
  public void tearDown()
  {
    // Removes the previous test's nodes, which would otherwise trip the handler's once-per-URI
    // assertion and show up in repository lookups.
    handeled.clear();
  }


  /**
   * The order sets where every pass of the parse loop starts; a fixture that cannot load yet is
   * simply retried on the next pass.
   */
  public static String[] MODEL_DETACHED =
  {
    "party",
    "category",
    "country",
    "state",
    "city",
    "district",
    "region",
    "media",
    "person",
    "organization",
    "special",
    "group",
    "exhibition",
    "custom",
    "place",
    "venue",
    "location",
    "subunit",
    "event",
    "date-with-place",
    "date-with-venue",
    "date-with-location",
  };

  /**
   * Only these names are staged from flat fixtures; the other names in NAME_TO_URI are checked as
   * DETACHED.
   */
  public static String[] MODEL_FLAT =
  {
    "party",
    "category",
    "country",
    "state",
    "city",
    "district",
    "region",
    "special",
    "group",
    "exhibition",
    "custom",
    "event",
  };

  /**
   * The three date fixtures are missing here, so in the REF round-trip they are checked as
   * DETACHED.
   */
  public static String[] MODEL_REF =
  {
    "party",
    "category",
    "country",
    "state",
    "city",
    "district",
    "region",
    "media",
    "person",
    "organization",
    "special",
    "group",
    "exhibition",
    "custom",
    "place",
    "venue",
    "location",
    "subunit",
    "event",
  };


  public RoundtripTest()
  {
    // The test data is built with the same source URI that the config bean uses, and setUp reads
    // its names and URIs.
    super(new TestData(SOURCE, new DefaultModelFactory()));
  }
}
