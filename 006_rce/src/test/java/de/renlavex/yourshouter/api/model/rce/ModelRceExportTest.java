/*
 * Tests the RCE export by building a location, event and date objects in memory, running them
 * through ModelRce, parsing the output into a DOM and checking single values with XPath. Every
 * test gets its model from model(), which sets the static Factory.factory and wires in a node
 * service whose findDates hands the same date list to every event. Dates reach the export only
 * through that service, never through the event itself. export() calls the export in a fixed
 * order: output stream, prolog, prepare and serialize for each node, then epilog.
 */
package de.renlavex.yourshouter.api.model.rce;

import de.renlavex.yourshouter.api.model.Address;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.Location;
import de.renlavex.yourshouter.api.model.Model;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Type;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.EVENT;
import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.LOCATION;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.w3c.dom.Document;

/**
 * Exports one event with two dates at one location and checks a few elements of the RCE XML.
 */
public class ModelRceExportTest
{
  @Test
  public void testEventExport() throws Exception
  {
    Location location = location("7", "Hauptstr. 1");
    Event event = event("42");
    Date date1 = date("1", "2015-11-12", location);
    // Only the first date gets a start time, so the second one carries just its day.
    date1.setStart(ZonedDateTime.parse("2015-11-12T20:00+01:00[Europe/Berlin]"));
    Date date2 = date("2", "2015-11-13", location);
    Document document = export(Arrays.asList(date1, date2), location, event);

    XPath xpath = XPathFactory.newInstance().newXPath();
    // The expected date comes from the fixed clock in model(): 2018-03-21T19:12Z in Europe/Berlin
    // is 20:12 on the same day.
    Assert.assertEquals("21.03.2018", xpath.evaluate("/RCEMEDIEN.EVENTS/ORIGIN/CREATED", document));
    // The location is not exported on its own but as the address of the event
    Assert.assertEquals("1", xpath.evaluate("count(//EVENTLIST/*)", document));
    Assert.assertEquals("42", xpath.evaluate("//EVENTLIST/EVENT/@id", document));
    Assert.assertEquals("Konzert", xpath.evaluate("//EVENT/NAME", document));
    Assert.assertEquals("7", xpath.evaluate("//EVENT/ADDRESSLIST/ADDRESS/@id", document));
    Assert.assertEquals("Hauptstr. 1", xpath.evaluate("//EVENT/ADDRESSLIST/ADDRESS/STREET", document));
    Assert.assertEquals("2", xpath.evaluate("count(//EVENT/DATELIST/DATE)", document));
    // The date's id comes out as the hashid attribute, and the dates keep the order of the list
    // given to export.
    Assert.assertEquals("1", xpath.evaluate("//EVENT/DATELIST/DATE[1]/@hashid", document));
    Assert.assertEquals("2015-11-13", xpath.evaluate("//EVENT/DATELIST/DATE[2]/STARTDATE", document));
  }

  /**
   * An event at two locations is split into one part per location, each with its own dates and
   * address.
   */
  @Test
  public void testEventAtTwoLocations() throws Exception
  {
    Location location7 = location("7", "Hauptstr. 1");
    Location location8 = location("8", "Ring 2");
    // Only the event is passed as a node, so both locations reach the output through the dates
    // alone.
    Document document = export(Arrays.asList(
        date("4", "2015-11-12", location7), date("5", "2015-11-13", location8)), event("44"));

    XPath xpath = XPathFactory.newInstance().newXPath();
    // Each row holds the expected part id (event id, a dot, then location id), the hashid of its
    // one date and the street of its address.
    for (String[] part : new String[][] { { "44.7", "4", "Hauptstr. 1" }, { "44.8", "5", "Ring 2" } })
    {
      String event = "//EVENT[@id='" + part[0] + "']";
      // The part id is the assertion message, so a failure names the part that broke.
      Assert.assertEquals(part[0], "1", xpath.evaluate("count(" + event + "/DATELIST/DATE)", document));
      Assert.assertEquals(part[0], part[1], xpath.evaluate(event + "/DATELIST/DATE/@hashid", document));
      Assert.assertEquals(part[0], part[2], xpath.evaluate(event + "/ADDRESSLIST/ADDRESS/STREET", document));
    }
  }

  private static Location location(String id, String street)
  {
    // All locations share the same name, postal code and city, so only the id and street tell them
    // apart in the output.
    Location location = new Location(id, "Zeche");
    location.setAddress(new Address(street, "44787", "Bochum"));
    return location;
  }

  private static Event event(String id)
  {
    Event event = new Event();
    event.setId(id);
    event.setName("Konzert");
    return event;
  }

  private static Date date(String id, String day, Location location)
  {
    Date date = new Date();
    date.setId(id);
    date.setDate(LocalDate.parse(day));
    date.setLocation(location);
    return date;
  }

  /**
   * A whole address document written through JAXB carries the configured phone in its ORIGIN.
   */
  @Test
  public void testOriginPhone() throws Exception
  {
    ModelRce model = model(Collections.emptyList());
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The address document is marshalled directly through the model's marshaller, bypassing the
    // export, and it has no entries.
    model.marshaller.marshal(new RceMedienAddress(model, Collections.emptyList()), new StreamResult(os));
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(os.toByteArray()));
    // The expected value is the "666" string passed right after the e-mail address in model().
    Assert.assertEquals("666", XPathFactory.newInstance().newXPath().evaluate("//ORIGIN/PHONE", document));
  }

  /**
   * Exports the nodes as events and locations with a service that gives the dates for every
   * event.
   */
  private static Document export(List<DateData> dates, NodeData... nodes) throws Exception
  {
    ModelRce model = model(dates);
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Only EVENT and LOCATION nodes are exported, in XML format.
    Model.Export export = model.export(Storage.Format.XML, EVENT, LOCATION);
    export.setOutputStream(os);
    export.writeProlog();
    // flatMap is needed because prepare can turn one node into several parts, as with the event
    // split per location. Each part is then serialized between the prolog and epilog.
    Stream.of(nodes).flatMap(export::prepare).forEach(export::serialize);
    export.writeEpilog();

    DocumentBuilderFactory builder = DocumentBuilderFactory.newInstance();
    // This Xerces feature stops the parser from loading any external DTD the output declares.
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return builder.newDocumentBuilder().parse(new ByteArrayInputStream(os.toByteArray()));
  }

  /** The model with a service that gives the dates for every event. */
  private static ModelRce model(List<DateData> dates) throws Exception
  {
    // This sets static state, so every test replaces the factory for the whole JVM.
    Factory.factory = new DefaultModelFactory();
    URI source = URI.create("http://model.rce:666/test/");
    // The find methods return empty streams, so no lookup by name or URI ever finds a node.
    // findDates ignores its event and returns the same list.
    Storage.NodeService<NodeData, EventData, DateData> service = new Storage.NodeService<NodeData, EventData, DateData>()
    {
      public Stream<NodeData> find(DataEntry.NodeType type, String name) { return Stream.empty(); }
      public Stream<NodeData> find(DataEntry.NodeType type, URI uri) { return Stream.empty(); }
      public Stream<NodeData> find(DataEntry.NodeType type, GeoPlaceData parent, String name) { return Stream.empty(); }
      public List<DateData> findDates(EventData event) { return dates; }
    };
    Storage.Configuration<FeatureInfo, TypeInfo> config = new Storage.Configuration<FeatureInfo, TypeInfo>()
    {
      public URI getSource() { return source; }
      public FeatureInfo getFeature(String name) { return null; }
      // Every type name becomes a new Type under the test source, and features are always null.
      public TypeInfo getType(String name) { return new Type(source, name); }
      public NodeData getDefault(DataEntry.NodeType type) { return null; }
    };
    Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
    marshaller.setPackagesToScan("de.renlavex.yourshouter.api.model.rce");
    // With JAXB_FRAGMENT set, a marshalled piece carries no XML declaration of its own, so it can
    // sit inside the document framed by writeProlog and writeEpilog.
    marshaller.setMarshallerProperties(Collections.singletonMap(Marshaller.JAXB_FRAGMENT, Boolean.TRUE));
    // Jaxb2Marshaller builds its JAXB context here, and it cannot marshal before this call.
    marshaller.afterPropertiesSet();
    ModelRce model = new ModelRce(marshaller, service, config, 1L, 2L, "Title", "Name", "Supply",
        "supply@test.example", "666", null, null, null, 119L, null, null,
        Clock.fixed(Instant.parse("2018-03-21T19:12:00.00Z"), ZoneId.of("Europe/Berlin")));
    return model;
  }
}
