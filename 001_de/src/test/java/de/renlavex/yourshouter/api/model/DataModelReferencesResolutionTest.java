/*
 * Runs the inherited reference-resolution tests against the Storage stage, using JMockit mocks for
 * the node repository and the error handler. Spring supplies a canned node service and a handler
 * bean that records each handled node by Uri. Each override opens a stage and records how
 * nodes.get answers, usually from the test's handled map, then runs the superclass test. In the
 * failure cases it also verifies repository lookups and error-handler calls, and copies the
 * captured arguments into the inherited missing, incomplete and errors collections. The stage is
 * always closed in a finally block, and a @Before method points the proxy repository bean at the
 * current test's mock.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import mockit.Delegate;
import mockit.Expectations;
import mockit.FullVerifications;
import mockit.FullVerificationsInOrder;
import mockit.Injectable;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = DataModelReferencesResolutionTest.DataModelReferencesResolutionTestConfig.class)
public class DataModelReferencesResolutionTest extends ReferencesResolutionTest
{
  /**
   * Used by the lookup delegates to log each lookup result and by the handler bean to log each
   * handled Uri.
   */
  private final static Logger LOG = LoggerFactory.getLogger(DataModelReferencesResolutionTest.class);

  /**
   * Mock error handler passed to every stage; the failure-case tests stub notFound, incomplete and
   * error to return true, then check their exact counts and messages.
   */
  @Injectable
  ErrorHandler errorLogger;
  /**
   * Mock repository passed straight to openStage and also assigned to the proxy bean before each
   * test.
   */
  @Injectable
  Storage.NodeRepository nodes;

  /**
   * Spring bean that records each node it receives in a handled map and fails on a second node
   * with the same Uri.
   */
  @Autowired
  public StorageHandler nodeHandler;
  /**
   * The proxy bean from the nested configuration; injectRepository sets its target to the current
   * mock.
   */
  @Autowired
  ProxyNodeRepository nodeRepository;


  public DataModelReferencesResolutionTest() throws URISyntaxException
  {
  }


  @Override
  public void handleFlat() throws Exception
  {
    // Opens the stage with the mock repository, the canned node service, the inherited config, the
    // recording handler and the mock error handler.
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    // Everything after opening runs inside try, so the finally below closes the stage even when an
    // expectation or the inherited test throws.
    try
    {
      new Expectations()
      {{
          // withNotNull matches any non-null Uri, so every repository lookup goes to the delegate.
          nodes.get((Uri)withNotNull());
          // The delegate's return becomes the mock's result: a Uri already put into handled
          // resolves to its node, and any other Uri yields null. For example, once EVENT/3 has
          // been handled, a lookup of it returns that node.
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      // Runs the inherited test body with the stage open and the lookup expectation in place.
      super.handleFlat();
    }
    finally
    {
      // closeStage takes no argument, so it acts on the stage opened above; every override below
      // repeats this open, try, finally pattern.
      Storage.closeStage();
    }
  }

  /**
   * Same setup as handleFlat: lookups are answered from handled, and the stage is closed in
   * finally.
   */
  @Override
  public void handleDetached() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleDetached();
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleRefLocations() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleRefLocations();
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleRefEvents() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      // One location node is created here, and the same object is registered under all four Uris
      // below.
      LocationData location = Factory.createLocation();

      // Pre-registers LOCATION 4 to 7 in handled, so the delegate returns the location for each of
      // them instead of null and references to them resolve.
      handled.put(location_4, location);
      handled.put(location_5, location);
      handled.put(location_6, location);
      handled.put(location_7, location);

      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleRefEvents();

      // Takes the four entries out again after the inherited test returns; unlike closeStage, this
      // runs only on normal return, not in the finally.
      handled.remove(location_4);
      handled.remove(location_5);
      handled.remove(location_6);
      handled.remove(location_7);
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleRefUncompleteEvents() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          // Every lookup returns null, so LOCATION 4 to 7 cannot be resolved through the
          // repository.
          nodes.get((Uri)withNotNull()); result = null;

          // Counts: four not-found locations and five incomplete nodes (EVENT/3 and DATE/11 to
          // 14). Each of these is also expected below as one error message, which gives 4 + 5 = 9
          // messages.
          errorLogger.notFound((Identifier)withNotNull()); result = true; times = 4;
          errorLogger.incomplete((Uri)withNotNull(), (Set<Identifier>)withNotNull()); result = true; times = 5;

          // Each message is "not found: " or "incomplete: " followed by the absolute Uri;
          // withEqual requires the exact text.
          errorLogger.error(withEqual("not found: http://references-resolution/LOCATION/4/")); result = true; times = 1;
          errorLogger.error(withEqual("not found: http://references-resolution/LOCATION/5/")); result = true; times = 1;
          errorLogger.error(withEqual("not found: http://references-resolution/LOCATION/6/")); result = true; times = 1;
          errorLogger.error(withEqual("not found: http://references-resolution/LOCATION/7/")); result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/EVENT/3/"));   result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/DATE/11/"));   result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/DATE/12/"));   result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/DATE/13/"));   result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/DATE/14/"));   result = true; times = 1;
      }};

      super.handleRefUncompleteEvents();

      // Requires that nodes saw exactly these four lookups, in this order, and no other calls.
      new FullVerificationsInOrder(nodes)
      {{
          nodes.get(withEqual(Uri.parse("/LOCATION/4/").absolute()));
          nodes.get(withEqual(Uri.parse("/LOCATION/5/").absolute()));
          nodes.get(withEqual(Uri.parse("/LOCATION/6/").absolute()));
          nodes.get(withEqual(Uri.parse("/LOCATION/7/").absolute()));
      }};

      // Checks that errorLogger received no unverified calls and at the same time captures the
      // arguments of the calls it did receive.
      new FullVerifications(errorLogger)
      {{
          // withCapture appends each call's argument in call order; the captured identifiers are
          // added to the inherited missing collection.
          List<Identifier> identifiers = new LinkedList<>();
          errorLogger.notFound(withCapture(identifiers));
          Assert.assertEquals("wrong number of calls to notFound()", 4, identifiers.size());
          missing.addAll(identifiers);

          List<Uri> uris = new LinkedList<>();
          // Only the Uris are captured here, so each incomplete entry is stored with a null value.
          errorLogger.incomplete(withCapture(uris), (Set<Identifier>)withNotNull());
          Assert.assertEquals("wrong number of calls to incomplete()", 5, uris.size());
          for (Uri uri : uris)
            incomplete.put(uri, null);

          List<String> errors = new LinkedList<>();
          errorLogger.error(withCapture(errors));
          // The expected 9 is the 4 not-found messages plus the 5 incomplete messages.
          Assert.assertEquals("wrong number of calls to error()", 9, errors.size());
          // The local errors list shadows the field, so the field has to be reached through the
          // qualified this.
          DataModelReferencesResolutionTest.this.errors.addAll(errors);
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleSelfReference() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleSelfReference();
      // Beyond the inherited checks, event_3 must have reached the handler.
      Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleCircleA() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleCircleA();
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleCircleB() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleCircleB();

      // Placed after the inherited test, so it covers every nodes call that test caused.
      new FullVerificationsInOrder(nodes)
      {{
          // No calls to nodes expected
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleResolveCategoryByName() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleResolveCategoryByName();
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleResolveCityByNameAndCountry() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleResolveCityByNameAndCountry();
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleResolveMediaByUri() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull());
          result = new Delegate<NodeData>()
          {
            NodeData get(Uri uri)
            {
              NodeData found = handled.get(uri);
              LOG.debug("Found {} for {}", found, uri);
              return found;
            }
          };
      }};

      super.handleResolveMediaByUri();
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleIncompleteFeatureMissing() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          // times = 0 means this case must be resolved without touching the repository at all.
          nodes.get((Uri)withNotNull()); times = 0;
          // One missing reference and one incomplete node are expected, and each appears as one of
          // the messages below.
          errorLogger.notFound((Identifier)withNotNull()); result = true; times = 1;
          errorLogger.incomplete((Uri)withNotNull(), (Set<Identifier>)withNotNull()); result = true; times = 1;
          // The expected text names the missing reference as KIND=key, here FEATURE=MISSING.
          errorLogger.error(withEqual("not found: FEATURE=MISSING")); result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/EVENT/3/")); result = true; times = 1;
      }};

      super.handleIncompleteFeatureMissing();
      // A node left incomplete must not be passed to the handler.
      Assert.assertFalse(event_3 + " should not have been handled", handled.containsKey(event_3));

      // With no block body, this check fails if nodes received any call that was not otherwise
      // accounted for.
      new FullVerifications(nodes) {};

      new FullVerifications(errorLogger)
      {{
          List<Identifier> identifiers = new LinkedList<>();
          errorLogger.notFound(withCapture(identifiers));
          // Here missing still refers to the inherited field; the local list declared below
          // shadows it from that point on, so this line must stay above that declaration.
          missing.addAll(identifiers);

          List<Uri> uris = new LinkedList<>();
          List<Set<Identifier>> missing = new LinkedList<>();
          // Both arguments are captured; the i-th Uri pairs with the i-th set because both lists
          // fill in call order.
          errorLogger.incomplete(withCapture(uris), withCapture(missing));
          for (int i = 0; i < uris.size(); i++)
            DataModelReferencesResolutionTest.this.incomplete.put(uris.get(i), missing.get(i));

          List<String> errors = new LinkedList<>();
          errorLogger.error(withCapture(errors));
          DataModelReferencesResolutionTest.this.errors.addAll(errors);
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleIncompleteTypeMissing() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          // Exactly one repository lookup is allowed, and it returns null; together with the
          // single notFound, this is the missing-type case.
          nodes.get((Uri)withNotNull()); result = null; times = 1;
          errorLogger.notFound((Identifier)withNotNull()); result = true; times = 1;
          errorLogger.incomplete((Uri)withNotNull(), (Set<Identifier>)withNotNull()); result = true; times = 1;
          errorLogger.error(withEqual("not found: TYPE=MISSING")); result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/EVENT/3/")); result = true; times = 1;
      }};

      super.handleIncompleteTypeMissing();
      Assert.assertFalse(event_3 + " should not have been handled", handled.containsKey(event_3));

      new FullVerifications(nodes) {};

      new FullVerifications(errorLogger)
      {{
          List<Identifier> identifiers = new LinkedList<>();
          errorLogger.notFound(withCapture(identifiers));
          missing.addAll(identifiers);

          List<Uri> uris = new LinkedList<>();
          List<Set<Identifier>> missing = new LinkedList<>();
          errorLogger.incomplete(withCapture(uris), withCapture(missing));
          for (int i = 0; i < uris.size(); i++)
            DataModelReferencesResolutionTest.this.incomplete.put(uris.get(i), missing.get(i));

          List<String> errors = new LinkedList<>();
          errorLogger.error(withCapture(errors));
          DataModelReferencesResolutionTest.this.errors.addAll(errors);
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleIncompleteCategoryByNameMissing() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          // No repository lookup is allowed; the missing category has to come out of the node
          // service alone.
          nodes.get((Uri)withNotNull()); times = 0;
          errorLogger.notFound((Identifier)withNotNull()); result = true; times = 1;
          errorLogger.incomplete((Uri)withNotNull(), (Set<Identifier>)withNotNull()); result = true; times = 1;
          errorLogger.error(withEqual("not found: CATEGORY=MISSING")); result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/EVENT/3/")); result = true; times = 1;
      }};

      super.handleIncompleteCategoryByNameMissing();
      Assert.assertFalse(event_3 + " should not have been handled", handled.containsKey(event_3));

      new FullVerifications(nodes) {};

      new FullVerifications(errorLogger)
      {{
          List<Identifier> identifiers = new LinkedList<>();
          errorLogger.notFound(withCapture(identifiers));
          missing.addAll(identifiers);

          List<Uri> uris = new LinkedList<>();
          List<Set<Identifier>> missing = new LinkedList<>();
          errorLogger.incomplete(withCapture(uris), withCapture(missing));
          for (int i = 0; i < uris.size(); i++)
            DataModelReferencesResolutionTest.this.incomplete.put(uris.get(i), missing.get(i));

          List<String> errors = new LinkedList<>();
          errorLogger.error(withCapture(errors));
          DataModelReferencesResolutionTest.this.errors.addAll(errors);
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleIncompleteCityByNameAndCountryMissing() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          // The one allowed lookup returns country, so the expected not-found identifier combines
          // the country Uri with the city name MISSING.
          nodes.get((Uri)withNotNull()); result = country; times = 1;
          errorLogger.notFound((Identifier)withNotNull()); result = true; times = 1;
          errorLogger.incomplete((Uri)withNotNull(), (Set<Identifier>)withNotNull()); result = true; times = 1;
          errorLogger.error(withEqual("not found: CITY=http://references-resolution/COUNTRY/1/,MISSING")); result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/LOCATION/1/")); result = true; times = 1;
      }};

      super.handleIncompleteCityByNameAndCountryMissing();
      // The location whose city could not be found must not have been handled.
      Assert.assertFalse(location_1 + " should not have been handled", handled.containsKey(location_1));

      new FullVerifications(nodes) {};

      new FullVerifications(errorLogger)
      {{
          List<Identifier> identifiers = new LinkedList<>();
          errorLogger.notFound(withCapture(identifiers));
          missing.addAll(identifiers);

          List<Uri> uris = new LinkedList<>();
          List<Set<Identifier>> missing = new LinkedList<>();
          errorLogger.incomplete(withCapture(uris), withCapture(missing));
          for (int i = 0; i < uris.size(); i++)
            DataModelReferencesResolutionTest.this.incomplete.put(uris.get(i), missing.get(i));

          List<String> errors = new LinkedList<>();
          errorLogger.error(withCapture(errors));
          DataModelReferencesResolutionTest.this.errors.addAll(errors);
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Override
  public void handleIncompleteMediaByUriMissing() throws Exception
  {
    Storage.openStage(nodes, nodeService, config, nodeHandler, null, errorLogger);

    try
    {
      new Expectations()
      {{
          nodes.get((Uri)withNotNull()); times = 0;
          errorLogger.notFound((Identifier)withNotNull()); result = true; times = 1;
          errorLogger.incomplete((Uri)withNotNull(), (Set<Identifier>)withNotNull()); result = true; times = 1;
          errorLogger.error(withEqual("not found: MEDIA=http://missing.com")); result = true; times = 1;
          errorLogger.error(withEqual("incomplete: http://references-resolution/CUSTOM/1/")); result = true; times = 1;
      }};

      super.handleIncompleteMediaByUriMissing();
      // custom_1 carries the unresolved media reference and so must stay out of handled.
      Assert.assertFalse(custom_1 + " should not have been handled", handled.containsKey(custom_1));

      new FullVerifications(nodes) {};

      new FullVerifications(errorLogger)
      {{
          List<Identifier> identifiers = new LinkedList<>();
          errorLogger.notFound(withCapture(identifiers));
          missing.addAll(identifiers);

          List<Uri> uris = new LinkedList<>();
          List<Set<Identifier>> missing = new LinkedList<>();
          errorLogger.incomplete(withCapture(uris), withCapture(missing));
          for (int i = 0; i < uris.size(); i++)
            DataModelReferencesResolutionTest.this.incomplete.put(uris.get(i), missing.get(i));

          List<String> errors = new LinkedList<>();
          errorLogger.error(withCapture(errors));
          DataModelReferencesResolutionTest.this.errors.addAll(errors);
      }};
    }
    finally
    {
      Storage.closeStage();
    }
  }


  /**
   * Runs before each test and after Spring injection, and hands the current mock to the proxy
   * bean. Without it, the proxy's target would be null in the first test, and in later tests it
   * would still point at an earlier test's mock, because the context is cached across the test
   * methods.
   */
  @Before
  public void injectRepository()
  {
    nodeRepository.repository = nodes;
  }

  /**
   * Imports the shared ReferencesResolutionTestConfig and adds the proxy repository, the canned
   * node service and the recording handler.
   */
  @Configuration
  @Import(ReferencesResolutionTestConfig.class)
  public static class DataModelReferencesResolutionTestConfig
  {
    /**
     * Singleton proxy whose target is set for each test by injectRepository.
     */
    @Bean
    public ProxyNodeRepository nodeRepository()
    {
      return new ProxyNodeRepository();
    }

    /**
     * Builds a node service that answers only from the fixed category, place and media beans it is
     * given.
     */
    @Bean
    public Storage.NodeService nodeService(
        URI source,
        Storage.NodeRepository nodeRepository,
        CategoryData category,
        CountryData country,
        StateData state,
        CityData city,
        DistrictData district,
        RegionData region,
        MediaData media,
        Map<Uri, NodeData> handled)
    {
      return new Storage.NodeService()
      {
        @Override
        public Stream<NodeData> find(DataEntry.NodeType type, String name)
        {
          // Name-only lookups: COUNTRY and REGION assert the expected name and return their bean;
          // STATE and DISTRICT assert the name but return nothing; CITY returns nothing.
          switch (type)
          {
            case COUNTRY:
              Assert.assertEquals(country.getName(), name);
              return Arrays.asList((NodeData)country).stream();
            case STATE:
              Assert.assertEquals(state.getName(), name);
              return Stream.empty();
            case CITY:
              return Stream.empty();
            case DISTRICT:
              Assert.assertEquals(district.getName(), name);
              return Stream.empty();
            case REGION:
              Assert.assertEquals(region.getName(), name);
              return Arrays.asList((NodeData)region).stream();
            // There is no return when the name differs, so control falls through to default and
            // returns an empty stream. For example, a category name other than category.getName()
            // resolves to nothing.
            case CATEGORY:
              if (name.equals(category.getName()))
                return Arrays.asList((NodeData)category).stream();
            default:
              return Stream.empty();
          }
        }

        @Override
        public Stream<NodeData> find(DataEntry.NodeType type, GeoPlaceData place, String name)
        {
          // Lookups within a place: each branch asserts the parent place (country for STATE and
          // CITY, city for DISTRICT), and any other type throws.
          switch (type)
          {
            case STATE:
              Assert.assertEquals(country, place);
              Assert.assertEquals(state.getName(), name);
              return Arrays.asList((NodeData)state).stream();
            case CITY:
              Assert.assertEquals(country, place);
              // Only this one literal name yields the city; any other name under the country, such
              // as MISSING, returns an empty stream.
              if (name.equals("M\u00fcnster"))
                return Arrays.asList((NodeData)city).stream();
              return Stream.empty();
            case DISTRICT:
              Assert.assertEquals(city, place);
              Assert.assertEquals(district.getName(), name);
              return Arrays.asList((NodeData)district).stream();
            default:
              throw new UnsupportedOperationException("Not implemented!");
          }
        }

        @Override
        public Stream<NodeData> find(DataEntry.NodeType type, URI uri)
        {
          // Matches on the URI alone and ignores the type; only the media bean's link resolves.
          if (uri.equals(media.getLink()))
            return Arrays.asList((NodeData)media).stream();

          return Stream.empty();
        }

        @Override
        public List<DateData> findDates(EventData event)
        {
          throw new UnsupportedOperationException("Not implemented!");
        }
      };
    }

    @Bean
    public StorageHandler nodeHandler(Map<Uri, NodeData> handled)
    {
      // The handler is a lambda that keys each received node by its own Uri.
      return node ->
      {
        Uri uri = node.getUri();
        LOG.debug("Handling {}", uri);
        // Each Uri may be handled only once; a second node with the same Uri fails the test at
        // this point.
        Assert.assertFalse(uri + " was already handled", handled.containsKey(uri));
        handled.put(uri, node);
      };
    }
  }

  /**
   * Forwards get to a replaceable target, so the singleton Spring bean reaches each test's fresh
   * mock.
   */
  public static class ProxyNodeRepository implements Storage.NodeRepository
  {
    /**
     * Public so that injectRepository can assign it directly; it is null until that happens.
     */
    public Storage.NodeRepository repository;

    @Override
    public NodeData get(Uri uri)
    {
      return repository.get(uri);
    }
  }
}
