/*
 * Drives one four-request update scenario through three XML layouts (detached, ref, flat), each
 * loaded either as one request file or as a list of part files. After each request it checks what
 * the node repository holds and what the shared result reports. Each test passes its layout's
 * expected incomplete counts and four loaders to testUpdate. testUpdate runs the loaders in order,
 * asserts after each and clears result before the next. The nested configuration supplies the
 * source URI and a storage handler that puts new nodes into nodes and updates stored ones in
 * place, and prepareUris sets the URI fields before each test.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
public class UpdateTest extends BaseTest
{
  private final static Logger LOG = LoggerFactory.getLogger(UpdateTest.class);

  /**
   * Injected repository that every phase reads back to check the stored nodes.
   */
  @Autowired
  public Storage.NodeRepository nodeRepository;

  /**
   * Absolute URIs of the scenario's nodes, rebuilt by prepareUris before each test; the country is
   * expected as the one missing reference after requests 1, 2 and 4.
   */
  public Uri uri_country;
  public Uri uri_city;
  public Uri uri_location;
  public Uri uri_event;
  public Uri uri_date_1;
  public Uri uri_date_2;
  public Uri uri_date_3;


  @Test
  public void testUpdateDetached()
  {
    LOG.info("<-- start of test-case");

    // 5 and 4 are the incomplete totals expected after requests 2 and 3; each load count equals
    // the length of the matching part list, e.g. 8 for request-1 against the eight names in
    // REQUEST_1_DETACHED.
    testUpdate(
        5,
        4,
        () -> load("/update/detached/request-1.xml", 8),
        () -> load("/update/detached/request-2.xml", 8),
        () -> load("/update/detached/request-3.xml", 4),
        () -> load("/update/detached/request-4.xml", 10));
  }

  @Test
  public void testUpdateDetachedInParts()
  {
    LOG.info("<-- start of test-case");

    // Same scenario from separate part files; buildPath below turns "city" with variant "detached"
    // into /update/detached/city.xml.
    testUpdate(
        5,
        4,
        () -> load(REQUEST_1_DETACHED, "detached"),
        () -> load(REQUEST_2_DETACHED, "detached"),
        () -> load(REQUEST_3_DETACHED, "detached"),
        () -> load(REQUEST_4_DETACHED, "detached"));
  }

  @Test
  public void testUpdateRef()
  {
    LOG.info("<-- start of test-case");

    // Ref expects 6 incomplete after request 2, one more than the five URIs testUpdate checks by
    // key, so one extra entry is counted but not named.
    testUpdate(
        6,
        4,
        () -> load("/update/ref/request-1.xml", 5),
        () -> load("/update/ref/request-2.xml", 5),
        () -> load("/update/ref/request-3.xml", 1),
        () -> load("/update/ref/request-4.xml", 6));
  }

  @Test
  public void testUpdateRefInParts()
  {
    LOG.info("<-- start of test-case");

    testUpdate(
        6,
        4,
        () -> load(REQUEST_1_REF, "ref"),
        () -> load(REQUEST_2_REF, "ref"),
        () -> load(REQUEST_3_REF, "ref"),
        () -> load(REQUEST_4_REF, "ref"));
  }

  @Test
  public void testUpdateFlat()
  {
    LOG.info("<-- start of test-case");

    // Flat expects 6 after request 2 and 5 after request 3, each one above the keys asserted
    // individually.
    testUpdate(
        6,
        5,
        () -> load("/update/flat/request-1.xml", 2),
        () -> load("/update/flat/request-2.xml", 2),
        () -> load("/update/flat/request-3.xml", 1),
        () -> load("/update/flat/request-4.xml", 3));
  }

  @Test
  public void testUpdateFlatInParts()
  {
    LOG.info("<-- start of test-case");

    testUpdate(
        6,
        5,
        () -> load(REQUEST_1_FLAT, "flat"),
        () -> load(REQUEST_2_FLAT, "flat"),
        () -> load(REQUEST_3_FLAT, "flat"),
        () -> load(REQUEST_4_FLAT, "flat"));
  }

  /**
   * Runs the requests strictly in order, since each phase asserts state left by the earlier ones;
   * incomplete_2 and incomplete_3 are totals that may exceed the keys checked one by one.
   */
  public void testUpdate(
      int incomplete_2,
      int incomplete_3,
      Runnable request_1,
      Runnable request_2,
      Runnable request_3,
      Runnable request_4)
  {
    LOG.info("<-- start of request 1");
    request_1.run();
    // After request 1 every scenario node is stored, and each date must link to the same event and
    // location content.
    checkLocation(nodeRepository.get(uri_location));
    checkEvent(nodeRepository.get(uri_event));
    checkDate(nodeRepository.get(uri_date_1));
    checkDate(nodeRepository.get(uri_date_2));
    checkDate(nodeRepository.get(uri_date_3));
    // Size is asserted first, so iterator().next() below reads the only missing entry regardless
    // of the set's order.
    assertEquals(
        "wrong number of missing references",
        1,
        result.missing.size());
    assertTrue(uri_country + " should be missing", result.missing.iterator().next().matches(uri_country));
    assertEquals(
        "wrong number of incomplete references",
        1,
        result.incomplete.size());
    assertTrue(uri_city + " should be incomplete", result.incomplete.containsKey(uri_city));
    assertEquals(
        "wrong number of error-messages",
        0,
        result.errors.size());
    assertEquals(
        "wrong number of warning-messages",
        0,
        result.warnings.size());
    assertEquals(
        "wrong number of info-messages",
        0,
        result.info.size());
    // Clearing result makes the next phase's counts reflect only its own request.
    result.clear();

    LOG.info("<-- start of request 2");
    request_2.run();
    // Stored content still passes the same checks after request 2, while location and all three
    // dates are now reported incomplete alongside city.
    checkLocation(nodeRepository.get(uri_location));
    checkEvent(nodeRepository.get(uri_event));
    checkDate(nodeRepository.get(uri_date_1));
    checkDate(nodeRepository.get(uri_date_2));
    checkDate(nodeRepository.get(uri_date_3));
    assertEquals(
        "wrong number of missing references",
        1,
        result.missing.size());
    assertTrue(uri_country + " should be missing", result.missing.iterator().next().matches(uri_country));
    assertEquals(
        "wrong number of incomplete references",
        incomplete_2,
        result.incomplete.size());
    assertTrue(uri_city + " should be incomplete", result.incomplete.containsKey(uri_city));
    assertTrue(uri_location + " should be incomplete", result.incomplete.containsKey(uri_location));
    assertTrue(uri_date_1 + " should be incomplete", result.incomplete.containsKey(uri_date_1));
    assertTrue(uri_date_2 + " should be incomplete", result.incomplete.containsKey(uri_date_2));
    assertTrue(uri_date_3 + " should be incomplete", result.incomplete.containsKey(uri_date_3));
    assertEquals(
        "wrong number of error-messages",
        0,
        result.errors.size());
    assertEquals(
        "wrong number of warning-messages",
        0,
        result.warnings.size());
    assertEquals(
        "wrong number of info-messages",
        0,
        result.info.size());
    result.clear();

    LOG.info("<-- start of request 3");
    request_3.run();
    checkLocation(nodeRepository.get(uri_location));
    checkEvent(nodeRepository.get(uri_event));
    checkDate(nodeRepository.get(uri_date_1));
    checkDate(nodeRepository.get(uri_date_2));
    checkDate(nodeRepository.get(uri_date_3));
    assertEquals(
        "wrong number of missing references",
        1,
        result.missing.size());
    // The single missing reference is now the category rather than the country.
    assertTrue("/CATEGORY/1/ should be missing", result.missing.iterator().next().matches(Uri.parse("/CATEGORY/1/")));
    assertEquals(
        "wrong number of incomplete references",
        incomplete_3,
        result.incomplete.size());
    // Event and the dates are incomplete here; city and location are not among the keys asserted.
    assertTrue(uri_event + " should be incomplete", result.incomplete.containsKey(uri_event));
    assertTrue(uri_date_1 + " should be incomplete", result.incomplete.containsKey(uri_date_1));
    assertTrue(uri_date_2 + " should be incomplete", result.incomplete.containsKey(uri_date_2));
    assertTrue(uri_date_3 + " should be incomplete", result.incomplete.containsKey(uri_date_3));
    assertEquals(
        "wrong number of error-messages",
        0,
        result.errors.size());
    assertEquals(
        "wrong number of warning-messages",
        0,
        result.warnings.size());
    assertEquals(
        "wrong number of info-messages",
        0,
        result.info.size());
    result.clear();

    LOG.info("<-- start of request 4");
    request_4.run();
    // Request 4 is checked by checkUpdate instead of the content checks, because location and
    // dates now carry new values.
    checkUpdate();
  }

  /**
   * Null is caught by assertNotNull first; a node of another type fails at the cast with
   * ClassCastException rather than an assertion message.
   */
  public void checkLocation(NodeData node)
  {
    assertNotNull("The node presented for " + uri_location + " was null", node);
    LocationData location = (LocationData)node;
    assertEquals("Location 1", location.getName());
    assertNotNull("The address is missing", location.getAddress());
    assertEquals("Stra\u00dfe", location.getAddress().getStreet());
    assertEquals("666", location.getAddress().getPostalCode());
    assertEquals("Stadt", location.getAddress().getCity());
  }

  public void checkEvent(NodeData node)
  {
    assertNotNull("The node presented for " + uri_event + " was null", node);
    EventData event = (EventData)node;
    assertEquals("Veranstaltung", event.getName());
  }

  /**
   * Before request 4 a date has no date value, and its event and location must pass the same
   * checks as the stored nodes.
   */
  public void checkDate(NodeData node)
  {
    assertNotNull("The node presented as DATE was null", node);
    DateData date = (DateData)node;
    assertNull(date.getDate());
    checkEvent(date.getEvent());
    checkLocation(date.getLocation());
  }

  /**
   * Expects a renamed location without address, dates on consecutive days still pointing to an
   * equal location and the unchanged event, and result back to one missing country and one
   * incomplete city.
   */
  public void checkUpdate()
  {
    NodeData node = nodeRepository.get(uri_location);
    assertNotNull(uri_location + " should still be stored", node);
    LocationData location = (LocationData)node;
    assertEquals("NEU", location.getName());
    // The update is expected to drop the address, not keep the earlier one.
    assertNull("The address should have been removed", location.getAddress());

    checkEvent(nodeRepository.get(uri_event));

    node = nodeRepository.get(uri_date_1);
    assertNotNull(uri_date_1 + " should still be stored", node);
    DateData date = (DateData)node;
    assertNotNull(date.getDate());
    assertEquals(LocalDate.parse("2017-06-08"), date.getDate());
    checkEvent(date.getEvent());
    // assertEquals uses equals, so this passes for the stored location itself or any object equal
    // to it.
    assertEquals(location, date.getLocation());

    node = nodeRepository.get(uri_date_2);
    assertNotNull(uri_date_2 + " should still be stored", node);
    date = (DateData)node;
    assertNotNull(date.getDate());
    assertEquals(LocalDate.parse("2017-06-09"), date.getDate());
    checkEvent(date.getEvent());
    assertEquals(location, date.getLocation());

    node = nodeRepository.get(uri_date_3);
    assertNotNull(uri_date_3 + " should still be stored", node);
    date = (DateData)node;
    assertNotNull(date.getDate());
    assertEquals(LocalDate.parse("2017-06-10"), date.getDate());
    checkEvent(date.getEvent());
    assertEquals(location, date.getLocation());

    assertEquals(
        "wrong number of missing references",
        1,
        result.missing.size());
    assertTrue(uri_country + " should be missing", result.missing.iterator().next().matches(uri_country));
    assertEquals(
        "wrong number of incomplete references",
        1,
        result.incomplete.size());
    assertTrue(uri_city + " should be incomplete", result.incomplete.containsKey(uri_city));
    assertEquals(
        "wrong number of error-messages",
        0,
        result.errors.size());
    assertEquals(
        "wrong number of warning-messages",
        0,
        result.warnings.size());
    assertEquals(
        "wrong number of info-messages",
        0,
        result.info.size());
  }



  @Configuration
  @Import(BaseTest.BaseTestConfig.class)
  public static class UpdateTestConfig
  {
    @Bean
    public URI source() throws URISyntaxException
    {
      return new URI("http://update.test");
    }

    @Bean
    public StorageHandler nodeHandler()
    {
      // Handler called per node: a URI already in nodes is updated in place through its type's
      // set(), so the stored instance stays the one other objects hold; otherwise the node is
      // stored as given.
      return (NodeData node) ->
      {
        Uri uri = node.getUri();
        NodeData stored = nodes.get(uri);
        if (stored != null)
        {
          LOG.debug("updating {}", uri);
          // No default case, so a type not listed leaves the stored node unchanged; a stored node
          // of another type under the same URI would raise ClassCastException at the cast.
          switch (node.getNodeType())
          {
            case CATEGORY:
              ((CategoryData)stored).set((CategoryData)node);
              break;
            case CITY:
              ((CityData)stored).set((CityData)node);
              break;
            case COUNTRY:
              ((CountryData)stored).set((CountryData)node);
              break;
            case CUSTOM:
              ((CustomData)stored).set((CustomData)node);
              break;
            case DATE:
              ((DateData)stored).set((DateData)node);
              break;
            case DISTRICT:
              ((DistrictData)stored).set((DistrictData)node);
              break;
            case EVENT:
              ((EventData)stored).set((EventData)node);
              break;
            case EXHIBITION:
              ((ExhibitionData)stored).set((ExhibitionData)node);
              break;
            case GROUP:
              ((GroupData)stored).set((GroupData)node);
              break;
            case LOCATION:
              ((LocationData)stored).set((LocationData)node);
              break;
            case MEDIA:
              ((MediaData)stored).set((MediaData)node);
              break;
            case ORGANIZATION:
              ((OrganizationData)stored).set((OrganizationData)node);
              break;
            case PERSON:
              ((PersonData)stored).set((PersonData)node);
              break;
            case PLACE:
              ((PlaceData)stored).set((PlaceData)node);
              break;
            case REGION:
              ((RegionData)stored).set((RegionData)node);
              break;
            case STATE:
              ((StateData)stored).set((StateData)node);
              break;
            case SUBUNIT:
              ((SubunitData)stored).set((SubunitData)node);
              break;
            case VENUE:
              ((VenueData)stored).set((VenueData)node);
              break;
          }
        }
        else
        {
          LOG.debug("storing {}", uri);
          nodes.put(uri, node);
        }
      };
    }
  }

  @Before
  public void prepareUris()
  {
    // The stage, with a no-op callback, is open only around the absolute() calls, which take no
    // base URI here, and is closed before the test sends its requests.
    Storage.openStage(nodeRepository, nodeService, config, n -> {}, null, null);
    uri_country = Uri.parse("/COUNTRY/1/").absolute();
    uri_city = Uri.parse("/CITY/1/").absolute();
    uri_location = Uri.parse("/LOCATION/1/").absolute();
    uri_event = Uri.parse("/EVENT/1/").absolute();
    uri_date_1 = Uri.parse("/DATE/1/").absolute();
    uri_date_2 = Uri.parse("/DATE/2/").absolute();
    uri_date_3 = Uri.parse("/DATE/3/").absolute();
    Storage.closeStage();
  }

  /**
   * Maps a part name and variant to a classpath path, e.g. ("event-updated", "ref") gives
   * /update/ref/event-updated.xml.
   */
  @Override
  public String buildPath(String name, String variant)
  {
    return "/update/" + variant + "/" + name + ".xml";
  }



  public static String[] REQUEST_1_DETACHED =
  {
    "city",
    "location",
    "location-foo",
    "location-bar",
    "event",
    "date-1",
    "date-2",
    "date-3"
  };
  public static String[] REQUEST_1_REF =
  {
    "city",
    "location",
    "location-foo",
    "location-bar",
    "event"
  };
  public static String[] REQUEST_1_FLAT =
  {
    "city",
    "event"
  };

  /**
   * Request 2 moves location-bar ahead of location and swaps in updated date or event parts.
   */
  public static String[] REQUEST_2_DETACHED =
  {
    "city",
    "location-bar",
    "location",
    "location-foo",
    "event",
    "date-1-updated",
    "date-2-updated",
    "date-3-updated"
  };
  public static String[] REQUEST_2_REF =
  {
    "city",
    "location-bar",
    "location",
    "location-foo",
    "event-updated"
  };
  public static String[] REQUEST_2_FLAT =
  {
    "city",
    "event-updated-incomplete-location"
  };

  /**
   * Request 3 sends only event and date parts; ref and flat send a single incomplete event.
   */
  public static String[] REQUEST_3_DETACHED =
  {
    "event-updated",
    "date-1-updated",
    "date-2-updated",
    "date-3-updated"
  };
  public static String[] REQUEST_3_REF =
  {
    "event-updated-incomplete"
  };
  public static String[] REQUEST_3_FLAT =
  {
    "event-updated-incomplete"
  };

  /**
   * Request 4 sends updated parts followed by the original names, e.g. date-1-updated before
   * date-1.
   */
  public static String[] REQUEST_4_DETACHED =
  {
    "city",
    "location-updated",
    "location-bar",
    "location-foo",
    "date-1-updated",
    "date-2-updated",
    "date-3-updated",
    "date-1",
    "date-2",
    "date-3"
  };
  public static String[] REQUEST_4_REF =
  {
    "city",
    "location-updated",
    "location-bar",
    "location-foo",
    "event-updated",
    "event"
  };
  public static String[] REQUEST_4_FLAT =
  {
    "city",
    "event-updated",
    "event"
  };
}
