/*
 * Drives the upload path from raw XML to a map-backed Store: a StreamParser reads through an
 * ActiveNodeRepository, and the Sink applies the nodes through a PersistenceHandler, recording
 * created, removed, missing and incomplete entries in the TransportResult. Store serves both as
 * repository and as name lookup, and stored aliases its map so tests can inspect it directly.
 * Small string builders make single-node and list documents in the API namespace. testFetch starts
 * a local HTTP server and rebuilds the sink with a client, so an unresolved country is fetched
 * from it.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandler;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.NamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.Storage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;

import com.sun.net.httpserver.HttpServer;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.COUNTRY;
import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.CITY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Parses uploads and applies them through the {@link Sink} to a map-backed store; the outcome is
 * read from the {@link TransportResult}. A missing reference is fetched from a local HTTP server.
 */
public class SinkTest
{
  static final String NS = "http://yourshouter.com/api?v=1.5";
  /**
   * Köln references country 2 by the relative path //2/, not by name.
   */
  static final String KOELN = "<city id='6'><name>Köln</name><country>//2/</country></city>";

  /** A map-backed repository and service; find looks nodes up by type and name. */
  static class Store implements NodeRepository, NodeService
  {
    final Map<Uri, NodeData> nodes = new HashMap<>();

    public NodeData get(Uri uri) { return nodes.get(uri); }
    public void store(NodeData node) { nodes.put(node.getUri(), node); }
    public NodeData remove(Uri uri) { return nodes.remove(uri); }
    /**
     * Keeps only the Uris whose type is among the given types; passing no types gives an empty
     * set.
     */
    public Set stored(DataEntry.NodeType... types)
    {
      return nodes.keySet().stream().filter(u -> Arrays.asList(types).contains(u.type)).collect(Collectors.toSet());
    }
    /**
     * Counts every node, whatever types are passed.
     */
    public long count(DataEntry.NodeType... types) { return nodes.size(); }
    public Stream find(DataEntry.NodeType type, String name)
    {
      // Matches node type and exact name; name must not be null because equals is called on it.
      return nodes.values().stream().filter(n -> n.getNodeType() == type && name.equals(n.getName()));
    }
    public Stream find(DataEntry.NodeType type, URI uri) { return Stream.empty(); }
    public Stream find(DataEntry.NodeType type, GeoPlaceData parent, String name) { return Stream.empty(); }
    public List findDates(EventData event) { return Collections.emptyList(); }
  }


  /**
   * Not final: testFetch replaces it with the server address before building the sink, so node
   * Uris point there.
   */
  URI source = URI.create("http://events.example/api/");
  Store store = new Store();
  Map<Uri, NodeData> stored = store.nodes;
  ApiJaxb2Marshaller xml;
  Sink sink;
  /**
   * Shared by every call within a test, so its sets accumulate across put, update, replace and
   * remove.
   */
  TransportResult result = new TransportResult();


  @Before
  public void setUp() throws Exception
  {
    Factory.factory = new DefaultModelFactory();
    // The local variable shadows the field until it is assigned below; sink reads the field, so
    // that assignment must come first.
    ApiJaxb2Marshaller xml = new ApiJaxb2Marshaller();
    xml.setPackagesToScan(
        "de.renlavex.yourshouter.api.model.detached",
        "de.renlavex.yourshouter.api.model.flat",
        "de.renlavex.yourshouter.api.model.ref");
    xml.setSchemas(
        new ClassPathResource("/detached.xsd"),
        new ClassPathResource("/flat.xsd"),
        new ClassPathResource("/ref.xsd"));
    xml.afterPropertiesSet();
    this.xml = xml;
    sink(null);
  }

  void sink(CloseableHttpClient client)
  {
    // The same repository feeds both the parser and the sink; testFetch passes a client, and every
    // other test passes null.
    ActiveNodeRepository repository = new ActiveNodeRepository(store, client);
    sink = new Sink(
        (mode, action, notifier) -> new PersistenceHandler(mode, action, notifier) {},
        new StreamParser(xml, repository),
        repository,
        store,
        null);
  }

  /**
   * active is true only in testFetch, together with a client.
   */
  TransportConfiguration config(boolean active)
  {
    return new TransportConfiguration(source, Collections.emptyList(), Collections.emptyList(), null, null, active, null);
  }

  static InputStream in(String xml)
  {
    return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
  }

  static String list(String... nodes)
  {
    return "<list xmlns='" + NS + "'>\n <!-- nodes -->\n" + String.join("\n", nodes) + "\n</list>";
  }

  static String node(String node)
  {
    // Puts the namespace into the opening tag by replacing its first '>', so <country id='2'>
    // becomes <country id='2' xmlns=NS>; this works only when the first '>' closes the root tag.
    return node.replaceFirst(">", " xmlns='" + NS + "'>");
  }

  static String country(String id, String name)
  {
    return "<country id='" + id + "'><name>" + name + "</name></country>";
  }

  Uri uri(DataEntry.NodeType type, String id)
  {
    return Uri.get(source, type, id);
  }


  @Test
  public void testParse() throws Exception
  {
    StreamParser parser = new StreamParser(xml, new ActiveNodeRepository(store, null));
    // store::store as node handler puts every parsed node into stored, which the final count
    // reads.
    Storage.openStage(store, store, config(false), store::store, null, null);
    try
    {
      assertEquals("Belgien", parser.readXmlNode(in(node(country("9", "Belgien")))).getName());
      // The list has Köln before country 2, yet the stream yields the country first, the node that
      // Köln references.
      assertEquals(
          Arrays.asList(uri(COUNTRY, "2"), uri(CITY, "6")),
          parser.readXmlList(in(list(KOELN, country("2", "Deutschland")))).map(NodeData::getUri).collect(Collectors.toList()));
    }
    finally
    {
      Storage.closeStage();
    }
    // Belgien, Deutschland and Köln make three nodes.
    assertEquals(3, stored.size());
  }

  @Test
  public void testPut() throws Exception
  {
    sink.put(config(false), COUNTRY, "2", in(node(country("2", "Deutschland"))), result);
    assertEquals(Collections.singleton(uri(COUNTRY, "2")), result.created);
    assertEquals("Deutschland", stored.get(uri(COUNTRY, "2")).getName());
  }

  @Test
  public void testReplaceUpdateRemoveDelete() throws Exception
  {
    sink.update(config(false), in(list(country("2", "Deutschland"), country("9", "Belgien"))), null, result);
    assertEquals(2, stored.size());
    // Replacing COUNTRY and CITY removes country 9, which the new list lacks, and leaves Köln
    // pointing at the very stored instance of country 2.
    sink.replace(config(false), in(list(KOELN, country("2", "Deutschland"))), null, result, COUNTRY, CITY);
    assertEquals(Collections.singleton(uri(COUNTRY, "9")), result.removed);
    assertTrue(((CityData) stored.get(uri(CITY, "6"))).getCountry() == stored.get(uri(COUNTRY, "2")));
    // Removing the listed Köln leaves only country 2; delete then returns that node and empties
    // the store.
    sink.remove(config(false), in(list(KOELN)), null, result);
    assertEquals(Collections.singleton(uri(COUNTRY, "2")), stored.keySet());
    assertEquals("Deutschland", sink.delete(source, COUNTRY, "2").getName());
    assertTrue(stored.isEmpty());
  }

  @Test
  public void testMissingReference() throws Exception
  {
    // Frankreich cannot be found by name, so Paris is not stored and is recorded as incomplete.
    sink.update(config(false), in(list("<city id='8'><name>Paris</name><country>Frankreich</country></city>")), null, result);
    assertTrue(stored.isEmpty());
    assertTrue(result.missing.contains(new NamedNodeIdentifier(COUNTRY, "Frankreich")));
    StringWriter out = new StringWriter();
    JAXBContext.newInstance(TransportResult.class).createMarshaller().marshal(result, out);
    // The marshalled form writes a missing reference as TYPE=name and lists each incomplete node's
    // Uri together with what it lacks.
    assertTrue(out.toString(), out.toString().contains(
        "<result xmlns=\"http://yourshouter.com/api?v=1.5&amp;responses\"><missing>COUNTRY=Frankreich</missing>"
            + "<incomplete><uri>http://events.example/api/CITY/8/</uri><missing>COUNTRY=Frankreich</missing></incomplete></result>"));
  }

  @Test
  public void testFetch() throws Exception
  {
    // Port 0 lets the system pick a free port, which is read back below.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/api/COUNTRY/2/", exchange ->
    {
      byte[] body = node(country("2", "Deutschland")).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try (CloseableHttpClient client = HttpClients.createDefault())
    {
      // With source at the server, the reference //2/ resolves to source plus COUNTRY/2/, the
      // context served above.
      source = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
      sink(client);
      sink.put(config(true), CITY, "6", in(node(KOELN)), result);
      // Both the city and the fetched country count as created, exactly the stored keys.
      assertEquals(stored.keySet(), result.created);
      assertTrue(((CityData) stored.get(uri(CITY, "6"))).getCountry() == stored.get(uri(COUNTRY, "2")));
    }
    finally
    {
      server.stop(0);
    }
  }
}
