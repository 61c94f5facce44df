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
    Factory.factory = new DefaultModelFactory();
    URI source = URI.create("http://model.rce:666/test/");
    Location location = new Location("7", "Zeche");
    location.setAddress(new Address("Hauptstr. 1", "44787", "Bochum"));
    Event event = new Event();
    event.setId("42");
    event.setName("Konzert");
    Date date1 = new Date();
    date1.setId("1");
    date1.setDate(LocalDate.parse("2015-11-12"));
    date1.setStart(ZonedDateTime.parse("2015-11-12T20:00+01:00[Europe/Berlin]"));
    date1.setLocation(location);
    Date date2 = new Date();
    date2.setId("2");
    date2.setDate(LocalDate.parse("2015-11-13"));
    date2.setLocation(location);

    Storage.NodeService<NodeData, EventData, DateData> service = new Storage.NodeService<NodeData, EventData, DateData>()
    {
      public Stream<NodeData> find(DataEntry.NodeType type, String name) { return Stream.empty(); }
      public Stream<NodeData> find(DataEntry.NodeType type, URI uri) { return Stream.empty(); }
      public Stream<NodeData> find(DataEntry.NodeType type, GeoPlaceData parent, String name) { return Stream.empty(); }
      public List<DateData> findDates(EventData event) { return Arrays.asList(date1, date2); }
    };
    Storage.Configuration<FeatureInfo, TypeInfo> config = new Storage.Configuration<FeatureInfo, TypeInfo>()
    {
      public URI getSource() { return source; }
      public FeatureInfo getFeature(String name) { return null; }
      public TypeInfo getType(String name) { return new Type(source, name); }
      public NodeData getDefault(DataEntry.NodeType type) { return null; }
    };
    Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
    marshaller.setPackagesToScan("de.renlavex.yourshouter.api.model.rce");
    marshaller.setMarshallerProperties(Collections.singletonMap(Marshaller.JAXB_FRAGMENT, Boolean.TRUE));
    marshaller.afterPropertiesSet();
    ModelRce model = new ModelRce(marshaller, service, config, 1L, 2L, "Title", "Name", "Supply",
        "supply@test.example", "666", null, null, null, 119L, null, null,
        Clock.fixed(Instant.parse("2018-03-21T19:12:00.00Z"), ZoneId.of("Europe/Berlin")));

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Model.Export export = model.export(Storage.Format.XML, EVENT, LOCATION);
    export.setOutputStream(os);
    export.writeProlog();
    Stream.<NodeData>of(location, event).flatMap(export::prepare).forEach(export::serialize);
    export.writeEpilog();

    DocumentBuilderFactory builder = DocumentBuilderFactory.newInstance();
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document document = builder.newDocumentBuilder().parse(new ByteArrayInputStream(os.toByteArray()));
    XPath xpath = XPathFactory.newInstance().newXPath();
    Assert.assertEquals("21.03.2018", xpath.evaluate("/RCEMEDIEN.EVENTS/ORIGIN/CREATED", document));
    // The location is not exported on its own but as the address of the event
    Assert.assertEquals("1", xpath.evaluate("count(//EVENTLIST/*)", document));
    Assert.assertEquals("42", xpath.evaluate("//EVENTLIST/EVENT/@id", document));
    Assert.assertEquals("Konzert", xpath.evaluate("//EVENT/NAME", document));
    Assert.assertEquals("7", xpath.evaluate("//EVENT/ADDRESSLIST/ADDRESS/@id", document));
    Assert.assertEquals("Hauptstr. 1", xpath.evaluate("//EVENT/ADDRESSLIST/ADDRESS/STREET", document));
    Assert.assertEquals("2", xpath.evaluate("count(//EVENT/DATELIST/DATE)", document));
    Assert.assertEquals("1", xpath.evaluate("//EVENT/DATELIST/DATE[1]/@hashid", document));
    Assert.assertEquals("2015-11-13", xpath.evaluate("//EVENT/DATELIST/DATE[2]/STARTDATE", document));
  }
}
