/*
 * Provides the shared setup and the expected-value checks for JUnit 4 tests that deserialize nodes
 * from the test data. setUp opens a Storage stage wired to in-memory test doubles. The node
 * repository serves referenced nodes from the TestData maps by type and id. The name lookup
 * service answers only the names that data holds. Every error callback fails the test, and the
 * handler records each node it receives in the shared map handeled. The compare methods then check
 * a deserialized object field by field against literals and data values, and they call one another
 * for nested nodes, so compareCity reaches compareCustom and compareCustom reaches compareEvent.
 * tearDown clears the map and closes the stage, and it must run before the next setUp opens a new
 * one.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.jaxb.ProxyNode;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;

public class DeserializationTest
{
  /**
   * Expected values and lookup tables for the test; its source URI is the one every checked node
   * URI must carry.
   */
  public final TestData data;
  /**
   * Nodes the StorageHandler received, keyed by URI. It is static, so it is shared by all
   * instances; tearDown empties it after each test so nodes never leak into the next one.
   */
  public static Map<Uri, NodeData> handeled = new HashMap<>();
  /**
   * URIs of the nodes being deserialized in the current test. The repository refuses to resolve
   * anything while it is empty, so a test must add the URI of its node before deserializing; setUp
   * replaces it with a fresh set for each test.
   */
  public Set<Uri> tested;

  
  /**
   * Lets a subclass run the same setup and checks against its own TestData, for example one with
   * another source URI.
   */
  public DeserializationTest(
      TestData data)
  {
    this.data = data;
  }

  /**
   * For subclasses that bring no data of their own: the test data under http://test-data/.
   */
  public DeserializationTest()
  {
    this(new TestData(URI.create("http://test-data/"), new DefaultModelFactory()));
  }
  
  
  /**
   * Runs before each test. It builds the five collaborators Storage needs and opens the stage with
   * them; the tested set is reset first because the repository reads it on every lookup.
   */
  @Before
  public void setUp()
  {
    tested = new HashSet<>();
    
    // Receives each deserialized node. An invalid URI fails the test at once; a valid one is
    // stored so the repository can later hand back this same instance.
    StorageHandler handler = new StorageHandler()
    {
      @Override
      public void handle(NodeData node)
      {
        Uri uri = node.getUri();
        Assert.assertTrue(
            "Invalid URI: " + uri,
            uri.isValid());
        // A second node with the same URI overwrites the first, since a HashMap keeps one value
        // per key.
        handeled.put(node.getUri(), node);
      }
    };
    
    // Supplies the source URI and builds feature and type descriptors through Factory, bound to
    // data.source, so features and types read from input share the test source.
    Storage.Configuration config = new
          Storage.Configuration()
          {
            @Override
            public URI getSource()
            {
              return data.source;
            }

            // Called with a feature name from the input; the result is whatever Factory builds for
            // that name under data.source.
            public FeatureInfo getFeature(String name)
            {
              return Factory.createFeature(data.source, name);
            }

            @Override
            public TypeInfo getType(String name)
            {
              return Factory.createType(data.source, name);
            }

            // No default node is offered for any node type, so the stage gets null whenever it
            // asks for one.
            public NodeData getDefault(NodeType type)
            {
              return null;
            }
          };
    
    // Resolves references to other nodes by URI. Lookups outside the node under test come from the
    // fixed objects in data, so the compare methods can check them with assertEquals against those
    // same objects.
    Storage.NodeRepository nodes = new
        Storage.NodeRepository()
        {
          
          @Override
          public NodeData get(Uri uri)
          {
            // The assertEquals inside the if always fails, because it runs only when the sources
            // differ; it exists to report both the expected and the actual source in the failure
            // message.
            if (!data.source.equals(uri.getSource()))
            {
              Assert.assertEquals(
                  "wrong source in " + uri,
                  data.source,
                  uri.getSource());
            }
            
            // Guard on the call order: a test that forgets to fill tested stops here with an
            // explanatory exception instead of silently resolving its own node from data.
            if (tested.isEmpty())
              throw new IllegalStateException(
                  "NodeType of node under test unknown: "
                      + "set DeserializationTest.tested!");
            
            // Nodes under test are resolved from what the handler received
            if (tested.contains(uri))
              return handeled.get(uri);
            
            // Picks the TestData map for the URI type and looks up the id; an id missing from that
            // map yields null from Map.get. Example: a PERSON URI with id 5 returns
            // data.persons.get("5"), the node comparePerson expects.
            switch (uri.getType())
            {
            case PERSON:
              return data.persons.get(uri.getId());
            case ORGANIZATION:
              return data.organizations.get(uri.getId());
            case CATEGORY:
              return data.categories.get(uri.getId());
            case CITY:
              return data.cities.get(uri.getId());
            case COUNTRY:
              return data.countries.get(uri.getId());
            case DISTRICT:
              return data.districts.get(uri.getId());
            case EVENT:
              return data.events.get(uri.getId());
            case DATE:
              return data.dates.get(uri.getId());
            case CUSTOM:
              return data.customs.get(uri.getId());
            case EXHIBITION:
              return data.exhibitions.get(uri.getId());
            case GROUP:
              return data.groups.get(uri.getId());
            case LOCATION:
              return data.locations.get(uri.getId());
            case SUBUNIT:
              return data.subunits.get(uri.getId());
            case MEDIA:
              return data.medialib.get(uri.getId());
            case PLACE:
              return data.places.get(uri.getId());
            case REGION:
              return data.regions.get(uri.getId());
            case STATE:
              return data.states.get(uri.getId());
            case VENUE:
              return data.venues.get(uri.getId());
            // A node type with no map here, such as a new enum constant, ends the lookup with a
            // RuntimeException naming the type.
            default:
              throw new RuntimeException("Unexpected type: " + uri.getType());
            }
          }
        };
    
    // Stands in for searches by name. Each supported case returns a stream of at most one node
    // taken from data, so references written by name resolve to the same objects the compare
    // methods expect.
    Storage.NodeService service = new
        Storage.NodeService()
        {
          // Date lookup for an event is not supported by this stage; any deserialization that
          // needs it throws.
          public List<DateData> findDates(EventData event)
          {
            throw new UnsupportedOperationException("Not implemented!");
          }

          // Looks a node up by type and exact name. A known name yields a one-element stream; an
          // unknown name yields an empty stream; a type with no case throws
          // UnsupportedOperationException.
          public Stream<NodeData> find(
              NodeType type,
              String name)
          {
            switch (type)
            {
            // Categories are matched against two fixed names. Example: "Party" yields data.party,
            // which compareCategory later sees as parent id 13, and any other name such as
            // "Konzerte " with a trailing space yields nothing.
            case CATEGORY:
              switch (name)
              {
              case "Konzerte":
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.concerts })
                        .stream();
              case "Party":
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.party })
                        .stream();
              default:
                return new LinkedList<NodeData>().stream();
              }
            // City, country, district, region and state each hold one candidate in data; the name
            // must equal its getName() exactly, case and spacing included. Example: "Münster"
            // matches data.city when that is its name, "münster" does not.
            case CITY:
              if (name.equals(data.city.getName()))
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.city })
                        .stream();
              return new LinkedList<NodeData>().stream();
            case COUNTRY:
              if (name.equals(data.country.getName()))
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.country })
                        .stream();
              return new LinkedList<NodeData>().stream();
            case DISTRICT:
              if (name.equals(data.district.getName()))
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.district })
                        .stream();
              return new LinkedList<NodeData>().stream();
            // Group names map to two nodes: "A Group" to data.group and "A Parent-Group" to
            // data.special, the group compareSpecial checks.
            case GROUP:
              switch (name)
              {
              case "A Group":
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.group })
                        .stream();
              case "A Parent-Group":
                return
                    Arrays
                        .asList(
                          new NodeData[] { data.special })
                        .stream();
              default:
                return new LinkedList<NodeData>().stream();
              }
            case REGION:
              if (name.equals(data.region.getName()))
                return
                    Arrays
                        .asList(
                            new NodeData[] { data.region })
                        .stream();
              return new LinkedList<NodeData>().stream();
            case STATE:
              if (name.equals(data.state.getName()))
                return
                    Arrays
                        .asList(
                            new NodeData[] { data.state })
                        .stream();
              return new LinkedList<NodeData>().stream();
            // Any other type, such as PERSON or EVENT, throws here, so input that looks those up
            // by name cannot be deserialized with this stage.
            default:
              throw new UnsupportedOperationException("Not implemented!");
            }
          }

          // Lookup by link is not supported; any input that resolves a node through a URI link
          // throws.
          public Stream<NodeData> find(
              NodeType type,
              URI link)
          {
            throw new UnsupportedOperationException("Not implemented!");
          }

          // Lookup by name within a place. The place argument is not read, so matching is by exact
          // name alone, exactly as in the two-argument find.
          public Stream<NodeData> find(
              NodeType type,
              GeoPlaceData place,
              String name)
          {
            // Only city, district, region and state are answered; COUNTRY and every other type
            // throw here, unlike the two-argument find, which also knows countries, categories and
            // groups.
            switch (type)
            {
            case CITY:
              if (name.equals(data.city.getName()))
                return
                    Arrays
                        .asList(
                            new NodeData[] { data.city })
                        .stream();
              return new LinkedList<NodeData>().stream();
            case DISTRICT:
              if (name.equals(data.district.getName()))
                return
                    Arrays
                        .asList(
                            new NodeData[] { data.district })
                        .stream();
              return new LinkedList<NodeData>().stream();
            case REGION:
              if (name.equals(data.region.getName()))
                return
                    Arrays
                        .asList(
                            new NodeData[] { data.region })
                        .stream();
              return new LinkedList<NodeData>().stream();
            case STATE:
              if (name.equals(data.state.getName()))
                return
                    Arrays
                        .asList(
                            new NodeData[] { data.state })
                        .stream();
              return new LinkedList<NodeData>().stream();
            default:
              throw new UnsupportedOperationException("Not implemented!");
            }
          }
        };
    
    // Turns every problem the stage reports into a test failure, so a test passes only when
    // deserialization runs without any error, warning or info message.
    ErrorHandler errors = new
        ErrorHandler()
        {
          // Assert.fail throws an AssertionError, so the return after it is never reached; it
          // exists only because the method must return a value. The same holds for all five
          // callbacks here.
          @Override
          public boolean notFound(Identifier ni)
          {
            Assert.fail("Could not find " + ni);
            return false;
          }

          // Fails with the node URI and all missing references joined by ", ". Example: two
          // unresolved identifiers a and b give "Missing references for node <uri>: a, b".
          @Override
          public boolean incomplete(
              Uri uri,
              Set<Identifier> missing)
          {
            StringBuilder builder = new StringBuilder();
            builder.append("Missing references for node ");
            builder.append(uri);
            builder.append(": ");
            builder.append(
                missing
                    .stream()
                    .map(i -> i.toString())
                    .collect(Collectors.joining(", ")));
            Assert.fail(builder.toString());
            return false;
          }

          @Override
          public boolean error(String message)
          {
            Assert.fail(message);
            return false;
          }

          // Warnings and infos fail the test just like errors, so even a harmless notice from the
          // stage breaks a test.
          public boolean warning(String message)
          {
            Assert.fail(message);
            return false;
          }

          public boolean info(String message)
          {
            Assert.fail(message);
            return false;
          }
        };
    
    // Opens the stage with the repository, service, configuration, handler and error callbacks;
    // the fifth argument is passed as null. tearDown closes this stage after each test.
    Storage.openStage(
        nodes,
        service,
        config,
        handler,
        null,
        errors);
  }
  
  /**
   * Runs after each test. The shared map is cleared first so no node survives into the next test,
   * then the stage opened in setUp is closed.
   */
  @After
  public void tearDown()
  {
    handeled.clear();
    Storage.closeStage();
  }
  
  
  /**
   * Checks a coordinates value against data.coordinates by latitude and longitude only. It takes
   * Object so callers can pass getter results as they are; null or another type fails with a
   * message.
   */
  public void compareCoordinates(Object object)
  {
    Assert.assertNotNull(
        "The input should not be null",
        object);
    Assert.assertTrue(
        "The input should be of type CoordinatesInfo",
        object instanceof CoordinatesInfo);

    // The instanceof assertion above has already failed for other types, so this cast cannot throw
    // ClassCastException.
    CoordinatesInfo coordinates = (CoordinatesInfo)object;
    Assert.assertNotNull(coordinates);
    Assert.assertEquals(
        data.coordinates.getLatitude(),
        coordinates.getLatitude());
    Assert.assertEquals(
        data.coordinates.getLongitude(),
        coordinates.getLongitude());
  }
  
  /**
   * Checks a dimensions value against data.dimensions by width and height only.
   */
  public void compareDimensions(DimensionsInfo object)
  {
    Assert.assertNotNull(
        "The input should not be null",
        object);
    Assert.assertTrue(
        "The input should be of type DimensionsInfo",
        object instanceof DimensionsInfo);

    DimensionsInfo dimensions = (DimensionsInfo)object;
    Assert.assertNotNull(dimensions);
    Assert.assertEquals(
        data.dimensions.getWidth(),
        dimensions.getWidth());
    Assert.assertEquals(
        data.dimensions.getHeight(),
        dimensions.getHeight());
  }

  /**
   * Checks the single link shared by prices, locations, persons, organizations and custom nodes:
   * type data.type_link, value data.uri, icon data.media and no extra value.
   */
  public void compareLink(Object object)
  {
    Assert.assertNotNull(
        "The input should not be null",
        object);
    Assert.assertTrue(
        "The input should be of type LinkInfo",
        object instanceof LinkInfo);

    LinkInfo link = (LinkInfo)object;
    Assert.assertEquals(
        data.type_link,
        link.getType());
    Assert.assertEquals(
        data.uri,
        link.getValue());
    Assert.assertEquals(
        data.media,
        link.getIcon());
    // The extra value must be absent; a link that carries any extra fails here.
    Assert.assertNull(link.getExtra());
  }

  /**
   * Checks the one expected price: type data.type, value 15, currency data.currency, no numbers,
   * exactly one link checked by compareLink, and no emails.
   */
  public void comparePrice(Object object)
  {
    Assert.assertNotNull(
        "The input should not be null",
        object);
    Assert.assertTrue(
        "The input should be of type PriceInfo",
        object instanceof PriceInfo);

    PriceInfo price = (PriceInfo)object;
    Assert.assertEquals(
        data.type,
        price.getType());
    // The expected value is a boxed Double 15, so the comparison uses object equality; 15.0
    // matches, 15.01 does not.
    Assert.assertEquals(
        new Double(15),
        price.getValue());
    Assert.assertEquals(
        data.currency,
        price.getCurrency());

    // Empty collections must be present as empty lists; a null list fails the not-null check
    // before the size is read.
    Assert.assertNotNull(price.getNumbers());
    Assert.assertEquals(
        0,
        price.getNumbers().size());

    Assert.assertNotNull(price.getLinks());
    Assert.assertEquals(
        1,
        price.getLinks().size());
    compareLink(
        price.getLinks().get(0));

    Assert.assertNotNull(price.getEmails());
    Assert.assertEquals(
        0,
        price.getEmails().size());
  }
  
  /**
   * Checks category 1 "Konzerte" with order 5 and exactly one parent, which must be category 13
   * "Party" with no parents and no order. Both carry the test locale, creation at data.start1,
   * modification at data.end1 and version 2.
   */
  public void compareCategory(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type CategoryData",
        object instanceof CategoryData);
    
    CategoryData node = (CategoryData) object;

    // Ids are compared as strings, so "1" and "01" differ.
    Assert.assertEquals(
        "1",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        "Konzerte",
        node.getName());
    Assert.assertEquals(
        NodeType.CATEGORY,
        node.getNodeType());
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    // The parent list must hold exactly one entry, the node the service returns for "Party" or the
    // repository returns for id 13.
    Assert.assertNotNull(node.getParents());
    Assert.assertEquals(
        1,
        node.getParents().size());
    // Order is compared as a boxed Integer, so a missing order fails here while the parent below
    // must have none.
    Assert.assertEquals(
        new Integer(5),
        node.getOrder());
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
    
    // The cast assumes parents are categories; another node type throws ClassCastException instead
    // of a readable assertion failure.
    CategoryData parent = (CategoryData) node.getParents().get(0);

    Assert.assertEquals(
        "13",
        parent.getId());
    Assert.assertEquals(
        data.source,
        parent.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        parent.getLocale());
    Assert.assertEquals(
        "Party",
        parent.getName());
    Assert.assertEquals(
        NodeType.CATEGORY,
        parent.getNodeType());
    Assert.assertNotNull(parent.getFeatures());
    Assert.assertEquals(
        0,
        parent.getFeatures().size());
    Assert.assertNotNull(parent.getFields());
    Assert.assertEquals(
        0,
        parent.getFields().size());
    Assert.assertNotNull(parent.getNodes());
    Assert.assertEquals(
        0,
        parent.getNodes().size());
    Assert.assertNotNull(parent.getParents());
    Assert.assertEquals(
        0,
        parent.getParents().size());
    // The parent must carry no order, unlike the child with order 5.
    Assert.assertNull(parent.getOrder());
    Assert.assertEquals(
        data.start1,
        parent.getCreated());
    Assert.assertEquals(
        data.end1,
        parent.getModified());
    Assert.assertEquals(
        new Integer(2),
        parent.getVersion());
  }
  
  /**
   * Checks region 14 "Münster & Münsterland" without locale, holding exactly one city, city 6,
   * which is checked field by field. Region and city both carry the test coordinates and the
   * bounding box north 3, east 4, south 5, west 6, plus order 7 on the region.
   */
  public void compareRegion(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type RegionData",
        object instanceof RegionData);
    
    RegionData node = (RegionData) object;

    Assert.assertEquals(
        "14",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    // Geographic nodes in this data carry no locale, unlike categories, persons and events, which
    // carry data.locale.
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.REGION,
        node.getNodeType());
    Assert.assertEquals(
        "Münster & Münsterland",
        node.getName());

    // The city is checked inline rather than through compareCity, because compareCity also expects
    // a custom node under its nodes map, and this check does not look at the city's nodes.
    Assert.assertNotNull(node.getCities());
    Assert.assertEquals(
        1,
        node.getCities().size());
    
    CityData city = (CityData) node.getCities().get(0);

    Assert.assertEquals(
        "6",
        city.getId());
    Assert.assertEquals(
        data.source,
        city.getUri().getSource());
    Assert.assertNull(city.getLocale());
    Assert.assertEquals(
        NodeType.CITY,
        city.getNodeType());
    Assert.assertEquals(
        "Münster",
        city.getName());
    // State and country are compared by equals against the objects in data, the ones the
    // repository or service hands out, so their own fields are not checked again here.
    Assert.assertEquals(
        data.state,
        city.getState());
    Assert.assertEquals(
        data.country,
        city.getCountry());
    compareCoordinates(city.getCoordinates());
    
    // The four bounds use distinct values 3, 4, 5 and 6, so a deserializer that swaps two
    // directions, for example north and south, fails.
    Assert.assertEquals(
        new Double(3),
        city.getNorth());
    Assert.assertEquals(
        new Double(4),
        city.getEast());
    Assert.assertEquals(
        new Double(5),
        city.getSouth());
    Assert.assertEquals(
        new Double(6),
        city.getWest());
    
    Assert.assertEquals(
        data.start1,
        city.getCreated());
    Assert.assertEquals(
        data.end1,
        city.getModified());
    Assert.assertEquals(
        new Integer(2),
        city.getVersion());
    
    // The region's own coordinates and bounds follow after its city, with the same expected
    // values.
    compareCoordinates(node.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        node.getNorth());
    Assert.assertEquals(
        new Double(4),
        node.getEast());
    Assert.assertEquals(
        new Double(5),
        node.getSouth());
    Assert.assertEquals(
        new Double(6),
        node.getWest());
    
    // Order 7 is checked for the region only; the city inside it is not checked for order.
    Assert.assertEquals(
        new Integer(7),
        node.getOrder());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks country 2 "Deutschland" without locale: test coordinates, bounds 3, 4, 5, 6, no
   * features, fields or nodes, and the common creation, modification and version values.
   */
  public void compareCountry(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type CountryData",
        object instanceof CountryData);
    
    CountryData node = (CountryData) object;

    Assert.assertEquals(
        "2",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.COUNTRY,
        node.getNodeType());
    Assert.assertEquals(
        "Deutschland",
        node.getName());

    // Coordinates go through compareCoordinates, which fails on null or on the wrong type.
    compareCoordinates(node.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        node.getNorth());
    Assert.assertEquals(
        new Double(4),
        node.getEast());
    Assert.assertEquals(
        new Double(5),
        node.getSouth());
    Assert.assertEquals(
        new Double(6),
        node.getWest());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks state 3 "Nordrhein Westfalen" without locale, whose country must equal data.country,
   * with the same coordinates, bounds and metadata as the other geographic nodes.
   */
  public void compareState(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type StateData",
        object instanceof StateData);
    
    StateData node = (StateData) object;

    Assert.assertEquals(
        "3",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.STATE,
        node.getNodeType());
    Assert.assertEquals(
        "Nordrhein Westfalen",
        node.getName());
    // The country reference is compared by equals only; its fields are checked by compareCountry.
    Assert.assertEquals(
        data.country,
        node.getCountry());

    compareCoordinates(node.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        node.getNorth());
    Assert.assertEquals(
        new Double(4),
        node.getEast());
    Assert.assertEquals(
        new Double(5),
        node.getSouth());
    Assert.assertEquals(
        new Double(6),
        node.getWest());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks city 6 "Münster" with state and country from data, coordinates, bounds, and one nodes
   * entry keyed by data.type whose single node is the custom node checked by compareCustom. That
   * makes this the deepest check in the class, since compareCustom goes on to compareEvent.
   */
  public void compareCity(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type CityData",
        object instanceof CityData);
    
    CityData node = (CityData) object;

    Assert.assertEquals(
        "6",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.CITY,
        node.getNodeType());
    Assert.assertEquals(
        "Münster",
        node.getName());
    // State and country must equal the objects from data, not merely have equal names.
    Assert.assertEquals(
        data.state,
        node.getState());
    Assert.assertEquals(
        data.country,
        node.getCountry());

    compareCoordinates(node.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        node.getNorth());
    Assert.assertEquals(
        new Double(4),
        node.getEast());
    Assert.assertEquals(
        new Double(5),
        node.getSouth());
    Assert.assertEquals(
        new Double(6),
        node.getWest());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    // Exactly one entry in the nodes map; a second key of any type fails here even if the
    // data.type entry is correct.
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        1,
        node.getNodes().size());
    
    // The map key is data.type; the NodesInfo stored under it must report the same type.
    Assert.assertTrue(
        node.getNodes().containsKey(data.type));
    // The cast assumes the map values are NodesInfo; the key check above has already ensured a
    // value exists for data.type.
    NodesInfo nodes =
        (NodesInfo) node
            .getNodes()
            .get(data.type);
    Assert.assertNotNull(nodes);
    Assert.assertEquals(
        data.type,
        nodes.getType());
    Assert.assertEquals(
        1,
        nodes.getNodes().size());
    // Descends into the custom node; this call chain continues through compareCustom to
    // compareEvent.
    compareCustom(nodes.getNodes().get(0));
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks district 7 "Mauritz", whose city, state and country must equal the objects in data,
   * with the usual coordinates, bounds and metadata.
   */
  public void compareDistrict(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type DistrictData",
        object instanceof DistrictData);
    
    DistrictData node = (DistrictData) object;

    Assert.assertEquals(
        "7",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.DISTRICT,
        node.getNodeType());
    Assert.assertEquals(
        "Mauritz",
        node.getName());
    // The three parent references are compared by equals to data; compareCity, compareState and
    // compareCountry are not called here.
    Assert.assertEquals(
        data.city,
        node.getCity());
    Assert.assertEquals(
        data.state,
        node.getState());
    Assert.assertEquals(
        data.country,
        node.getCountry());

    compareCoordinates(node.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        node.getNorth());
    Assert.assertEquals(
        new Double(4),
        node.getEast());
    Assert.assertEquals(
        new Double(5),
        node.getSouth());
    Assert.assertEquals(
        new Double(6),
        node.getWest());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks place 4 "A Place", which has no location of its own, only coordinates and the common
   * metadata. compareVenue uses it to check a venue's location.
   */
  public void comparePlace(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type PlaceData",
        object instanceof PlaceData);
    
    PlaceData node = (PlaceData) object;

    Assert.assertEquals(
        "4",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        "A Place",
        node.getName());
    Assert.assertEquals(
        NodeType.PLACE,
        node.getNodeType());
    // A place must carry no location; this is what tells it apart from the venue and location
    // nodes, which nest one.
    Assert.assertNull(node.getLocation());

    compareCoordinates(node.getCoordinates());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks venue 10 "A Venue", whose location must be place 4 as checked by comparePlace, with
   * address, district, city, state and country equal to the objects in data.
   */
  public void compareVenue(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type VenueData",
        object instanceof VenueData);
    
    VenueData node = (VenueData) object;

    Assert.assertEquals(
        "10",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.VENUE,
        node.getNodeType());
    Assert.assertEquals(
        "A Venue",
        node.getName());

    // The location is checked by value through comparePlace, not by equals, so it may be any
    // instance with the expected fields.
    Assert.assertNotNull(node.getLocation());
    comparePlace(
        node.getLocation());

    compareCoordinates(node.getCoordinates());

    // Address is compared to data.address by equals, so its own equals method decides what counts
    // as a match.
    Assert.assertEquals(
        data.address,
        node.getAddress());

    Assert.assertEquals(
        data.district,
        node.getDistrict());
    Assert.assertEquals(
        data.city,
        node.getCity());
    Assert.assertEquals(
        data.state,
        node.getState());
    Assert.assertEquals(
        data.country,
        node.getCountry());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks location 11, the richest place node: key, link, a venue as location, one region with
   * one city, district, city, state, country, one opening hours entry, one number, link and email,
   * one feature and one custom field. Nested venue and place are checked through compareVenue and
   * comparePlace.
   */
  public void compareLocation(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type LocationData",
        object instanceof LocationData);
    
    LocationData node = (LocationData) object;

    Assert.assertEquals(
        "11",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    // The key is compared as the literal string, so leading zeros or whitespace would make it
    // differ.
    Assert.assertEquals(
        "5515000",
        node.getKey());
    Assert.assertEquals(
        data.uri,
        node.getLink());
    Assert.assertEquals(
        "A Location",
        node.getName());
    Assert.assertEquals(
        NodeType.LOCATION,
        node.getNodeType());

    // The location is checked through compareVenue, which in turn checks the venue's own location
    // through comparePlace.
    Assert.assertNotNull(node.getLocation());
    compareVenue(
        node.getLocation());

    compareCoordinates(node.getCoordinates());

    Assert.assertEquals(
        data.address,
        node.getAddress());

    Assert.assertNotNull(node.getRegions());
    Assert.assertEquals(
        1,
        node.getRegions().size());
    
    // The region is checked inline. Unlike compareRegion, this path does not check the region's
    // order, features, fields or nodes, so a difference there would not fail this method.
    RegionData region = (RegionData) node.getRegions().get(0);
    
    Assert.assertEquals(
        "14",
        region.getId());
    Assert.assertEquals(
        data.source,
        region.getUri().getSource());
    Assert.assertNull(region.getLocale());
    Assert.assertEquals(
        NodeType.REGION,
        region.getNodeType());
    Assert.assertEquals(
        "Münster & Münsterland",
        region.getName());
    
    Assert.assertNotNull(region.getCities());
    Assert.assertEquals(
        1,
        region.getCities().size());
    
    CityData city = (CityData) region.getCities().get(0);
    
    Assert.assertEquals(
        "6",
        city.getId());
    Assert.assertEquals(
        data.source,
        city.getUri().getSource());
    Assert.assertNull(city.getLocale());
    Assert.assertEquals(
        NodeType.CITY,
        city.getNodeType());
    Assert.assertEquals(
        "Münster",
        city.getName());
    Assert.assertEquals(
        data.state,
        city.getState());
    Assert.assertEquals(
        data.country,
        city.getCountry());

    compareCoordinates(city.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        city.getNorth());
    Assert.assertEquals(
        new Double(4),
        city.getEast());
    Assert.assertEquals(
        new Double(5),
        city.getSouth());
    Assert.assertEquals(
        new Double(6),
        city.getWest());
    
    Assert.assertEquals(
        data.start1,
        city.getCreated());
    Assert.assertEquals(
        data.end1,
        city.getModified());
    Assert.assertEquals(
        new Integer(2),
        city.getVersion());
    
    compareCoordinates(region.getCoordinates());
    
    Assert.assertEquals(
        new Double(3),
        region.getNorth());
    Assert.assertEquals(
        new Double(4),
        region.getEast());
    Assert.assertEquals(
        new Double(5),
        region.getSouth());
    Assert.assertEquals(
        new Double(6),
        region.getWest());
    
    Assert.assertEquals(
        data.start1,
        region.getCreated());
    Assert.assertEquals(
        data.end1,
        region.getModified());
    Assert.assertEquals(
        new Integer(2),
        region.getVersion());

    // The location's own administrative references come after the region, all compared by equals
    // to data.
    Assert.assertEquals(
        data.district,
        node.getDistrict());
    Assert.assertEquals(
        data.city,
        node.getCity());
    Assert.assertEquals(
        data.state,
        node.getState());
    Assert.assertEquals(
        data.country,
        node.getCountry());

    Assert.assertNotNull(
        node.getOpen());
    Assert.assertEquals(
        1,
        node.getOpen().size());
    
    // Only the first opening hours entry is checked, and the size check above has already ensured
    // there is exactly one. Day, open and close are compared one by one to data.hours.
    OpeningHoursInfo open = (OpeningHoursInfo) node.getOpen().get(0);
    
    Assert.assertEquals(
        data.hours.getDay(),
        open.getDay());
    Assert.assertEquals(
        data.hours.getOpen(),
        open.getOpen());
    Assert.assertEquals(
        data.hours.getClose(),
        open.getClose());
    
    Assert.assertNotNull(node.getNumbers());
    Assert.assertEquals(
        1,
        node.getNumbers().size());
    Assert.assertEquals(
        data.number,
        node.getNumbers().get(0));

    Assert.assertNotNull(node.getLinks());
    Assert.assertEquals(
        1,
        node.getLinks().size());
    compareLink(
        node.getLinks().get(0));

    Assert.assertNotNull(node.getEmails());
    Assert.assertEquals(
        1,
        node.getEmails().size());
    Assert.assertEquals(
        data.email,
        node.getEmails().get(0));

    // Features are read through an iterator because the collection is not indexed; with exactly
    // one element, the first element is the only one.
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        1,
        node.getFeatures().size());
    Assert.assertEquals(
        data.feature,
        node.getFeatures().iterator().next());
    
    // Custom fields are a map keyed by type; the one entry under data.type must be the text "a
    // custom field".
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        1,
        node.getFields().size());
    Assert.assertEquals(
        "a custom field",
        node.getFields().get(data.type));
    
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks person 5 with the test locale: display name "Person, An" together with first name "An"
   * and last name "Person", address, one number, one link checked by compareLink and one email.
   * Organizations, media and custom nodes call this for their nested person.
   */
  public void comparePerson(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type PersonData",
        object instanceof PersonData);
    
    PersonData node = (PersonData) object;

    Assert.assertEquals(
        "5",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    // The display name is checked separately from first and last name, so a deserializer must
    // carry all three.
    Assert.assertEquals(
        "Person, An",
        node.getName());

    Assert.assertEquals(
        "An",
        node.getFirstName());
    Assert.assertEquals(
        "Person",
        node.getLastName());

    Assert.assertEquals(
        data.address,
        node.getAddress());

    Assert.assertEquals(
        NodeType.PERSON,
        node.getNodeType());

    Assert.assertNotNull(node.getNumbers());
    Assert.assertEquals(
        1,
        node.getNumbers().size());
    Assert.assertEquals(
        data.number,
        node.getNumbers().get(0));

    Assert.assertNotNull(node.getLinks());
    Assert.assertEquals(
        1,
        node.getLinks().size());
    compareLink(
        node.getLinks().get(0));

    Assert.assertNotNull(node.getEmails());
    Assert.assertEquals(
        1,
        node.getEmails().size());
    Assert.assertEquals(
        data.email,
        node.getEmails().get(0));

    Assert.assertEquals(
        data.locale,
        node.getLocale());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks organization 8 "A Organization" with type "A Type", address, one number, link and
   * email, and exactly one contributor whose role type is "Singer/Songwriter" and whose
   * contributor is checked by comparePerson.
   */
  public void compareOrganization(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type OrganizationData",
        object instanceof OrganizationData);
    
    OrganizationData node = (OrganizationData) object;

    Assert.assertEquals(
        "8",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        "A Organization",
        node.getName());

    Assert.assertEquals(
        data.address,
        node.getAddress());

    Assert.assertEquals(
        NodeType.ORGANIZATION,
        node.getNodeType());

    // Types are compared by name only, since they come from Factory.createType in the
    // configuration.
    TypeInfo type = node.getType();
    Assert.assertNotNull(type);
    Assert.assertEquals(
        "A Type",
        type.getName());

    Assert.assertNotNull(node.getNumbers());
    Assert.assertEquals(
        1,
        node.getNumbers().size());
    Assert.assertEquals(
        data.number,
        node.getNumbers().get(0));

    Assert.assertNotNull(node.getLinks());
    Assert.assertEquals(
        1,
        node.getLinks().size());
    compareLink(
        node.getLinks().get(0));

    Assert.assertNotNull(node.getEmails());
    Assert.assertEquals(
        1,
        node.getEmails().size());
    Assert.assertEquals(
        data.email,
        node.getEmails().get(0));

    Assert.assertEquals(
        data.locale,
        node.getLocale());

    // Contributors are role entries: each pairs a role type with a contributing node.
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        1,
        node.getContributors().size());
    
    // The same type variable is reused for the role type; the organization's own type was already
    // checked above.
    RoleInfo role = (RoleInfo) node.getContributors().get(0);
    type = role.getType();
    Assert.assertNotNull(type);
    Assert.assertEquals(
        "Singer/Songwriter",
        type.getName());
    comparePerson(
        role.getContributor());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks media 9 "A Media" with link data.uri, a photographer checked by comparePerson,
   * dimensions checked by compareDimensions, a fixed credit text, and the common metadata.
   */
  public void compareMedia(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type MediaData",
        object instanceof MediaData);
    
    MediaData node = (MediaData) object;

    Assert.assertEquals(
        "9",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        NodeType.MEDIA,
        node.getNodeType());
    Assert.assertEquals(
        "A Media",
        node.getName());

    // The media link is compared to data.uri, the same value used for links and event links
    // elsewhere.
    Assert.assertEquals(
        data.uri,
        node.getLink());
    
    // Null fails here with no message; comparePerson would also fail on null, but with its own
    // message.
    Assert.assertNotNull(node.getPhotographer());
    comparePerson(node.getPhotographer());
    
    // The not-null check runs first, so a missing dimensions value fails before compareDimensions
    // is called.
    Assert.assertNotNull(node.getDimensions());
    compareDimensions(node.getDimensions());
    
    Assert.assertEquals(
        "Foto von Jana Muster",
        node.getCredit());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks exhibition 19 "An Exhibition" without locale, running from data.localDate1 to
   * data.localDate2, with no teaser, text or any collection entries. compareEvent uses it for the
   * event's generator.
   */
  public void compareExhibition(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type ExhibitionData",
        object instanceof ExhibitionData);
    
    ExhibitionData node = (ExhibitionData) object;

    Assert.assertEquals(
        "19",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        "An Exhibition",
        node.getName());
    Assert.assertEquals(
        NodeType.EXHIBITION,
        node.getNodeType());

    // Start and end are local dates from data, not the timestamps used for creation and
    // modification.
    Assert.assertEquals(
        data.localDate1,
        node.getStart());
    Assert.assertEquals(
        data.localDate2,
        node.getEnd());

    Assert.assertNull(node.getTeaser());
    Assert.assertNull(node.getText());

    Assert.assertNotNull(node.getGroups());
    Assert.assertEquals(
        0,
        node.getGroups().size());
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        0,
        node.getContributors().size());
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        0,
        node.getMedia().size());
    Assert.assertNotNull(node.getPrices());
    Assert.assertEquals(
        0,
        node.getPrices().size());

    // Unlike almost every other node here, the exhibition must carry no creation, modification or
    // version values at all.
    Assert.assertNull(node.getCreated());
    Assert.assertNull(node.getModified());
    Assert.assertNull(node.getVersion());
  }
  
  /**
   * Checks group 15 "A Parent-Group" on its own: teaser "Teaser", no text and no parent groups.
   * compareGroup checks the same node inline as the parent of group 16.
   */
  public void compareSpecial(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type GroupData",
        object instanceof GroupData);
    
    GroupData node = (GroupData) object;

    Assert.assertEquals(
        "15",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        "A Parent-Group",
        node.getName());
    Assert.assertEquals(
        NodeType.GROUP,
        node.getNodeType());

    // Teaser is required and text must be null, so both a missing teaser and an extra text fail.
    Assert.assertEquals(
        "Teaser",
        node.getTeaser());
    Assert.assertNull(node.getText());

    Assert.assertNotNull(node.getGroups());
    Assert.assertEquals(
        0,
        node.getGroups().size());
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks group 16 "A Group" with the test locale, teaser "Teaser", no text or link, no
   * contributors, media or prices, and exactly one parent group, 15, checked inline. compareEvent
   * calls this for the event's group.
   */
  public void compareGroup(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type GroupData",
        object instanceof GroupData);
    
    GroupData node = (GroupData) object;

    Assert.assertEquals(
        "16",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        "A Group",
        node.getName());
    Assert.assertEquals(
        NodeType.GROUP,
        node.getNodeType());

    Assert.assertEquals(
        "Teaser",
        node.getTeaser());
    Assert.assertNull(node.getText());

    Assert.assertNotNull(node.getGroups());
    Assert.assertEquals(
        1,
        node.getGroups().size());
    // The parent is checked inline instead of through compareSpecial, so its features, fields and
    // nodes are not looked at on this path.
    GroupData parent = (GroupData) node.getGroups().get(0);

    Assert.assertEquals(
        "15",
        parent.getId());
    Assert.assertEquals(
        data.source,
        parent.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        parent.getLocale());
    Assert.assertEquals(
        "A Parent-Group",
        parent.getName());
    Assert.assertEquals(
        NodeType.GROUP,
        parent.getNodeType());
    
    Assert.assertEquals(
        "Teaser",
        parent.getTeaser());
    Assert.assertNull(parent.getText());

    Assert.assertNotNull(parent.getGroups());
    Assert.assertEquals(
        0,
        parent.getGroups().size());

    Assert.assertEquals(
        data.start1,
        parent.getCreated());
    Assert.assertEquals(
        data.end1,
        parent.getModified());
    Assert.assertEquals(
        new Integer(2),
        parent.getVersion());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    // A group must have no link, while events and custom nodes must have data.uri.
    Assert.assertNull(node.getLink());
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        0,
        node.getContributors().size());
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        0,
        node.getMedia().size());
    Assert.assertNotNull(node.getPrices());
    Assert.assertEquals(
        0,
        node.getPrices().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * The list must hold just event 12, as node or wrapped in the node type of a model.
   */
  public void compareListOfEvents(Object object)
  {
    // The result must be a java.util.List with exactly one element; an empty list or two events
    // fail on the size.
    Assert.assertTrue(
        "The result should be a list",
        object instanceof List);
    List<?> list = (List<?>) object;
    Assert.assertEquals(
        1,
        list.size());
    // The single element may be the event node itself or a ProxyNode wrapper; a wrapper is
    // unwrapped with getNodeData before the event checks run.
    Object event = list.get(0);
    compareEvent(event instanceof ProxyNode ? ((ProxyNode) event).getNodeData() : event);
  }
  
  /**
   * Checks event 12 "An Event": link, teaser and text, one group, two categories in order, a nodes
   * entry that points back to the event itself, two contributors in order, one media, one price
   * and an exhibition as generator. Most nested nodes are checked through their own compare
   * methods.
   */
  public void compareEvent(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type EventData",
        object instanceof EventData);
    
    EventData node = (EventData) object;

    Assert.assertEquals(
        "12",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        data.uri,
        node.getLink());
    Assert.assertEquals(
        "An Event",
        node.getName());
    Assert.assertEquals(
        NodeType.EVENT,
        node.getNodeType());

    Assert.assertEquals(
        "Teaser-Text",
        node.getTeaser());
    Assert.assertEquals(
        "Long text.",
        node.getText());

    // The group must be group 16; compareGroup also verifies its parent 15.
    Assert.assertNotNull(node.getGroups());
    Assert.assertEquals(
        1,
        node.getGroups().size());
    GroupData group = (GroupData) node.getGroups().get(0);
    compareGroup(group);

    // Exactly two categories, in the order "Konzerte" (1) then "Party" (13); a deserializer that
    // reorders them fails on the ids.
    Assert.assertNotNull(node.getCategories());
    Assert.assertEquals(
        2,
        node.getCategories().size());
    // Categories are checked inline with id, source, locale, name, type and metadata only; parents
    // and order are not checked on this path.
    CategoryData category = (CategoryData) node.getCategories().get(0);
    
    Assert.assertEquals(
        "1",
        category.getId());
    Assert.assertEquals(
        data.source,
        category.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        category.getLocale());
    Assert.assertEquals(
        "Konzerte",
        category.getName());
    Assert.assertEquals(
        NodeType.CATEGORY,
        category.getNodeType());
    Assert.assertEquals(
        data.start1,
        category.getCreated());
    Assert.assertEquals(
        data.end1,
        category.getModified());
    Assert.assertEquals(
        new Integer(2),
        category.getVersion());
    
    // The second category must be 13 "Party"; the same variable is reused for it.
    category = (CategoryData) node.getCategories().get(1);
    
    Assert.assertEquals(
        "13",
        category.getId());
    Assert.assertEquals(
        data.source,
        category.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        category.getLocale());
    Assert.assertEquals(
        "Party",
        category.getName());
    Assert.assertEquals(
        NodeType.CATEGORY,
        category.getNodeType());
    Assert.assertEquals(
        data.start1,
        category.getCreated());
    Assert.assertEquals(
        data.end1,
        category.getModified());
    Assert.assertEquals(
        new Integer(2),
        category.getVersion());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    // Only the entry under data.type is checked here; unlike compareCity, the size of the nodes
    // map is not asserted, so extra keys would pass.
    Assert.assertNotNull(node.getNodes());
    
    // A missing entry makes get return null, which the not-null assertion below then reports.
    NodesInfo nodes = (NodesInfo) node
        .getNodes()
        .get(data.type);
    Assert.assertNotNull(nodes);
    Assert.assertEquals(
        data.type,
        nodes.getType());
    Assert.assertEquals(
        1,
        nodes.getNodes().size());
    // equals alone could pass for a distinct copy with equal fields, so the identity check below
    // also requires the very same instance.
    Assert.assertEquals(
        node,
        nodes.getNodes().get(0));
    // The referenced node must be this event instance itself. Checking identity instead of calling
    // compareEvent on it also avoids descending into the same self-reference again and again.
    Assert.assertTrue(
        "self-reference does refer another instance",
        node == nodes.getNodes().get(0));
    
    // Two contributors in a fixed order: first a person in role "Singer/Songwriter", then an
    // organization in role "A Type".
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        2,
        node.getContributors().size());
    RoleInfo role = (RoleInfo) node.getContributors().get(0);
    TypeInfo type = role.getType();
    Assert.assertNotNull(type);
    Assert.assertEquals(
        "Singer/Songwriter",
        type.getName());
    comparePerson(
        role.getContributor());
    // The second role holds the organization, checked through compareOrganization, which checks
    // its own singer contributor as well.
    role = (RoleInfo) node.getContributors().get(1);
    type = role.getType();
    Assert.assertNotNull(type);
    Assert.assertEquals(
        "A Type",
        type.getName());
    compareOrganization(
        role.getContributor());
    
    // Exactly one media entry, checked through compareMedia, including its photographer and
    // dimensions.
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        1,
        node.getMedia().size());
    MediaData media = (MediaData) node.getMedia().get(0);
    compareMedia(media);
    
    Assert.assertNotNull(node.getPrices());
    Assert.assertEquals(
        1,
        node.getPrices().size());
    // The single price is checked through comparePrice, which also checks its one link.
    comparePrice(
        node.getPrices().get(0));

    // The generator must be the exhibition checked by compareExhibition, whose creation,
    // modification and version must all be null.
    Assert.assertNotNull(node.getGenerator());
    compareExhibition(
        node.getGenerator());

    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
  /**
   * Checks the date at a plain place: date data.localDate1, no node state, type data.around, start
   * and end data.start1 and data.end1, location checked by comparePlace, no subunit, empty
   * collections, and an event equal to data.event.
   */
  public void compareDateWithPlace(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type DateData",
        object instanceof DateData);
    
    DateData node = (DateData) object;

    Assert.assertEquals(
        data.localDate1,
        node.getDate());
    // This date carries a type but no node state; the venue date has the reverse, and the location
    // date neither.
    Assert.assertNull(node.getNodeState());
    Assert.assertEquals(
        data.around,
        node.getType());
    // Start and end use the same timestamps as creation and modification below.
    Assert.assertEquals(
        data.start1,
        node.getStart());
    Assert.assertEquals(
        data.end1,
        node.getEnd());

    // getLocation is typed as PlaceData, so a place, a venue or a location node can appear here;
    // each date variant calls the matching compare method.
    Assert.assertNotNull(node.getLocation());
    PlaceData place = node.getLocation();
    comparePlace(place);

    Assert.assertNull(node.getSubunit());
    
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        0,
        node.getContributors().size());
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        0,
        node.getMedia().size());
    Assert.assertNotNull(node.getPrices());
    Assert.assertEquals(
        0,
        node.getPrices().size());

    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());

    // The event is compared by equals to data.event, not checked field by field through
    // compareEvent.
    Assert.assertEquals(
        data.event,
        node.getEvent());
  }
  
  /**
   * Checks the date at a venue: date data.localDate2, node state data.sold_out, no type, start and
   * end data.start2 and data.end2, location checked by compareVenue, no subunit, empty collections
   * and event data.event.
   */
  public void compareDateWithVenue(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type DateData",
        object instanceof DateData);
    
    DateData node = (DateData) object;

    Assert.assertEquals(
        data.localDate2,
        node.getDate());
    // The node state must equal data.sold_out; the other two date variants require null.
    Assert.assertEquals(
        data.sold_out,
        node.getNodeState());
    // Type must be absent here, unlike the place date, which requires data.around.
    Assert.assertNull(node.getType());
    Assert.assertEquals(
        data.start2,
        node.getStart());
    Assert.assertEquals(
        data.end2,
        node.getEnd());

    // The location is checked through compareVenue, which also checks place 4 as the venue's
    // location.
    Assert.assertNotNull(node.getLocation());
    PlaceData place = node.getLocation();
    compareVenue(place);

    Assert.assertNull(node.getSubunit());
    
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        0,
        node.getContributors().size());
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        0,
        node.getMedia().size());
    Assert.assertNotNull(node.getPrices());
    Assert.assertEquals(
        0,
        node.getPrices().size());

    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());

    Assert.assertEquals(
        data.event,
        node.getEvent());
  }
  
  /**
   * Checks the date at a location: date data.localDate3, neither node state nor type, start and
   * end data.start3 and data.end3, location checked by compareLocation, subunit checked by
   * compareSubunit, and one feature equal to data.feature.
   */
  public void compareDateWithLocation(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type DateData",
        object instanceof DateData);
    
    DateData node = (DateData) object;

    Assert.assertEquals(
        data.localDate3,
        node.getDate());
    Assert.assertNull(node.getNodeState());
    Assert.assertNull(node.getType());
    Assert.assertEquals(
        data.start3,
        node.getStart());
    Assert.assertEquals(
        data.end3,
        node.getEnd());

    Assert.assertNotNull(node.getLocation());
    PlaceData place = node.getLocation();
    // compareLocation pulls in compareVenue and comparePlace as well, so this is the deepest of
    // the three date checks.
    compareLocation(place);

    // Only this date variant must carry a subunit; the place and venue dates require null.
    Assert.assertNotNull(node.getSubunit());
    compareSubunit(node.getSubunit());
    
    // Exactly one feature, which must equal data.feature; the other date variants require none.
    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        1,
        node.getFeatures().size());
    Assert.assertEquals(
        data.feature,
        node.getFeatures().iterator().next());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        0,
        node.getContributors().size());
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        0,
        node.getMedia().size());
    Assert.assertNotNull(node.getPrices());
    Assert.assertEquals(
        0,
        node.getPrices().size());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());

    Assert.assertEquals(
        data.event,
        node.getEvent());
  }
  
  /**
   * Checks subunit 22 "Dark Floor" without locale, with teaser and text, a location equal to
   * data.location, no features, fields, media or nodes, and no creation, modification or version
   * values.
   */
  public void compareSubunit(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type SubunitData",
        object instanceof SubunitData);
    
    SubunitData node = (SubunitData) object;

    Assert.assertEquals(
        "22",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertNull(node.getLocale());
    Assert.assertEquals(
        "Dark Floor",
        node.getName());
    Assert.assertEquals(
        NodeType.SUBUNIT,
        node.getNodeType());

    Assert.assertEquals(
        "Teaser-Text",
        node.getTeaser());
    Assert.assertEquals(
        "Long text.",
        node.getText());

    // The location is compared by equals to data.location, not checked by value through
    // compareLocation.
    Assert.assertNotNull(node.getLocation());
    Assert.assertEquals(
        data.location,
        node.getLocation());

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        0,
        node.getMedia().size());
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        0,
        node.getNodes().size());
    
    // Like the exhibition, a subunit must carry no creation, modification or version values.
    Assert.assertNull(node.getCreated());
    Assert.assertNull(node.getModified());
    Assert.assertNull(node.getVersion());
  }
  
  /**
   * Checks custom node 21 "Custom Extra-Data": link, type "A Type", teaser and text, one category
   * checked by compareCategory, one number, link and email, one media, one singer contributor, and
   * one nodes entry keyed by data.singer whose single node is event 12 checked by compareEvent.
   */
  public void compareCustom(Object object)
  {
    Assert.assertNotNull(
        "The node should not be null",
        object);
    Assert.assertTrue(
        "The node should be of type ExtraData",
        object instanceof CustomData);
    
    CustomData node = (CustomData) object;

    Assert.assertEquals(
        "21",
        node.getId());
    Assert.assertEquals(
        data.source,
        node.getUri().getSource());
    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        "Custom Extra-Data",
        node.getName());
    Assert.assertEquals(
        data.uri,
        node.getLink());
    
    // The type is compared by name only, the same way as for organizations.
    TypeInfo type = node.getType();
    Assert.assertNotNull(type);
    Assert.assertEquals(
        "A Type",
        type.getName());

    Assert.assertEquals(
        "Teaser-Text",
        node.getTeaser());
    Assert.assertEquals(
        "Long text.",
        node.getText());
    Assert.assertEquals(
        NodeType.CUSTOM,
        node.getNodeType());

    // The category is checked through compareCategory, so its parent 13 is checked here too.
    Assert.assertNotNull(node.getCategories());
    Assert.assertEquals(
        1,
        node.getCategories().size());
    compareCategory(node.getCategories().get(0));
    
    Assert.assertNotNull(node.getNumbers());
    Assert.assertEquals(
        1,
        node.getNumbers().size());
    Assert.assertEquals(
        data.number,
        node.getNumbers().get(0));

    Assert.assertNotNull(node.getLinks());
    Assert.assertEquals(
        1,
        node.getLinks().size());
    compareLink(
        node.getLinks().get(0));

    Assert.assertNotNull(node.getEmails());
    Assert.assertEquals(
        1,
        node.getEmails().size());

    Assert.assertNotNull(node.getMedia());
    Assert.assertEquals(
        1,
        node.getMedia().size());
    MediaData media = (MediaData) node.getMedia().get(0);
    compareMedia(media);
    
    Assert.assertNotNull(node.getContributors());
    Assert.assertEquals(
        1,
        node.getContributors().size());
    
    RoleInfo role = (RoleInfo) node.getContributors().get(0);
    type = role.getType();
    Assert.assertNotNull(type);
    Assert.assertEquals(
        "Singer/Songwriter",
        type.getName());
    comparePerson(
        role.getContributor());
    
    // The email is checked only here, after the contributor; the size check above has already
    // ensured the list holds exactly one entry.
    Assert.assertEquals(
        data.email,
        node.getEmails().get(0));

    Assert.assertNotNull(node.getFeatures());
    Assert.assertEquals(
        0,
        node.getFeatures().size());
    Assert.assertNotNull(node.getFields());
    Assert.assertEquals(
        0,
        node.getFields().size());
    // Exactly one nodes entry; its key must be data.singer, not data.type as in compareCity and
    // compareEvent.
    Assert.assertNotNull(node.getNodes());
    Assert.assertEquals(
        1,
        node.getNodes().size());

    // The key is checked with containsKey first, so a missing entry fails with its own assertion
    // before the cast.
    Assert.assertTrue(
        node.getNodes().containsKey(data.singer));
    NodesInfo nodes =
        (NodesInfo) node
            .getNodes()
            .get(data.singer);
    Assert.assertNotNull(nodes);
    Assert.assertEquals(
        data.singer,
        nodes.getType());
    Assert.assertEquals(
        1,
        nodes.getNodes().size());
    // Descends into the full event check, including the event's nodes entry that refers back to
    // the event itself.
    compareEvent(nodes.getNodes().get(0));

    Assert.assertEquals(
        data.locale,
        node.getLocale());
    Assert.assertEquals(
        data.start1,
        node.getCreated());
    Assert.assertEquals(
        data.end1,
        node.getModified());
    Assert.assertEquals(
        new Integer(2),
        node.getVersion());
  }
  
}
