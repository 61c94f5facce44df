/*
 * Drives XML fixtures through ApiJaxb2Marshaller.stage and asserts how references between the
 * unmarshalled nodes were resolved. Each test calls a handle method, which reads one classpath
 * fixture through unmarshal and createSourceFactory and checks the returned object. The test then
 * asserts the counts and contents of six shared recordings: the injected handled map plus the
 * missing, incomplete, errors, warnings and info collections, which this class only reads and
 * clears. setUp builds the node type and the absolute Uris while a storage stage is open. tearDown
 * empties the recordings and the config so one test's results do not leak into the next.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.detached.DetachedNodeList;
import de.renlavex.yourshouter.api.model.flat.FlatNodeList;
import de.renlavex.yourshouter.api.model.ref.RefNode;
import de.renlavex.yourshouter.api.model.ref.RefNodeList;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.FeatureIdentifier;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.LocalizedNamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.NamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.NodeWithUriIdentifier;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;
import de.renlavex.yourshouter.api.storage.UriIdentifier;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Abstract, so these tests run only through a concrete subclass, and every handle and check method
 * is public and can be overridden there. Within this class the cases differ only in the fixture
 * path, the pending flag and the expected recordings.
 */
public abstract class ReferencesResolutionTest
{
  /**
   * Progress is logged at info level and each recording entry at debug level.
   */
  private final static Logger LOG = LoggerFactory.getLogger(ReferencesResolutionTest.class);

  @Autowired
  public URI source;
  /**
   * Not injected. setUp sets it through config.createType("circle"), and testSelfReference uses it
   * as the key into a node's getNodes() map.
   */
  public TypeInfo type;

  /**
   * Reference nodes from the nested configuration. Tests compare resolved references against them
   * with equals; for example, a resolved location's city must equal the city bean with id 3.
   */
  @Autowired
  public RegionData region;
  @Autowired
  public CountryData country;
  @Autowired
  public StateData state;
  @Autowired
  public CityData city;
  @Autowired
  public DistrictData district;
  @Autowired
  public CategoryData category;
  @Autowired
  public MediaData media;
  /**
   * Absolute node Uris built in setUp from paths of the form /TYPE/id/. They are the keys looked
   * up in handled and the values wrapped in identifiers for the missing and incomplete checks.
   */
  public Uri location_1;
  public Uri location_2;
  public Uri location_4;
  public Uri location_5;
  public Uri location_6;
  public Uri location_7;
  public Uri location_8;
  public Uri location_9;
  public Uri location_10;
  public Uri event_2;
  public Uri event_3;
  public Uri date_11;
  public Uri date_12;
  public Uri date_13;
  public Uri date_14;
  public Uri country_1;
  public Uri custom_1;
  public Uri category_1;
  public Uri city_3;
  public Uri media_1;

  /**
   * The shared TreeMap bean from the nested configuration, keyed by node Uri. Tests look nodes up
   * here to check their fields and to compare them with returned objects and with each other's
   * references. The size assertions treat it as the set of fully resolved nodes of one run.
   */
  @Autowired
  public Map<Uri, NodeData> handled;
  /**
   * Identifiers of referenced features, types or nodes that could not be found. A TreeSet keeps
   * one copy of equal identifiers and needs them to be mutually comparable, so the asserted sizes
   * count distinct identifiers.
   */
  public final Set<Identifier>                missing   = new TreeSet<>();
  /**
   * Maps the Uri of each node that still has unresolved references to the identifiers it lacks. In
   * testIncompleteTypeMissing, the set under event 3 holds two of them.
   */
  public final Map<Uri, Set<Identifier>>      incomplete= new TreeMap<>();
  /**
   * Messages are kept in sorted sets, so an identical message reported twice counts only once in
   * the size assertions.
   */
  public final Set<String>                    errors    = new TreeSet<>();
  public final Set<String>                    warnings  = new TreeSet<>();
  public final Set<String>                    info      = new TreeSet<>();

  /**
   * The bean methods of the nested configuration create their nodes through Factory.factory, so
   * this default factory has to be in place before they run.
   */
  static
  {
    Factory.factory = new DefaultModelFactory();
  }

  /**
   * Repository, service and config are handed to Storage.openStage in setUp.
   */
  @Autowired
  public Storage.NodeRepository nodeRepository;
  @Autowired
  public Storage.NodeService    nodeService;
  @Autowired
  public TestConfiguration      config;
  /**
   * Package-private and used only by unmarshal.
   */
  @Autowired
  ApiJaxb2Marshaller            marshaller;

  /**
   * Reads the flat fixture and expects complete resolution: 14 handled nodes, made up of nine
   * locations, event 3 and dates 11 to 14 (9 + 1 + 4 = 14), with nothing missing, incomplete or
   * reported.
   */
  @Test
  public void testFlat() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleFlat();

    // The recordings are logged before any assertion, so when a count fails, the entries behind it
    // can be found in the debug log.
    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    // Empty message sets together with empty missing and incomplete collections mean every
    // reference in the fixture was resolved.
    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 14, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
    Assert.assertTrue(location_2 + " was not handled", handled.containsKey(location_2));
    Assert.assertTrue(event_3    + " was not handled", handled.containsKey(event_3));
    Assert.assertTrue(date_11     + " was not handled", handled.containsKey(date_11));
    Assert.assertTrue(location_4 + " was not handled", handled.containsKey(location_4));
    Assert.assertTrue(date_12     + " was not handled", handled.containsKey(date_12));
    Assert.assertTrue(location_5 + " was not handled", handled.containsKey(location_5));
    Assert.assertTrue(date_13     + " was not handled", handled.containsKey(date_13));
    Assert.assertTrue(location_6 + " was not handled", handled.containsKey(location_6));
    Assert.assertTrue(date_14     + " was not handled", handled.containsKey(date_14));
    Assert.assertTrue(location_7 + " was not handled", handled.containsKey(location_7));
    Assert.assertTrue(location_8 + " was not handled", handled.containsKey(location_8));
    Assert.assertTrue(location_9 + " was not handled", handled.containsKey(location_9));
    Assert.assertTrue(location_10 + " was not handled", handled.containsKey(location_10));

    // These checks read nodes straight from handled, so they rely on the key assertions above
    // having passed.
    checkLocations();
    checkEvents();
    checkDates();
  }

  /**
   * Same expectations as testFlat, but for the detached fixture. Only the shape of the returned
   * list differs; see checkResultDetached.
   */
  @Test
  public void testDetached() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleDetached();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 14, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
    Assert.assertTrue(location_2 + " was not handled", handled.containsKey(location_2));
    Assert.assertTrue(event_3    + " was not handled", handled.containsKey(event_3));
    Assert.assertTrue(date_11     + " was not handled", handled.containsKey(date_11));
    Assert.assertTrue(location_4 + " was not handled", handled.containsKey(location_4));
    Assert.assertTrue(date_12     + " was not handled", handled.containsKey(date_12));
    Assert.assertTrue(location_5 + " was not handled", handled.containsKey(location_5));
    Assert.assertTrue(date_13     + " was not handled", handled.containsKey(date_13));
    Assert.assertTrue(location_6 + " was not handled", handled.containsKey(location_6));
    Assert.assertTrue(date_14     + " was not handled", handled.containsKey(date_14));
    Assert.assertTrue(location_7 + " was not handled", handled.containsKey(location_7));
    Assert.assertTrue(location_8 + " was not handled", handled.containsKey(location_8));
    Assert.assertTrue(location_9 + " was not handled", handled.containsKey(location_9));
    Assert.assertTrue(location_10 + " was not handled", handled.containsKey(location_10));

    checkLocations();
    checkEvents();
    checkDates();
  }

  /**
   * The fixture holds locations only. The nine handled nodes are exactly the nine location Uris,
   * so only checkLocations applies.
   */
  @Test
  public void testRefLocations() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleRefLocations();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    // Nine handled nodes: locations 1, 2 and 4 to 10, with no events or dates.
    Assert.assertEquals("wrong number of handled nodes", 9, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
    Assert.assertTrue(location_2 + " was not handled", handled.containsKey(location_2));
    Assert.assertTrue(location_4 + " was not handled", handled.containsKey(location_4));
    Assert.assertTrue(location_5 + " was not handled", handled.containsKey(location_5));
    Assert.assertTrue(location_6 + " was not handled", handled.containsKey(location_6));
    Assert.assertTrue(location_7 + " was not handled", handled.containsKey(location_7));
    Assert.assertTrue(location_8 + " was not handled", handled.containsKey(location_8));
    Assert.assertTrue(location_9 + " was not handled", handled.containsKey(location_9));
    Assert.assertTrue(location_10 + " was not handled", handled.containsKey(location_10));

    checkLocations();
  }

  /**
   * Events and dates only: five handled nodes, event 3 plus dates 11 to 14.
   */
  @Test
  public void testRefEvents() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleRefEvents();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 5, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(event_3    + " was not handled", handled.containsKey(event_3));
    Assert.assertTrue(date_11     + " was not handled", handled.containsKey(date_11));
    Assert.assertTrue(date_12     + " was not handled", handled.containsKey(date_12));
    Assert.assertTrue(date_13     + " was not handled", handled.containsKey(date_13));
    Assert.assertTrue(date_14     + " was not handled", handled.containsKey(date_14));

    checkEvents();

    // Locations are not among the five recorded nodes, yet checkDates looks them up in handled
    // under locations 4 to 7. They are therefore taken from the dates themselves, pairing date 11
    // with location 4 up to date 14 with location 7, which is the same pairing checkDates expects.
    handled.put(location_4, ((Date)handled.get(date_11)).getLocation());
    handled.put(location_5, ((Date)handled.get(date_12)).getLocation());
    handled.put(location_6, ((Date)handled.get(date_13)).getLocation());
    handled.put(location_7, ((Date)handled.get(date_14)).getLocation());

    checkDates();
  }

  /**
   * Reads ref-events.xml again but expects nothing to be handled: locations 4 to 7 are missing and
   * five nodes are incomplete, of which only the four dates are checked by key.
   */
  @Test
  public void testRefUncompleteEvents() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleRefUncompleteEvents();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    // In every failing case in this class, the expected error count equals missing plus
    // incomplete: 4 + 5 = 9 here, and 1 + 1 = 2 in the four other incomplete tests.
    Assert.assertEquals("wrong number of errors", 9, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    // The incomplete dates are not recorded as handled, so the map stays empty.
    Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 4, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",5,incomplete.size());

    Assert.assertTrue("/LOCATION/4/ should be missing", missing.contains(new UriIdentifier(location_4)));
    Assert.assertTrue("/LOCATION/5/ should be missing", missing.contains(new UriIdentifier(location_5)));
    Assert.assertTrue("/LOCATION/6/ should be missing", missing.contains(new UriIdentifier(location_6)));
    Assert.assertTrue("/LOCATION/7/ should be missing", missing.contains(new UriIdentifier(location_7)));
    Assert.assertTrue("/DATE/11/ should be incomplete", incomplete.containsKey(date_11));
    Assert.assertTrue("/DATE/12/ should be incomplete", incomplete.containsKey(date_12));
    Assert.assertTrue("/DATE/13/ should be incomplete", incomplete.containsKey(date_13));
    Assert.assertTrue("/DATE/14/ should be incomplete", incomplete.containsKey(date_14));
  }

  /**
   * Event 3 refers to itself through a node list stored under the type created in setUp. This case
   * has one handled node and no recordings.
   */
  @Test
  public void testSelfReference() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleSelfReference();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    NodeData node = handled.get(event_3);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("3", node.getId());
    Assert.assertEquals(NodeType.EVENT, node.getNodeType());
    Assert.assertNotNull(node.getNodes());
    // Exactly one entry in the node map, stored under this.type.
    Assert.assertEquals(1, node.getNodes().size());
    Assert.assertTrue(node.getNodes().get(this.type) instanceof NodesInfo);
    NodesInfo nodes = (NodesInfo) node.getNodes().get(this.type);
    Assert.assertNotNull(nodes);
    Assert.assertEquals(1, nodes.getNodes().size());
    Assert.assertEquals(node, nodes.getNodes().get(0));
    // Identity as well as equality: the single list entry must be the very node that contains it,
    // so an equal but distinct copy would fail here.
    Assert.assertTrue(node == nodes.getNodes().get(0));
  }

  /**
   * Two events and two dates that refer to one another give four handled nodes, whose contents
   * checkCircle verifies.
   */
  @Test
  public void testCircleA() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleCircleA();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 4, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    checkCircle();
  }

  /**
   * Same four nodes as testCircleA, but gathered across several staged reads; see handleCircleB.
   */
  @Test
  public void testCircleB() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleCircleB();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 4, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    checkCircle();
  }

  /**
   * Category referenced by name only. The single handled event must end up with exactly one
   * category, equal to the category bean with id 1.
   */
  @Test
  public void testResolveCategoryByName() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleResolveCategoryByName();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
    EventData event = (EventData) handled.get(event_3);
    Assert.assertNotNull(event);
    Assert.assertNotNull(event.getCategories());
    Assert.assertEquals(1, event.getCategories().size());
    // The categories are read through an iterator, so this checks only that the single element
    // equals the bean.
    Assert.assertEquals(category, event.getCategories().iterator().next());
  }

  /**
   * A location whose city is given by name and country. The resolved city must equal the city
   * bean, which is also one of the defaults passed to the config.
   */
  @Test
  public void testResolveCityByNameAndCountry() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleResolveCityByNameAndCountry();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
    LocationData location = (LocationData) handled.get(location_1);
    Assert.assertNotNull(location);
    Assert.assertNotNull(location.getCity());
    Assert.assertEquals(city, location.getCity());
  }

  @Test
  public void testResolveMediaByUri() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleResolveMediaByUri();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 0, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",0,incomplete.size());

    Assert.assertTrue(custom_1 + " was not handled", handled.containsKey(custom_1));
    CustomData custom = (CustomData) handled.get(custom_1);
    Assert.assertNotNull(custom);
    Assert.assertNotNull(custom.getMedia());
    Assert.assertEquals(1, custom.getMedia().size());
    Assert.assertEquals(media, custom.getMedia().iterator().next());
  }

  /**
   * A reference to a feature that does not exist. FeatureIdentifier("MISSING") is recorded once in
   * missing and once under event 3 as its only missing reference. Because the event stays
   * incomplete, handled remains empty.
   */
  @Test
  public void testIncompleteFeatureMissing() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleIncompleteFeatureMissing();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 2, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",1,incomplete.size());

    Assert.assertTrue("feature MISSING should be missing!", missing.contains(new FeatureIdentifier("MISSING")));
    Assert.assertTrue(event_3 + " should be incomplete!", incomplete.containsKey(event_3));
    Assert.assertEquals("wrong number of missing references",1, incomplete.get(event_3).size());
    Assert.assertTrue(
        "feature MISSING should be a missing references",
        incomplete.get(event_3).contains(new FeatureIdentifier("MISSING")));
  }

  /**
   * A reference to an unknown type. Event 3 is incomplete with two missing references: the type
   * itself and a UriIdentifier of event 3's own Uri.
   */
  @Test
  public void testIncompleteTypeMissing() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleIncompleteTypeMissing();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 2, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",1,incomplete.size());

    Assert.assertTrue("type MISSING should be missing!", missing.contains(new TypeIdentifier("MISSING")));
    Assert.assertTrue(event_3 + " should be incomplete!", incomplete.containsKey(event_3));
    // Two references but only one missing identifier: the event's own Uri appears under event 3
    // but is not among the missing identifiers.
    Assert.assertEquals("wrong number of missing references",2, incomplete.get(event_3).size());
    Assert.assertTrue(
        event_3 + " should be a missing references",
        incomplete.get(event_3).contains(new UriIdentifier(event_3)));
    Assert.assertTrue(
        "type MISSING should be a missing references",
        incomplete.get(event_3).contains(new TypeIdentifier("MISSING")));
  }

  /**
   * A category is referenced by a name no category has. It is recorded as a NamedNodeIdentifier of
   * type CATEGORY with that name, both in missing and under event 3.
   */
  @Test
  public void testIncompleteCategoryByNameMissing() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleIncompleteCategoryByNameMissing();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 2, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",1,incomplete.size());

    Assert.assertTrue(
        "category with name MISSING should be missing!",
        missing.contains(new NamedNodeIdentifier(NodeType.CATEGORY, "MISSING")));
    Assert.assertTrue(event_3 + " should be incomplete!", incomplete.containsKey(event_3));
    Assert.assertEquals("wrong number of missing references",1, incomplete.get(event_3).size());
    Assert.assertTrue(
        "category with name MISSING should be a missing references",
        incomplete.get(event_3).contains(new NamedNodeIdentifier(NodeType.CATEGORY, "MISSING")));
  }

  /**
   * A city is referenced by an unknown name within a country. The identifier combines node type,
   * country Uri and name, so the identifier built for the contains checks has to use the same
   * country_1 Uri.
   */
  @Test
  public void testIncompleteCityByNameAndCountryMissing() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleIncompleteCityByNameAndCountryMissing();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 2, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",1,incomplete.size());

    // The country part is country_1, the absolute Uri of /COUNTRY/1/ built in setUp.
    Assert.assertTrue(
        "city with name MISSING and country Deutschland should be missing!",
        missing.contains(new LocalizedNamedNodeIdentifier(NodeType.CITY, country_1, "MISSING")));
    Assert.assertTrue(location_1 + " should be incomplete!", incomplete.containsKey(location_1));
    Assert.assertEquals("wrong number of missing references",1, incomplete.get(location_1).size());
    Assert.assertTrue(
        "city with name MISSING and country Deutschland should be a missing references",
        incomplete.get(location_1).contains(new LocalizedNamedNodeIdentifier(NodeType.CITY, country_1, "MISSING")));
  }

  /**
   * Media referenced by a link URI that no media node has. The identifier pairs NodeType.MEDIA
   * with that URI and is recorded under custom 1.
   */
  @Test
  public void testIncompleteMediaByUriMissing() throws Exception
  {
    LOG.info("<-- start of test-case");
    handleIncompleteMediaByUriMissing();

    missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
    incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
    errors.forEach(message -> LOG.debug("error: {}", message));
    warnings.forEach(message -> LOG.debug("warning: {}", message));
    info.forEach(message -> LOG.debug("info: {}", message));
    handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));

    Assert.assertEquals("wrong number of errors", 2, errors.size());
    Assert.assertEquals("wrong number of warnings", 0, warnings.size());
    Assert.assertEquals("wrong number of info", 0, info.size());
    Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
    Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
    Assert.assertEquals("wrong number of incomplete nodes",1,incomplete.size());

    Assert.assertTrue(
        "media with URI http://missing.com should be missing!",
        missing.contains(new NodeWithUriIdentifier(NodeType.MEDIA, new URI("http://missing.com"))));
    Assert.assertTrue(custom_1 + " should be incomplete!", incomplete.containsKey(custom_1));
    Assert.assertEquals("wrong number of missing references",1, incomplete.get(custom_1).size());
    Assert.assertTrue(
        "media with URI http://missing.com should be a missing references",
        incomplete.get(custom_1).contains(new NodeWithUriIdentifier(NodeType.MEDIA, new URI("http://missing.com"))));
  }

  /**
   * Verifies the cycle. Date 12 belongs to event 2 and its node state points to date 14; date 14
   * belongs to event 3 and its node state points back to date 12. Both ends are compared with
   * equals against the nodes recorded in handled.
   */
  public void checkCircle()
  {
    Assert.assertTrue(event_2 + " was not handled", handled.containsKey(event_2));
    Assert.assertTrue(date_12  + " was not handled", handled.containsKey(date_12));
    Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
    Assert.assertTrue(date_14  + " was not handled", handled.containsKey(date_14));

    NodeData node = handled.get(event_2);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("2", node.getId());
    Assert.assertEquals(NodeType.EVENT, node.getNodeType());

    node = handled.get(date_12);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("12", node.getId());
    Assert.assertEquals(NodeType.DATE, node.getNodeType());
    DateData date = (DateData)node;
    Assert.assertEquals(handled.get(event_2), date.getEvent());
    NodeStateInfo state = date.getNodeState();
    Assert.assertNotNull(state);
    Assert.assertEquals(handled.get(date_14), state.getNode());

    node = handled.get(event_3);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("3", node.getId());
    Assert.assertEquals(NodeType.EVENT, node.getNodeType());

    node = handled.get(date_14);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("14", node.getId());
    Assert.assertEquals(NodeType.DATE, node.getNodeType());
    date = (DateData)node;
    Assert.assertEquals(handled.get(event_3), date.getEvent());
    state = date.getNodeState();
    Assert.assertNotNull(state);
    Assert.assertEquals(handled.get(date_12), state.getNode());
  }

  /**
   * Checks only the identity fields of event 3: the source, id "3" and type EVENT.
   */
  public void checkEvents()
  {
    LOG.info("<-- checking results");
    NodeData node = handled.get(event_3);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("3", node.getId());
    Assert.assertEquals(NodeType.EVENT, node.getNodeType());
  }

  /**
   * Dates 11 to 14 all belong to event 3, and each carries one location in order: 11 with 4, 12
   * with 5, 13 with 6 and 14 with 7. A date missing from handled fails the assertNotNull before
   * its cast to DateData.
   */
  public void checkDates()
  {
    LOG.info("<-- checking results");
    NodeData node = handled.get(date_11);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("11", node.getId());
    Assert.assertEquals(NodeType.DATE, node.getNodeType());
    DateData date = (DateData)node;
    Assert.assertEquals(handled.get(event_3), date.getEvent());
    Assert.assertEquals(handled.get(location_4), date.getLocation());

    node = handled.get(date_12);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("12", node.getId());
    Assert.assertEquals(NodeType.DATE, node.getNodeType());
    date = (DateData)node;
    Assert.assertEquals(handled.get(event_3), date.getEvent());
    Assert.assertEquals(handled.get(location_5), date.getLocation());

    node = handled.get(date_13);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("13", node.getId());
    Assert.assertEquals(NodeType.DATE, node.getNodeType());
    date = (DateData)node;
    Assert.assertEquals(handled.get(event_3), date.getEvent());
    Assert.assertEquals(handled.get(location_6), date.getLocation());

    node = handled.get(date_14);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("14", node.getId());
    Assert.assertEquals(NodeType.DATE, node.getNodeType());
    date = (DateData)node;
    Assert.assertEquals(handled.get(event_3), date.getEvent());
    Assert.assertEquals(handled.get(location_7), date.getLocation());
  }

  /**
   * Each location fills a different subset of the place references, which shows that absent
   * references stay null. Location 1 has all four plus the region; 2 only the country; 4, 5 and 6
   * only the state, city or district; 7 only the region; 8 everything but the country; 9
   * everything but the city; 10 none. getRegions() is never null here, and a location without a
   * region has an empty list.
   */
  public void checkLocations()
  {
    LOG.info("<-- checking results");
    NodeData node = handled.get(location_1);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("1", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    LocationData location = (LocationData)node;
    Assert.assertEquals(country, location.getCountry());
    Assert.assertEquals(state, location.getState());
    Assert.assertEquals(city, location.getCity());
    Assert.assertEquals(district, location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(1, location.getRegions().size());
    Assert.assertEquals(region, location.getRegions().get(0));

    node = handled.get(location_2);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("2", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertEquals(country, location.getCountry());
    Assert.assertNull(location.getState());
    Assert.assertNull(location.getCity());
    Assert.assertNull(location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(0, location.getRegions().size());

    node = handled.get(location_4);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("4", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertNull(location.getCountry());
    Assert.assertEquals(state, location.getState());
    Assert.assertNull(location.getCity());
    Assert.assertNull(location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(0, location.getRegions().size());

    node = handled.get(location_5);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("5", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertNull(location.getCountry());
    Assert.assertNull(location.getState());
    Assert.assertEquals(city, location.getCity());
    Assert.assertNull(location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(0, location.getRegions().size());

    node = handled.get(location_6);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("6", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertNull(location.getCountry());
    Assert.assertNull(location.getState());
    Assert.assertNull(location.getCity());
    Assert.assertEquals(district, location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(0, location.getRegions().size());

    node = handled.get(location_7);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("7", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertNull(location.getCountry());
    Assert.assertNull(location.getState());
    Assert.assertNull(location.getCity());
    Assert.assertNull(location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(1, location.getRegions().size());
    Assert.assertEquals(region, location.getRegions().get(0));

    node = handled.get(location_8);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("8", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertNull(location.getCountry());
    Assert.assertEquals(state, location.getState());
    Assert.assertEquals(city, location.getCity());
    Assert.assertEquals(district, location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(1, location.getRegions().size());
    Assert.assertEquals(region, location.getRegions().get(0));

    node = handled.get(location_9);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("9", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertEquals(country, location.getCountry());
    Assert.assertEquals(state, location.getState());
    Assert.assertNull(location.getCity());
    Assert.assertEquals(district, location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(1, location.getRegions().size());
    Assert.assertEquals(region, location.getRegions().get(0));

    node = handled.get(location_10);
    Assert.assertNotNull(node);
    Assert.assertEquals(source, node.getUri().getSource());
    Assert.assertEquals("10", node.getId());
    Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
    location = (LocationData)node;
    Assert.assertNull(location.getCountry());
    Assert.assertNull(location.getState());
    Assert.assertNull(location.getCity());
    Assert.assertNull(location.getDistrict());
    Assert.assertNotNull(location.getRegions());
    Assert.assertEquals(0, location.getRegions().size());
  }

  /**
   * Creates the type and all Uris between Storage.openStage and Storage.closeStage, so they are
   * built while a stage is open on the injected repository, service and config. The stage is
   * opened with a consumer that ignores its argument and with null for the last two parameters.
   */
  @Before
  public void setUp()
  {
    Storage.openStage(nodeRepository, nodeService, config, n -> {}, null, null);
    type        = config.createType("circle");
    location_1  = Uri.parse("/LOCATION/1/").absolute();
    location_2  = Uri.parse("/LOCATION/2/").absolute();
    location_4  = Uri.parse("/LOCATION/4/").absolute();
    location_5  = Uri.parse("/LOCATION/5/").absolute();
    location_6  = Uri.parse("/LOCATION/6/").absolute();
    location_7  = Uri.parse("/LOCATION/7/").absolute();
    location_8  = Uri.parse("/LOCATION/8/").absolute();
    location_9  = Uri.parse("/LOCATION/9/").absolute();
    location_10 = Uri.parse("/LOCATION/10/").absolute();
    event_2     = Uri.parse("/EVENT/2/").absolute();
    event_3     = Uri.parse("/EVENT/3/").absolute();
    date_11     = Uri.parse("/DATE/11/").absolute();
    date_12     = Uri.parse("/DATE/12/").absolute();
    date_13     = Uri.parse("/DATE/13/").absolute();
    date_14     = Uri.parse("/DATE/14/").absolute();
    country_1   = Uri.parse("/COUNTRY/1/").absolute();
    custom_1    = Uri.parse("/CUSTOM/1/").absolute();
    category_1  = Uri.parse("/CATEGORY/1/").absolute();
    city_3      = Uri.parse("/CITY/1/").absolute();
    media_1     = Uri.parse("/MEDIA/1/").absolute();
    Storage.closeStage();
  }

  /**
   * handled and config are beans of the Spring test context, which the test framework can reuse
   * for later tests, so both must be emptied after each test together with the other recordings.
   */
  @After
  public void tearDown()
  {
    clearRecordings();
    config.clear();
  }

  /**
   * Reads the flat fixture with pending false and checks the returned object.
   */
  public void handleFlat() throws Exception
  {
    Object object = unmarshal("/resolution/flat.xml", false);
    checkResultFlat(object);
  }
  /**
   * Only six nodes appear at the top of the flat list, in document order: locations 1 and 2, event
   * 3, then locations 8 to 10. The other eight of the 14 handled nodes, locations 4 to 7 and the
   * four dates, are not top-level entries. Each entry must equal the node recorded in handled.
   */
  public void checkResultFlat(Object object)
  {
    Assert.assertTrue(object instanceof FlatNodeList);
    FlatNodeList list = (FlatNodeList)object;
    Assert.assertEquals(6, list.getNodes().size());
    Assert.assertEquals(handled.get(location_1), list.getNodes().get(0));
    Assert.assertEquals(handled.get(location_2), list.getNodes().get(1));
    Assert.assertEquals(handled.get(event_3), list.getNodes().get(2));
    Assert.assertEquals(handled.get(location_8), list.getNodes().get(3));
    Assert.assertEquals(handled.get(location_9), list.getNodes().get(4));
    Assert.assertEquals(handled.get(location_10), list.getNodes().get(5));
  }

  /**
   * Reads the detached fixture with pending false.
   */
  public void handleDetached() throws Exception
  {
    Object object = unmarshal("/resolution/detached.xml", false);
    checkResultDetached(object);
  }
  /**
   * In the detached form, all 14 handled nodes are top-level entries in the order listed here, and
   * each must equal the node recorded in handled under its Uri.
   */
  public void checkResultDetached(Object object)
  {
    Assert.assertTrue(object instanceof DetachedNodeList);
    DetachedNodeList list = (DetachedNodeList)object;
    Assert.assertEquals(14, list.getNodes().size());
    Assert.assertEquals(handled.get(location_1), list.getNodes().get(0));
    Assert.assertEquals(handled.get(location_2), list.getNodes().get(1));
    Assert.assertEquals(handled.get(event_3), list.getNodes().get(2));
    Assert.assertEquals(handled.get(location_4), list.getNodes().get(3));
    Assert.assertEquals(handled.get(date_11), list.getNodes().get(4));
    Assert.assertEquals(handled.get(date_12), list.getNodes().get(5));
    Assert.assertEquals(handled.get(location_5), list.getNodes().get(6));
    Assert.assertEquals(handled.get(date_13), list.getNodes().get(7));
    Assert.assertEquals(handled.get(location_6), list.getNodes().get(8));
    Assert.assertEquals(handled.get(location_7), list.getNodes().get(9));
    Assert.assertEquals(handled.get(date_14), list.getNodes().get(10));
    Assert.assertEquals(handled.get(location_8), list.getNodes().get(11));
    Assert.assertEquals(handled.get(location_9), list.getNodes().get(12));
    Assert.assertEquals(handled.get(location_10), list.getNodes().get(13));
  }

  /**
   * Reads the locations-only ref fixture with pending false.
   */
  public void handleRefLocations() throws Exception
  {
    Object object = unmarshal("/resolution/ref-locations.xml", false);
    checkResultRefLocations(object);
  }
  /**
   * Only the list size of nine is checked here; checkLocations checks the contents through
   * handled.
   */
  public void checkResultRefLocations(Object object)
  {
    Assert.assertTrue(object instanceof RefNodeList);
    RefNodeList list = (RefNodeList)object;

    Assert.assertEquals(9, list.getNodes().size());
  }

  /**
   * Reads the events-and-dates ref fixture with pending false.
   */
  public void handleRefEvents() throws Exception
  {
    Object object = unmarshal("/resolution/ref-events.xml", false);
    checkResultRefEvents(object);
  }
  /**
   * One top-level entry, equal to the resolved event 3.
   */
  public void checkResultRefEvents(Object object)
  {
    Assert.assertTrue(object instanceof RefNodeList);
    RefNodeList list = (RefNodeList)object;

    Assert.assertEquals(1, list.getNodes().size());
    Assert.assertEquals(handled.get(event_3), list.getNodes().get(0));
  }

  /**
   * Uses the same path and pending flag as handleRefEvents. Since those are the only inputs this
   * class varies, the different expectations of testRefUncompleteEvents rest on the injected
   * collaborators or on an override of this method.
   */
  public void handleRefUncompleteEvents() throws Exception
  {
    Object object = unmarshal("/resolution/ref-events.xml", false);
    checkResultRefUncompleteEvents(object);
  }
  /**
   * Nothing is recorded in handled in this case, so the single entry is cast to RefNode and
   * identified by its Uri rather than compared with a resolved node.
   */
  public void checkResultRefUncompleteEvents(Object object)
  {
    Assert.assertTrue(object instanceof RefNodeList);
    RefNodeList list = (RefNodeList)object;

    Assert.assertEquals(1, list.getNodes().size());
    Assert.assertEquals(event_3, ((RefNode)list.getNodes().get(0)).getUri());
  }

  /**
   * Reads the self-reference fixture with pending false.
   */
  public void handleSelfReference() throws Exception
  {
    Object object = unmarshal("/resolution/self-reference.xml", false);
    checkResultSelfReference(object);
  }
  /**
   * The fixture's root is the event itself, equal to the node recorded under event 3.
   */
  public void checkResultSelfReference(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    Assert.assertEquals(handled.get(event_3), object);
  }

  /**
   * Reads the single-file cycle fixture with pending false.
   */
  public void handleCircleA() throws Exception
  {
    Object object = unmarshal("/resolution/circle-a.xml", false);
    checkResultCircleA(object);
  }
  /**
   * Two top-level entries, event 2 then event 3. checkCircle checks the dates through handled.
   */
  public void checkResultCircleA(Object object)
  {
    Assert.assertTrue(object instanceof RefNodeList);
    RefNodeList list = (RefNodeList)object;
    Assert.assertEquals(2, list.getNodes().size());
    Assert.assertEquals(handled.get(event_2), list.getNodes().get(0));
    Assert.assertEquals(handled.get(event_3), list.getNodes().get(1));
  }

  /**
   * The only case that stages with pending true. It reads circle-b1, then circle-b2, calls
   * reset(true) on the current stage, reads circle-b1 a second time and finally calls clear(true).
   * The three results are kept in read order for checkResultCircleB.
   */
  public void handleCircleB() throws Exception
  {
    Object objects[] = new Object[3];
    objects[0] = unmarshal("/resolution/circle-b1.xml", true);
    objects[1] = unmarshal("/resolution/circle-b2.xml", true);
    Storage.getStage().reset(true);
    objects[2] = unmarshal("/resolution/circle-b1.xml", true);
    Storage.getStage().clear(true);
    checkResultCircleB(objects);
  }
  /**
   * The first and third results come from the same fixture and both must equal event 2; the
   * second, from circle-b2, must equal event 3.
   */
  public void checkResultCircleB(Object objects[])
  {
    Assert.assertNotNull(objects[0]);
    Assert.assertTrue(objects[0] instanceof EventData);
    Assert.assertNotNull(objects[1]);
    Assert.assertTrue(objects[1] instanceof EventData);
    Assert.assertNotNull(objects[2]);
    Assert.assertTrue(objects[2] instanceof EventData);
    Assert.assertEquals(handled.get(event_2), objects[0]);
    Assert.assertEquals(handled.get(event_3), objects[1]);
    Assert.assertEquals(handled.get(event_2), objects[2]);
  }

  /**
   * Reads the category-by-name fixture with pending false.
   */
  public void handleResolveCategoryByName() throws Exception
  {
    Object object = unmarshal("/resolution/category-by-name.xml", false);
    checkResultResolveCategoryByName(object);
  }
  /**
   * The result is identified by its Uri only; testResolveCategoryByName checks the category itself
   * through handled.
   */
  public void checkResultResolveCategoryByName(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    Assert.assertEquals("unexpected result", event_3, ((EventData)object).getUri());
  }

  /**
   * Reads the city-by-name fixture with pending false.
   */
  public void handleResolveCityByNameAndCountry() throws Exception
  {
    Object object = unmarshal("/resolution/city-by-name.xml", false);
    checkResultResolveCityByNameAndCountry(object);
  }
  /**
   * The result is identified by its Uri only; testResolveCityByNameAndCountry checks the city
   * through handled.
   */
  public void checkResultResolveCityByNameAndCountry(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof LocationData);
    Assert.assertEquals("unexpected result", location_1, ((LocationData)object).getUri());
  }

  /**
   * Reads the media-by-uri fixture with pending false.
   */
  public void handleResolveMediaByUri() throws Exception
  {
    Object object = unmarshal("/resolution/media-by-uri.xml", false);
    checkResultResolveMediaByUri(object);
  }
  /**
   * The result is identified by its Uri only; testResolveMediaByUri checks the media entry through
   * handled.
   */
  public void checkResultResolveMediaByUri(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof CustomData);
    Assert.assertEquals("unexpected result", custom_1, ((CustomData)object).getUri());
  }

  /**
   * Reads the feature-missing fixture with pending false.
   */
  public void handleIncompleteFeatureMissing() throws Exception
  {
    Object object = unmarshal("/resolution/feature-missing.xml", false);
    checkResultIncompleteFeatureMissing(object);
  }
  /**
   * Even with an unresolved reference, the root object is returned: the incomplete event 3,
   * identified by its Uri.
   */
  public void checkResultIncompleteFeatureMissing(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    Assert.assertEquals("unexpected result", event_3, ((EventData)object).getUri());
  }

  /**
   * Reads the type-missing fixture with pending false.
   */
  public void handleIncompleteTypeMissing() throws Exception
  {
    Object object = unmarshal("/resolution/type-missing.xml", false);
    checkResultIncompleteTypeMissing(object);
  }
  /**
   * The incomplete event 3 is still returned and identified by its Uri, although nothing is
   * recorded in handled.
   */
  public void checkResultIncompleteTypeMissing(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    Assert.assertEquals("unexpected result", event_3, ((EventData)object).getUri());
  }

  /**
   * Reads the category-missing fixture with pending false.
   */
  public void handleIncompleteCategoryByNameMissing() throws Exception
  {
    Object object = unmarshal("/resolution/category-missing.xml", false);
    checkResultIncompleteCategoryByNameMissing(object);
  }
  /**
   * The incomplete event 3 is still returned as the root object and identified by its Uri.
   */
  public void checkResultIncompleteCategoryByNameMissing(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof EventData);
    Assert.assertEquals("unexpected result", event_3, ((EventData)object).getUri());
  }

  /**
   * Reads the city-missing fixture with pending false.
   */
  public void handleIncompleteCityByNameAndCountryMissing() throws Exception
  {
    Object object = unmarshal("/resolution/city-missing.xml", false);
    checkResultIncompleteCityByNameAndCountryMissing(object);
  }
  /**
   * The incomplete location 1 is still returned as the root object and identified by its Uri.
   */
  public void checkResultIncompleteCityByNameAndCountryMissing(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof LocationData);
    Assert.assertEquals("unexpected result", location_1, ((LocationData)object).getUri());
  }

  /**
   * Reads the media-missing fixture with pending false.
   */
  public void handleIncompleteMediaByUriMissing() throws Exception
  {
    Object object = unmarshal("/resolution/media-missing.xml", false);
    checkResultIncompleteMediaByUriMissing(object);
  }
  /**
   * The incomplete custom 1 is still returned as the root object and identified by its Uri.
   */
  public void checkResultIncompleteMediaByUriMissing(Object object)
  {
    Assert.assertNotNull(object);
    Assert.assertTrue(object instanceof CustomData);
    Assert.assertEquals("unexpected result", custom_1, ((CustomData)object).getUri());
  }

  /**
   * Stages one fixture through the marshaller. It passes a new SourceFactory for the path, null as
   * the second argument and the pending flag, and returns what stage yields, which the checks
   * above treat as the fixture's root object.
   */
  public Object unmarshal(String path, boolean pending)
      throws Exception
  {
    LOG.debug("<-- unmarshalling {}", path);
    return marshaller.stage(createSourceFactory(path), null, pending);
  }

  /**
   * Builds a SourceFactory from a SAX XMLReader and a StreamSource over the resource that
   * TestData.get returns for the path. Each call creates a new reader and a new stream.
   */
  public SourceFactory createSourceFactory(String path)
      throws Exception
  {
    return
        SourceFactory.create(
            XMLReaderFactory.createXMLReader(),
            new StreamSource(TestData.get(path)),
            8192);
  }

  /**
   * Empties the six recordings and the config. handled is the shared context bean, so clearing it
   * here empties the map every holder of that bean sees.
   */
  public void clearRecordings()
  {
    handled.clear();
    missing.clear();
    incomplete.clear();
    errors.clear();
    warnings.clear();
    info.clear();
    config.clear();
  }



  /**
   * Spring configuration for the test context. It supplies the source URI, the marshaller, the
   * test config, the reference nodes, the defaults map and the shared handled map that are
   * injected into the fields above.
   */
  @Configuration
  public static class ReferencesResolutionTestConfig
  {
    /**
     * Every node the tests check must carry this URI as the source of its Uri.
     */
    @Bean
    public URI source() throws URISyntaxException
    {
      return new URI("http://references-resolution/");
    }

    /**
     * Binds the detached, ref and flat model packages and gives the marshaller the three matching
     * schemas, which covers the three root list types the checks expect: DetachedNodeList,
     * RefNodeList and FlatNodeList.
     */
    @Bean
    public ApiJaxb2Marshaller marshaller()
    {
      ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
      marshaller.setPackagesToScan(
          "de.renlavex.yourshouter.api.model.detached",
          "de.renlavex.yourshouter.api.model.ref",
          "de.renlavex.yourshouter.api.model.flat");
      marshaller.setSchemas(
          new ClassPathResource("/detached.xsd"),
          new ClassPathResource("/ref.xsd"),
          new ClassPathResource("/flat.xsd"));
      return marshaller;
    }

    /**
     * The config receives the source URI and the defaults. Spring matches the defaults bean,
     * declared as HashMap, to this Map parameter by type.
     */
    @Bean
    public TestConfiguration config(
        URI source,
        Map<NodeType, NodeData> defaults)
    {
      return new ModelTestConfiguration(source, defaults);
    }

    /**
     * The reference nodes have fixed ids, created through Factory.factory: country 1, state 2,
     * city 3, district 4 and region 5. Resolved location references must equal these instances.
     */
    @Bean
    public CountryData country()
    {
      CountryData country = Factory.factory.createCountry();
      country.setId("1");
      country.setName("Deutschland");
      return country;
    }

    @Bean
    public StateData state()
    {
      StateData state = Factory.factory.createState();
      state.setId("2");
      state.setName("Nordrhein Westfalen");
      return state;
    }

    @Bean
    public CityData city()
    {
      CityData city = Factory.factory.createCity();
      city.setId("3");
      city.setName("M\u00fcnster");
      return city;
    }

    @Bean
    public DistrictData district()
    {
      DistrictData district = Factory.factory.createDistrict();
      district.setId("4");
      district.setName("Mauritz");
      return district;
    }

    @Bean
    public RegionData region()
    {
      RegionData region = Factory.factory.createRegion();
      region.setId("5");
      region.setName("M\u00fcnster & M\u00fcnsterland");
      return region;
    }

    /**
     * Category with id 1. The resolved category in testResolveCategoryByName must equal this bean.
     */
    @Bean
    public CategoryData category()
    {
      CategoryData category = Factory.factory.createCategory();
      category.setId("1");
      category.setName("Konzerte");
      return category;
    }

    @Bean
    public MediaData media()
    {
      MediaData media = Factory.factory.createMedia();
      media.setId("1");
      media.setLink(URI.create("http://foo.bar"));
      return media;
    }

    /**
     * Country and city keyed by node type. Spring passes the singleton beans as arguments, so the
     * map holds the same instances that are injected into the country and city fields.
     */
    @Bean
    public HashMap<NodeType, NodeData> defaults(CountryData country, CityData city)
    {
      HashMap<NodeType, NodeData> map = new HashMap<>();
      map.put(NodeType.COUNTRY, country);
      map.put(NodeType.CITY, city);
      return map;
    }

    /**
     * A single TreeMap shared through the context, the same instance injected into the handled
     * field. TreeMap orders entries by key, so the Uri keys must be comparable with each other.
     */
    @Bean
    public Map<Uri, NodeData> handled()
    {
      return new TreeMap<>();
    }
  }
}
