/*
 * Tests InMemoryNodeService and InMemorySourceRepository by importing XML through a storage stage.
 * setUpClass installs the model factory and builds the schema-checked marshaller once; setUp gives
 * each test a fresh service and a StoringNotifier. stage opens a stage with the service as both
 * repositories and a handler created from InMemoryPersistenceHandler.FACTORY, runs the body and
 * always closes the stage. read unmarshals a document inside such a stage, so every parsed node
 * reaches the given action.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler.Mode;
import de.renlavex.yourshouter.api.persistence.RecordingNodeRepository;
import de.renlavex.yourshouter.api.persistence.Source;
import de.renlavex.yourshouter.api.persistence.SourceService;
import de.renlavex.yourshouter.api.persistence.util.NotifierChain;
import de.renlavex.yourshouter.api.persistence.util.RecordingNotifier;
import de.renlavex.yourshouter.api.persistence.util.StageNotificationStrategy;
import de.renlavex.yourshouter.api.persistence.util.StoringNotifier;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.StringReader;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * One short test per persistence-core job (import stages, queries, sources, notifiers), in memory.
 */
public class InMemoryPersistenceTest
{
  static final URI SOURCE = URI.create("http://events.example/api/");
  /**
   * The opening tag every test document begins with; each document closes it with </list>.
   */
  static final String LIST = "<list xmlns='http://yourshouter.com/api?v=1.5'>";
  /**
   * Eight nodes: a country, two cities, a media node, two events and two dates. The city ms refers
   * to its country by name and k by a relative reference, and both are checked to resolve to the
   * stored country. d2 has the earlier day although it comes later in the document, which tests
   * the day order in findDates.
   */
  static final String NODES = LIST
      + "<country id='de'><name>Deutschland</name></country>"
      + "<city id='ms'><name>Münster</name><country>Deutschland</country></city>"
      + "<city id='k'><name>Köln</name><country>//de/</country></city>"
      + "<media id='m'><name>Logo</name><uri>http://img.example/logo.png</uri></media>"
      + "<event id='e'><name>Konzert</name></event><event id='f'><name>Lesung</name></event>"
      + "<date id='d1' value='2020-01-02'><event>//e/</event></date>"
      + "<date id='d2' value='2020-01-01'><event>//e/</event></date></list>";

  /**
   * Built once per class, because setting up the marshaller with its schema is shared by all
   * tests.
   */
  static ApiJaxb2Marshaller xml;
  InMemoryNodeService nodes;
  StoringNotifier stored;
  /**
   * The notifier handed to each new handler in stage; a test may replace it before opening a
   * stage.
   */
  Notifier notifier;


  @BeforeClass
  public static void setUpClass() throws Exception
  {
    Factory.factory = new DefaultModelFactory();
    xml = new ApiJaxb2Marshaller();
    xml.setPackagesToScan("de.renlavex.yourshouter.api.model.detached");
    xml.setSchemas(new ClassPathResource("/detached.xsd"));
    xml.afterPropertiesSet();
  }

  @Before
  public void setUp()
  {
    nodes = new InMemoryNodeService();
    // By default the notifier and the recorded changes are the same object.
    notifier = stored = new StoringNotifier();
  }

  interface Body { void run() throws Exception; }

  void stage(Mode mode, Consumer<NodeData> action, Body body) throws Exception
  {
    // The service is passed as both repository arguments, so lookups during an import see the
    // nodes already stored.
    Storage.openStage(nodes, nodes, new ModelTestConfiguration(SOURCE, null),
        InMemoryPersistenceHandler.FACTORY.create(mode, action, notifier), null, null);
    // The finally block closes the stage even when the body fails, so the next test does not find
    // one left open.
    try { body.run(); }
    finally { Storage.closeStage(); }
  }

  void read(Mode mode, Consumer<NodeData> action, String document) throws Exception
  {
    stage(mode, action, () -> xml.unmarshal(new StreamSource(new StringReader(document))));
  }

  /**
   * Builds the URI an imported node of the given type and id gets under SOURCE.
   */
  static Uri uri(NodeType type, String id) { return Uri.get(SOURCE, type, id); }

  static List<Uri> uris(Stream<? extends NodeData> stream)
  { return stream.map(NodeData::getUri).collect(Collectors.toList()); }


  @Test
  public void testStoreUpdateRemove() throws Exception
  {
    read(Mode.STORE, nodes::store, NODES);
    CityData city = (CityData) nodes.get(uri(NodeType.CITY, "ms"));
    assertEquals("Münster", city.getName());
    assertSame(nodes.get(uri(NodeType.COUNTRY, "de")), city.getCountry());
    assertTrue(nodes.exists(uri(NodeType.MEDIA, "m")));
    // Eight is the number of elements in NODES; two of them are cities.
    assertEquals(8, nodes.stored().size());
    assertEquals(2, nodes.stored(NodeType.CITY).size());
    // Inside a stage, the typed getter returns the very instance stored in the map.
    stage(Mode.STORE, nodes::store, () -> assertSame(city, nodes.getCity("ms")));
    // The first import only creates, so every stored URI was reported as created and none as
    // updated.
    assertEquals(nodes.stored(), stored.created);
    assertTrue(stored.updated.isEmpty());

    // Re-importing ms with a new name goes through the update branch of store, so the city fetched
    // earlier shows the new name and only an update is reported.
    read(Mode.STORE, nodes::store, LIST + "<city id='ms'><name>Muenster</name><country>//de/</country></city></list>");
    assertEquals("Muenster", city.getName());
    assertEquals(Collections.singleton(uri(NodeType.CITY, "ms")), stored.updated);

    // In REMOVE mode each parsed node is passed to remove; eight nodes minus the media node leaves
    // seven.
    read(Mode.REMOVE, node -> nodes.remove(node.getUri()), LIST + "<media id='m'><name>Logo</name></media></list>");
    assertFalse(nodes.exists(uri(NodeType.MEDIA, "m")));
    assertEquals(Collections.singleton(uri(NodeType.MEDIA, "m")), stored.removed);
    assertEquals(7, nodes.count());
  }

  @Test
  public void testQueries() throws Exception
  {
    read(Mode.STORE, nodes::store, NODES);
    GeoPlaceData country = (GeoPlaceData) nodes.get(uri(NodeType.COUNTRY, "de"));
    assertEquals(Arrays.asList(uri(NodeType.CITY, "ms")), uris(nodes.find(NodeType.CITY, "Münster")));
    assertEquals(Arrays.asList(uri(NodeType.MEDIA, "m")),
        uris(nodes.find(NodeType.MEDIA, URI.create("http://img.example/logo.png"))));
    assertEquals(0, nodes.find(NodeType.MEDIA, URI.create("http://img.example/other.png")).count());
    // Köln is found within the country because its relative country reference resolved to the
    // stored country.
    assertEquals(Arrays.asList(uri(NodeType.CITY, "k")), uris(nodes.find(NodeType.CITY, country, "Köln")));
    // Searching within the city ms finds nothing, since Köln does not lie in Münster.
    assertEquals(0, nodes.find(NodeType.CITY, (GeoPlaceData) nodes.get(uri(NodeType.CITY, "ms")), "Köln").count());
    // Two cities plus one country gives three.
    assertEquals(3, nodes.count(NodeType.CITY, NodeType.COUNTRY));
    List<CityData> all = nodes.getCities(SOURCE, 0, 10);
    assertEquals(2, all.size());
    // Because pages follow URI order, start 1 with limit 1 returns the second element of the full
    // list.
    assertEquals(all.subList(1, 2), nodes.getCities(SOURCE, 1, 1));
    // Both cities lie in the country, so restricting by it keeps the whole list.
    assertEquals(all, nodes.getCities(SOURCE, 0, 10, (NodeData) country));
    assertEquals(all, nodes.getCities(SOURCE).collectList().block());
    EventData event = (EventData) nodes.get(uri(NodeType.EVENT, "e"));
    // The dates come back by day: d2 on 2020-01-01 before d1 on 2020-01-02.
    assertEquals(Arrays.asList(uri(NodeType.DATE, "d2"), uri(NodeType.DATE, "d1")),
        uris(nodes.findDates(event).stream()));
    // No date refers to event f, so its list is empty.
    assertTrue(nodes.findDates((EventData) nodes.get(uri(NodeType.EVENT, "f"))).isEmpty());
  }

  @Test
  public void testSources() throws Exception
  {
    SourceService sources = new SourceService(new InMemorySourceRepository(), nodes);
    Source source = sources.store(new Source(SOURCE));
    assertSame(source, sources.get(SOURCE));
    Source renamed = new Source(SOURCE);
    renamed.setName("Events");
    // Storing a second Source with the same URI returns the first instance with the new name
    // copied into it.
    assertSame(source, sources.store(renamed));
    assertEquals("Events", source.getName());
    stage(Mode.STORE, nodes::store, () ->
    {
      assertNull(sources.loadType("Konzert"));
      TypeInfo type = sources.createType("Konzert");
      assertSame(type, sources.loadType("Konzert"));
      // Creating a type that already exists returns the existing one, so the source ends up with
      // exactly one type.
      assertSame(type, sources.createType("Konzert"));
    });
    assertEquals(1, sources.get(SOURCE).getTypes().size());
    // remove returns the source it removed, after which the URI is unknown.
    assertSame(source, sources.remove(SOURCE));
    assertNull(sources.get(SOURCE));
  }

  @Test
  public void testNotifiersAndRecording() throws Exception
  {
    RecordingNotifier recorder = new RecordingNotifier();
    NotifierChain chain = new NotifierChain();
    chain.register(stored);
    chain.register(recorder);
    // The chain is set before any stage is opened, so handlers created afterwards report to both
    // notifiers.
    notifier = chain;
    RecordingNodeRepository recording = new RecordingNodeRepository(nodes);

    // Inside a stage, the notification strategy returns the notifier that the stage's handler was
    // created with.
    stage(Mode.STORE, recording::store, () -> assertSame(chain, new StageNotificationStrategy().getNotifier()));
    read(Mode.STORE, recording::store, NODES);
    // Every node stored through the recording repository is also in the service, keyed by the same
    // URIs.
    assertEquals(nodes.stored(), recording.stored.keySet());
    assertEquals(8, stored.created.size());
    StoringNotifier replayed = new StoringNotifier();
    // Replaying the recorder into a fresh notifier reproduces the same created set that the
    // storing notifier saw live.
    recorder.replay(replayed);
    assertEquals(stored.created, replayed.created);

    // The removal passes through to the service and moves the URI from the recorded stored nodes
    // to the recorded removed nodes.
    recording.remove(uri(NodeType.MEDIA, "m"));
    assertTrue(recording.removed.containsKey(uri(NodeType.MEDIA, "m")));
    assertFalse(recording.stored.containsKey(uri(NodeType.MEDIA, "m")));
    assertFalse(nodes.exists(uri(NodeType.MEDIA, "m")));
  }
}
