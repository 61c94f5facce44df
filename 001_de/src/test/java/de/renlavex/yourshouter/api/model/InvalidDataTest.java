/*
 * Feeds malformed or schema-violating XML files through a schema-validating JAXB marshaller and
 * checks how many errors, warnings and info messages were recorded, which nodes reached storage,
 * and what object came back. setUp opens a storage stage wired to this test: stored nodes land in
 * the shared inline map, node lookups are answered from that map or with the fixture exhibition,
 * and every message goes to the RecordingErrorHandler. Inputs that break well-formedness are
 * expected to throw XmlMappingException with one error and nothing stored. Schema or value
 * problems are expected to be tolerated: parsing goes on, the bad value becomes null, and the
 * problem is reported as a warning or info message.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.net.URI;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.oxm.XmlMappingException;

/**
 * Uses the plain JUnit 4 runner, which builds a new instance for each test method, so the
 * constructor and field initialisers run again before every test.
 */
@RunWith(BlockJUnit4ClassRunner.class)
public class InvalidDataTest
{
  /**
   * Logs a start marker and every recorded message at debug level, so a failing count can be
   * matched with the messages that produced it.
   */
  private static final Logger LOG = LoggerFactory.getLogger(InvalidDataTest.class);


  /**
   * Built in the constructor with the three model packages and schemas, so every unmarshal call is
   * checked against those schemas.
   */
  ApiJaxb2Marshaller xml;
  /**
   * Gets every error, warning and info message that the stage opened in setUp reports; the
   * assertions count its three lists.
   */
  RecordingErrorHandler result;
  /**
   * Filled by the StorageHandler in setUp, keyed by each node's URI string; its size shows how
   * many nodes parsing handed to storage.
   */
  final Map<String, NodeData> inline = new HashMap<>();
  /**
   * Built in setUp from the same source and name that config.getType receives, so parsed link
   * types are expected to equal it.
   */
  TypeInfo type_homepage;
  TypeInfo type_email;
  /**
   * Returned by the node repository for every EXHIBITION URI, so a reference to any exhibition
   * resolves to this one instance.
   */
  ExhibitionData exhibition;


  /**
   * Three unknown tags each give one info message, not a warning or error, and parsing still
   * stores three nodes: the event, a date and its location.
   */
  @Test
  public void testValidationUnknownTags() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/unknown-tags.xml")));

    // The same pattern runs in every test: log the messages of one severity, then assert how many
    // there are.
    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(3, result.info.size());

    Assert.assertEquals(3, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("X", event.getId());
    // Passes only if the returned root is the same (equal) node that the handler stored under its
    // URI.
    Assert.assertEquals(event, inline.get("http://TEST/EVENT/X/"));

    // The date is looked up by a key built from its date value, so getting it back confirms the
    // nested node was stored on its own.
    DateData date = (DateData)inline.get("http://TEST/DATE/20151112/");
    Assert.assertNotNull(date);
    Assert.assertEquals(LocalDate.parse("2015-11-12"), date.getDate());
    Assert.assertNotNull(date.getLocation());
    Assert.assertEquals("Y", date.getLocation().getId());
    // The location nested in the date must be parsed as full LocationData, not just a reference,
    // because the cast below and the address check depend on it.
    Assert.assertTrue(date.getLocation() instanceof LocationData);

    LocationData location = (LocationData)date.getLocation();
    Assert.assertNotNull(location.getAddress());
  }

  /**
   * An unknown tag before the known children must not stop the following siblings from being read:
   * name "An Event" still arrives, with one info message.
   */
  @Test
  public void testValidationUnknownTagFirst() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/unknown-tag-first.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(1, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("X", event.getId());
    Assert.assertEquals("An Event", event.getName());
    Assert.assertEquals(event, inline.get("http://TEST/EVENT/X/"));
  }

  /**
   * Same as the previous case with the unknown tag after the known children, which checks that
   * parsing continues to the end of the root.
   */
  @Test
  public void testValidationUnknownTagLast() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/unknown-tag-last.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(1, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("X", event.getId());
    Assert.assertEquals("An Event", event.getName());
    Assert.assertEquals(event, inline.get("http://TEST/EVENT/X/"));
  }

  /**
   * Children out of schema order give two info messages and no warnings, and every child, prices
   * included, must still be mapped.
   */
  @Test
  public void testValidationWrongOrder() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/wrong-order.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(2, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("X", event.getId());
    Assert.assertEquals("An Event", event.getName());
    Assert.assertEquals("Teaser", event.getTeaser());
    Assert.assertEquals("Text", event.getText());
    Assert.assertNotNull("Event.prices must not be null!", event.getPrices());
    Assert.assertEquals(1, event.getPrices().size());
    PriceInfo price = (PriceInfo) event.getPrices().get(0);
    Assert.assertNotNull("Price must not be null!", price);
    Assert.assertEquals("Freitext", price.getText());
    // The price value is compared as a boxed Double, because getValue can return null, as the
    // wrong-type test shows.
    Assert.assertEquals(new Double(1d), price.getValue());
    Assert.assertEquals(event, inline.get("http://TEST/EVENT/X/"));
  }

  /**
   * Broken well-formedness cannot be recovered: unmarshal must throw, the handler gets exactly one
   * error, and no node may reach storage.
   */
  @Test
  public void testValidationTagClosedWrong() throws Exception
  {
    LOG.info("<-- start of test-case");

    try
    {
      // If this returns at all, the next line fails the test, so only the catch path can pass.
      Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/tag-closed-wrong.xml")));
      LOG.debug("unparseable XML was parsed to {}", object);
      Assert.fail("The XML should be unparseable!");
    }
    catch(XmlMappingException e)
    {
      LOG.debug("expected exception: {}", e.toString());
    }

    // These counts are checked after the catch, so they show what the error handler recorded
    // before the exception was thrown.
    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(1, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(0, inline.size());
  }

  /**
   * An element that is never closed is expected to fail the same way: one error, an exception, an
   * empty inline map.
   */
  @Test
  public void testValidationTagUnclosed() throws Exception
  {
    LOG.info("<-- start of test-case");

    try
    {
      Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/tag-unclosed.xml")));
      LOG.debug("unparseable XML was parsed to {}", object);
      Assert.fail("The XML should be unparseable!");
    }
    catch(XmlMappingException e)
    {
      LOG.debug("expected exception: {}", e.toString());
    }

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(1, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(0, inline.size());
  }

  /**
   * A closing tag without a matching opening tag; the expectations are the same as for the other
   * well-formedness failures.
   */
  @Test
  public void testValidationTagUnOpened() throws Exception
  {
    LOG.info("<-- start of test-case");

    try
    {
      Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/tag-unopened.xml")));
      LOG.debug("unparseable XML was parsed to {}", object);
      Assert.fail("The XML should be unparseable!");
    }
    catch(XmlMappingException e)
    {
      LOG.debug("expected exception: {}", e.toString());
    }

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(1, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(0, inline.size());
  }

  /**
   * Text where the schema allows none is tolerated with one info message, and the element's real
   * text content "Text" is still mapped.
   */
  @Test
  public void testValidationUnallowedText() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/unallowed-text.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(1, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("X", event.getId());
    Assert.assertEquals("An Event", event.getName());
    Assert.assertEquals("Text", event.getText());
    Assert.assertEquals(event, inline.get("http://TEST/EVENT/X/"));
  }

  /**
   * A second root element breaks well-formedness, so the expectations match the tag-closed-wrong
   * case.
   */
  @Test
  public void testValidationMultipleRoots() throws Exception
  {
    LOG.info("<-- start of test-case");

    try
    {
      Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/multiple-roots.xml")));
      LOG.debug("unparseable XML was parsed to {}", object);
      Assert.fail("The XML should be unparseable!");
    }
    catch(XmlMappingException e)
    {
      LOG.debug("expected exception: {}", e.toString());
    }

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(1, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(0, inline.size());
  }

  /**
   * An unparseable price value raises the only warning; the price is kept with a null value and
   * its free text, and the other two deviations are info messages.
   */
  @Test
  public void testValidationWrongType() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/validation/wrong-type.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(1, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(2, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("X", event.getId());
    Assert.assertEquals("An Event", event.getName());
    Assert.assertEquals("Teaser", event.getTeaser());
    Assert.assertNotNull("Event.prices must not be null!", event.getPrices());
    Assert.assertEquals(1, event.getPrices().size());
    PriceInfo price = (PriceInfo) event.getPrices().get(0);
    Assert.assertNotNull("Price must not be null!", price);
    Assert.assertNull("The value should be unparseable!", price.getValue());
    Assert.assertEquals("Freitext", price.getText());
    Assert.assertNotNull("The generator should have been parsed!", event.getGenerator());
    GeneratorData generator = event.getGenerator();
    // The event's generator is not stored inline; it is resolved through the node repository,
    // whose EXHIBITION case returns the fixture instance.
    Assert.assertEquals(exhibition, generator);
    Assert.assertEquals(event, inline.get("http://TEST/EVENT/X/"));
  }

  /**
   * An unusable link URI costs one warning, the event keeps its id and gets a null link, and the
   * event is still stored under its id.
   */
  @Test
  public void testUriNonsense() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/uri/nonsense.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(1, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    EventData event = (EventData)object;
    Assert.assertEquals("b938b0b4405958e54ff67ab7ffc83b2f01", event.getId());
    Assert.assertNull(event.getLink());
    Assert.assertEquals(event, inline.get(
        "http://TEST/EVENT/b938b0b4405958e54ff67ab7ffc83b2f01/"));
  }

  /**
   * A bad character in a homepage URI's authority gives one warning and a null link value, while
   * the relative location link and the e-mail entry parse normally.
   */
  @Test
  public void testUriIllegalCharacterInAuthority() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/uri/illegal-character-in-authority.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(1, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof LocationData);
    LocationData location = (LocationData)object;
    Assert.assertEquals("428159", location.getId());
    // The relative link keeps its percent-encoded spaces, so it is compared with a java.net.URI
    // built from the same escaped string.
    Assert.assertEquals(
        new URI("/veranstaltungskalender/La%20Cave%20Essen.html"),
        location.getLink());
    Assert.assertNotNull(location.getLinks());
    Assert.assertEquals(1, location.getLinks().size());
    LinkInfo link = (LinkInfo) location.getLinks().get(0);
    Assert.assertEquals(type_homepage, link.getType());
    // Only the broken URI value is dropped; the link entry stays, with its type, in the list.
    Assert.assertNull(link.getValue());
    Assert.assertNull(link.getExtra());
    Assert.assertNotNull(location.getEmails());
    Assert.assertEquals(1, location.getEmails().size());
    EmailInfo email = (EmailInfo) location.getEmails().get(0);
    Assert.assertEquals(type_email, email.getType());
    Assert.assertEquals("info@Cave101.de", email.getValue());
    Assert.assertNull(email.getExtra());
    Assert.assertEquals(location, inline.get(
        "http://TEST/LOCATION/428159/"));
  }

  /**
   * A doubled scheme prefix in the homepage URI is handled like the bad authority: one warning, a
   * null link value, everything else intact.
   */
  @Test
  public void testUriProtocolDoubled() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/uri/protocol-doubled.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(1, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(0, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof LocationData);
    LocationData location = (LocationData)object;
    Assert.assertEquals("428159", location.getId());
    Assert.assertEquals(
        new URI("/veranstaltungskalender/La%20Cave%20Essen.html"),
        location.getLink());
    Assert.assertNotNull(location.getLinks());
    Assert.assertEquals(1, location.getLinks().size());
    LinkInfo link = (LinkInfo) location.getLinks().get(0);
    Assert.assertEquals(type_homepage, link.getType());
    Assert.assertNull(link.getValue());
    Assert.assertNull(link.getExtra());
    Assert.assertNotNull(location.getEmails());
    Assert.assertEquals(1, location.getEmails().size());
    EmailInfo email = (EmailInfo) location.getEmails().get(0);
    Assert.assertEquals(type_email, email.getType());
    Assert.assertEquals("info@Cave101.de", email.getValue());
    Assert.assertNull(email.getExtra());
    Assert.assertEquals(location, inline.get(
        "http://TEST/LOCATION/428159/"));
  }

  /**
   * An opening-hours entry is expected to keep Monday and an 08:00 opening while its closing time
   * stays null, with one info message and no warning.
   */
  @Test
  public void testTimeInvalid() throws Exception
  {
    LOG.info("<-- start of test-case");

    Object object = xml.unmarshal(new StreamSource(TestData.get("/invalid/24h.xml")));

    for (String message : result.errors)
      LOG.debug("ERROR: {}", message);
    Assert.assertEquals(0, result.errors.size());
    for (String message : result.warnings)
      LOG.debug("WARNING: {}", message);
    Assert.assertEquals(0, result.warnings.size());
    for (String message : result.info)
      LOG.debug("INFO: {}", message);
    Assert.assertEquals(1, result.info.size());

    Assert.assertEquals(1, inline.size());

    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof ExhibitionData);
    // This local variable hides the exhibition field; it is the parsed root, not the fixture
    // instance the repository returns.
    ExhibitionData exhibition = (ExhibitionData)object;
    Assert.assertEquals("1387.954875000", exhibition.getId());
    Assert.assertNotNull(exhibition.getOpen());
    Assert.assertEquals(exhibition.getOpen().size(), 1);
    OpeningHoursInfo open = (OpeningHoursInfo) exhibition.getOpen().get(0);
    Assert.assertEquals(DayOfWeek.MONDAY, open.getDay());
    Assert.assertEquals(LocalTime.parse("08:00:00"), open.getOpen());
    Assert.assertNull(open.getClose());
    Assert.assertEquals(exhibition, inline.get(
        "http://TEST/EXHIBITION/1387.954875000/"));
  }


  // --- Testfixture ---

  public InvalidDataTest() throws Exception
  {
    // Runs once per test because the runner builds a new instance each time, so each test gets its
    // own marshaller and a new, empty error handler.
    xml = new ApiJaxb2Marshaller();
    xml.setPackagesToScan(
        "de.renlavex.yourshouter.api.model.detached",
        "de.renlavex.yourshouter.api.model.flat",
        "de.renlavex.yourshouter.api.model.ref");
    xml.setSchemas(
        new ClassPathResource("/detached.xsd"),
        new ClassPathResource("/flat.xsd"),
        new ClassPathResource("/ref.xsd"));
    // Must come after the packages and schemas are set, because it applies that configuration;
    // unmarshal depends on the result.
    xml.afterPropertiesSet();

    result = new RecordingErrorHandler();
  }

  /**
   * Opens a new storage stage before each test; tearDown closes it, so one test's stage never
   * reaches the next.
   */
  @Before
  public void setUp()
  {
    // Fails the test right away if a node arrives with an invalid URI, so a node is stored only
    // when its URI checks valid.
    StorageHandler handler = (node) ->
    {
      Uri uri = node.getUri();
      Assert.assertTrue("Invalid URI: " + uri, uri.isValid());
      inline.put(uri.toString(), node);
    };

    // Node lookups for exhibitions all get the fixture instance; every other type is answered only
    // from nodes this test already stored, otherwise with null.
    Storage.NodeRepository nodes = (uri) ->
    {
      switch (uri.getType())
      {
        case EXHIBITION:
          // Reads the field when called, not when the lambda is made, so the exhibition assigned
          // later in setUp is the one returned.
          return exhibition;
        default:
          return inline.get(uri.toString());
      }
    };

    final URI source = URI.create("http://TEST");

    Storage.Configuration config = new Storage.Configuration()
    {
      @Override
      public URI getSource()
      {
        return source;
      }

      // Builds a feature or type from the source and name on every call, and the equality checks
      // against type_homepage and type_email depend on this.
      public FeatureInfo getFeature(final String name)
      {
        return Factory.createFeature(source, name);
      }

      @Override
      public TypeInfo getType(final String name)
      {
        return Factory.createType(source, name);
      }

      // Returns no default node for any node type.
      public NodeData getDefault(DataEntry.NodeType type)
      {
        return null;
      }
    };
    // The two null arguments are passed unused here; the handler, repository, configuration and
    // error recorder are all wired to the fields above.
    Storage.openStage(nodes, null, config, handler, null, result);

    // Set after the stage is opened and before any Factory.create call, so the types and
    // exhibition below come from the default model factory.
    Factory.factory = new DefaultModelFactory();

    // Empties the map again before each test, so counts checked later include only nodes stored by
    // that test.
    inline.clear();
    type_homepage = Factory.createType(source, "Homepage");
    type_email = Factory.createType(source, "E-Mail");
    // Created last, so the repository lambda sees a new exhibition in every test.
    exhibition = Factory.createExhibition();
  }

  /**
   * Closes the stage opened in setUp, including after a failed test, so the next test can open a
   * new one.
   */
  @After
  public void tearDown()
  {
    Storage.closeStage();
  }
}
