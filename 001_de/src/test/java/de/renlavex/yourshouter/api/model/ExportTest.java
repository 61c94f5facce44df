/*
 * Exports test-data nodes through a registry of the detached, ref and flat models, then parses the
 * XML and JSON output back to check it. The three models share one JAXB marshaller and one Jackson
 * marshaller, both built in setUp. The node service finds nothing by name or URI, and it answers
 * every date query with all test dates. The export helper writes a single node on its own, and
 * wraps several nodes in a prolog and an epilog so they form one list document.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.detached.ModelDetached;
import de.renlavex.yourshouter.api.model.flat.ModelFlat;
import de.renlavex.yourshouter.api.model.ref.ModelRef;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Exports nodes of the test data through the registry of models: one node in each model as XML
 * and JSON, and a list as one document.
 */
public class ExportTest
{
  TestData data;
  ApiJaxb2Marshaller xml;
  Models models;


  @Before
  public void setUp() throws Exception
  {
    // Factory.factory is a static field, so it has to be set before TestData is built from it.
    Factory.factory = new DefaultModelFactory();
    data = new TestData(URI.create("http://events.example/api/"), Factory.factory);
    xml = new ApiJaxb2Marshaller();
    xml.setPackagesToScan(
        "de.renlavex.yourshouter.api.model.detached",
        "de.renlavex.yourshouter.api.model.flat",
        "de.renlavex.yourshouter.api.model.ref");
    // Spring's Jaxb2Marshaller builds its JAXB context in afterPropertiesSet, so this call must
    // come after the packages are set and before any marshalling.
    xml.afterPropertiesSet();
    JacksonMarshaller json = new JacksonMarshaller(data.source);
    // Name and URI lookups return empty streams. findDates hands back a fresh list of every test
    // date for any event, which is the count checked in testOneNode.
    Storage.NodeService service = new Storage.NodeService()
    {
      public Stream find(DataEntry.NodeType type, String name) { return Stream.empty(); }
      public Stream find(DataEntry.NodeType type, URI uri) { return Stream.empty(); }
      public Stream find(DataEntry.NodeType type, GeoPlaceData parent, String name) { return Stream.empty(); }
      public List findDates(EventData event) { return new ArrayList<>(data.dates.values()); }
    };
    models = new Models(service, new ModelDetached(xml, json), new ModelRef(xml, json), new ModelFlat(xml, json));
  }

  /**
   * Exactly one node is serialized bare, with no prolog or epilog. Zero nodes or several take the
   * list branch, so passing two nodes gives the list root checked in testList.
   */
  byte[] export(URI model, Storage.Format format, NodeData... nodes)
  {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Model.Export export = models.getModel(model).export(format, os);
    if (nodes.length == 1)
      export.serialize(nodes[0]);
    else
    {
      export.writeProlog();
      for (NodeData node : nodes)
        export.serialize(node);
      export.writeEpilog();
    }
    return os.toByteArray();
  }

  static Element parse(byte[] xml) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, DOM returns null from getNamespaceURI and getLocalName, and
    // every assertion on them would fail.
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
  }

  static Element child(Element parent, String name)
  {
    // Searches all descendants, not just direct children, in the parent's namespace, and returns
    // the first match. The result is null if nothing matches.
    return (Element) parent.getElementsByTagNameNS(parent.getNamespaceURI(), name).item(0);
  }


  @Test
  public void testOneNode() throws Exception
  {
    NodeData city = (NodeData) data.city;

    // detached: a reference is the untyped URI of the referenced node
    Element detached = parse(export(ModelDetached.URI, Storage.Format.XML, city));
    assertEquals(ModelDetached.NAMESPACE, detached.getNamespaceURI());
    assertEquals("city", detached.getLocalName());
    assertEquals("6", detached.getAttribute("id"));
    assertEquals("Münster", child(detached, "name").getTextContent());
    assertEquals("//2/@2", child(detached, "country").getTextContent());

    // ref and flat: a reference carries id and version as attributes and the name as text
    for (URI model : new URI[] { ModelRef.URI, ModelFlat.URI })
    {
      Element root = parse(export(model, Storage.Format.XML, city));
      // Each model is checked against its own URI string, so ref and flat output must each carry
      // their own namespace.
      assertEquals(models.getModel(model).getUri().toString(), root.getNamespaceURI());
      Element country = child(root, "country");
      assertEquals("2", country.getAttribute("id"));
      assertEquals("Deutschland", country.getTextContent());
    }

    // ref: an event carries its dates
    Element event = parse(export(ModelRef.URI, Storage.Format.XML, (NodeData) data.event));
    // Equal only because the stub's findDates returns every date in data.dates for this event.
    assertEquals(data.dates.size(), event.getElementsByTagNameNS(ModelRef.NAMESPACE, "date").getLength());

    // the same through the serializer that picks the model by name
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Selects the model by the enum constant instead of through the registry, and must still
    // produce the flat namespace.
    new XmlSerializer(xml).serialize(city, XmlSerializer.Model.FLAT, os);
    assertEquals(ModelFlat.NAMESPACE, parse(os.toByteArray()).getNamespaceURI());

    JsonNode json = new ObjectMapper().readTree(export(ModelDetached.URI, Storage.Format.JSON, city));
    assertEquals("CITY", json.get("@type").asText());
    assertEquals("Münster", json.get("name").asText());
    assertEquals("//2/@2", json.get("country").asText());
  }

  @Test
  public void testList() throws Exception
  {
    NodeData[] nodes = { (NodeData) data.country, (NodeData) data.city };

    Element list = parse(export(ModelRef.URI, Storage.Format.XML, nodes));
    assertEquals("list", list.getLocalName());
    assertEquals(ModelRef.NAMESPACE, list.getNamespaceURI());
    // The casts hold only while the list output has no whitespace text nodes between its elements.
    assertEquals("country", ((Element) list.getFirstChild()).getLocalName());
    assertEquals("city", ((Element) list.getLastChild()).getLocalName());

    JsonNode json = new ObjectMapper().readTree(export(ModelFlat.URI, Storage.Format.JSON, nodes));
    // On a JSON array, size counts the elements, so two nodes give 2.
    assertEquals(2, json.size());
    assertEquals("COUNTRY", json.get(0).get("@type").asText());
    assertEquals("CITY", json.get(1).get("@type").asText());
  }

  /**
   * A date's state may name a subunit; every model writes it as a subunit reference (ref and flat
   * inside the date's event).
   */
  @Test
  public void testStateWithSubunit() throws Exception
  {
    ((DateData) data.dateWithVenue).getNodeState().setNode(data.subunit);
    for (URI model : new URI[] { ModelDetached.URI, ModelRef.URI, ModelFlat.URI })
    {
      // The == on URIs works because the loop iterates over these same constants. The detached
      // model exports the date itself, while ref and flat export the event and find the state
      // nested inside its date.
      Object node = model == ModelDetached.URI ? data.dateWithVenue : data.event;
      Element state = child(parse(export(model, Storage.Format.XML, (NodeData) node)), "state");
      assertNotNull(model.toString(), child(state, "subunit"));
    }
  }
}
