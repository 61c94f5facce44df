/*
 * Reads small XML and JSON documents inside a Storage stage and checks how references resolve. The
 * read helper opens the stage with a lookup backed by the handled map and a node service that
 * finds nothing. Each finished node is put into that map under its URI, and problems go to a
 * RecordingErrorHandler whose missing, incomplete, info and errors collections the tests inspect.
 * setUp builds a marshaller that validates against three schemas and starts each run with empty
 * state.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.model.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reads small documents inside a stage: references by name and by URI resolve, a missing one is
 * recorded and keeps its node from the handler.
 */
public class ImportTest
{
  /**
   * Base for every node URI. The map keys built in city and the tests must use this same source to
   * match what the stage stores.
   */
  static final URI SOURCE = URI.create("http://events.example/api/");

  ApiJaxb2Marshaller xml;
  Map<Uri, NodeData> handled;
  RecordingErrorHandler result;
  ModelTestConfiguration config;


  @Before
  public void setUp() throws Exception
  {
    Factory.factory = new DefaultModelFactory();
    xml = new ApiJaxb2Marshaller();
    xml.setPackagesToScan(
        "de.renlavex.yourshouter.api.model.detached",
        "de.renlavex.yourshouter.api.model.flat",
        "de.renlavex.yourshouter.api.model.ref");
    // With schemas set, unmarshalling validates. testInvalid depends on this to report the unknown
    // element.
    xml.setSchemas(
        new ClassPathResource("/detached.xsd"),
        new ClassPathResource("/flat.xsd"),
        new ClassPathResource("/ref.xsd"));
    xml.afterPropertiesSet();
    handled = new HashMap<>();
    result = new RecordingErrorHandler(false);
    config = new ModelTestConfiguration(SOURCE, null);
  }

  Object read(String document, Unmarshal unmarshal) throws Exception
  {
    Storage.NodeService service = new Storage.NodeService()
    {
      public Stream find(DataEntry.NodeType type, String name) { return Stream.empty(); }
      public Stream find(DataEntry.NodeType type, URI uri) { return Stream.empty(); }
      public Stream find(DataEntry.NodeType type, GeoPlaceData parent, String name) { return Stream.empty(); }
      public List findDates(EventData event) { return new ArrayList<>(); }
    };
    // The lookup only sees nodes already in handled, and the node consumer fills that map. A
    // reference therefore resolves if its target was handled earlier or was put there beforehand
    // by the test.
    Storage.openStage(
        uri -> handled.get(uri),
        service,
        config,
        node -> handled.put(node.getUri(), node),
        null,
        result);
    // The stage is opened and closed through static calls. Closing it in finally stops a read that
    // throws from leaving the stage open for the next read.
    try
    {
      // The names contain non-ASCII letters. The documents carry no XML declaration, so they are
      // encoded as UTF-8, the parser's default.
      return unmarshal.read(new StreamSource(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8))));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  /**
   * Lets read take either marshaller's unmarshal as a method reference over the same StreamSource.
   */
  interface Unmarshal
  {
    Object read(StreamSource source) throws Exception;
  }

  /**
   * Returns null when no city with this id was handled.
   */
  CityData city(String id)
  {
    return (CityData) handled.get(Uri.get(SOURCE, DataEntry.NodeType.CITY, id));
  }


  @Test
  public void testReferences() throws Exception
  {
    // Each namespace (plain, ref, flat) gets the same four nodes, with the country placed before,
    // after or between the cities. Cities 6 and 7 reference the country by name, by URI or by id,
    // while city 8 names a country that no document contains. The expected result is 3 handled
    // nodes (country 2 plus cities 6 and 7), a missing entry for COUNTRY "Frankreich", and city 8
    // recorded as incomplete.
    String[] documents = {
        "<list xmlns='http://yourshouter.com/api?v=1.5'>"
            + "<country id='2'><name>Deutschland</name></country>"
            + "<city id='6'><name>Münster</name><country>Deutschland</country></city>"
            + "<city id='7'><name>Köln</name><country>//2/</country></city>"
            + "<city id='8'><name>Paris</name><country>Frankreich</country></city></list>",
        "<list xmlns='http://yourshouter.com/api?v=1.5&amp;ref'>"
            + "<city id='6'><name>Münster</name><country>Deutschland</country></city>"
            + "<city id='7'><name>Köln</name><country id='2'/></city>"
            + "<city id='8'><name>Paris</name><country>Frankreich</country></city>"
            + "<country id='2'><name>Deutschland</name></country></list>",
        "<list xmlns='http://yourshouter.com/api?v=1.5&amp;flat'>"
            + "<city id='7'><name>Köln</name><country id='2'/></city>"
            + "<country id='2'><name>Deutschland</name></country>"
            + "<city id='6'><name>Münster</name><country>Deutschland</country></city>"
            + "<city id='8'><name>Paris</name><country>Frankreich</country></city></list>" };
    for (String document : documents)
    {
      // Resets the map, the handler and the marshaller so the counts below cover only this
      // document.
      setUp();
      read(document, xml::unmarshal);

      NodeData country = handled.get(Uri.get(SOURCE, DataEntry.NodeType.COUNTRY, "2"));
      assertEquals("Deutschland", country.getName());
      // == checks identity: a resolved reference must be the handled country instance itself, not
      // an equal copy.
      assertTrue(document, city("6").getCountry() == country);
      assertTrue(document, city("7").getCountry() == country);
      assertFalse(document, handled.containsKey(Uri.get(SOURCE, DataEntry.NodeType.CITY, "8")));
      assertEquals(3, handled.size());
      assertTrue(result.missing.contains(new NamedNodeIdentifier(DataEntry.NodeType.COUNTRY, "Frankreich")));
      assertTrue(result.incomplete.containsKey(Uri.get(SOURCE, DataEntry.NodeType.CITY, "8")));
    }
  }

  @Test
  public void testInvalid() throws Exception
  {
    // The unknown element breaks the schema, yet the expected outcome is one info message naming
    // it and no errors.
    read("<city xmlns='http://yourshouter.com/api?v=1.5' id='6'><unknown/><name>Münster</name></city>",
        xml::unmarshal);
    assertEquals(1, result.info.size());
    assertTrue(result.info.iterator().next().contains("unknown"));
    assertTrue(result.errors.isEmpty());
  }

  @Test
  public void testJson() throws Exception
  {
    NodeData country = Factory.factory.createCountry();
    country.setSource(SOURCE);
    country.setId("2");
    // Puts the country into the map first so the JSON "//2/" reference resolves through the stage
    // lookup.
    handled.put(country.getUri(), country);
    JacksonMarshaller json = new JacksonMarshaller(SOURCE);
    Object city = read(
        "{\"@type\":\"CITY\",\"@id\":\"6\",\"name\":\"Münster\",\"country\":\"//2/\"}",
        json::unmarshal);
    assertEquals("Münster", ((CityData) city).getName());
    assertTrue(((CityData) city).getCountry() == country);
  }

  /** A type whose node list is empty is written as an empty array and read back. */
  @Test
  public void testJsonEmptyNodes() throws Exception
  {
    // Marshals a city whose node list for a new type is empty, then reads it back through the
    // stage.
    TypeInfo type = config.createType("circle");
    NodesInfo nodes = Factory.createNodes();
    nodes.setType(type);
    nodes.setNodes(new ArrayList<>());
    NodeData city = Factory.factory.createCity();
    city.setSource(SOURCE);
    city.setId("6");
    city.setNodes(Collections.singletonMap(type, nodes));
    JacksonMarshaller json = new JacksonMarshaller(SOURCE);
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    json.marshal(city, new StreamResult(os));
    NodeData read = (NodeData) read(os.toString("UTF-8"), json::unmarshal);
    // get(type) finds the entry only if reading maps the type name back to a key equal to this
    // TypeInfo. The list has to come back present and empty, not absent.
    assertTrue(((NodesInfo) read.getNodes().get(type)).getNodes().isEmpty());
  }
}
