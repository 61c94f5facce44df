/*
 * Checks that the Spring-configured JAXB unmarshaller turns each reference XML fixture under /ref
 * into the expected object graph and records the expected entries in the inherited handeled map.
 * Each test follows the same order: read a fixture through TestData, unmarshal it, hand the root
 * (or its node data) to a compare method from DeserializationTest, then check exactly which keys
 * reached handeled. Most fixtures must yield one entry, while the event and event-list fixtures
 * must yield four: one event and three dates. The exact size checks assume handeled starts each
 * test empty.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DeserializationTest;
import de.renlavex.yourshouter.api.model.TestData;

import javax.xml.transform.stream.StreamSource;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The Spring runner builds the context from classpath:/spring/ref.xml before the tests run, so the
 * marshaller and anything the base class needs come from that file rather than being built here.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:/spring/ref.xml" })
public class RefXmlDeserializationTest extends DeserializationTest
{
  private static final Logger LOG = LoggerFactory.getLogger(RefXmlDeserializationTest.class);
  
  // Injected by the Spring runner from the ref.xml context; every test shares this one marshaller
  // instance.
  @Autowired
  Jaxb2Marshaller ref;
  
  @Test
  public void testCategory() throws Exception
  {
    LOG.info("<-- start of test-case");
    // The fixture stream is wrapped in a StreamSource because Jaxb2Marshaller.unmarshal takes a
    // javax.xml.transform Source.
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/category.xml")));
    // For category the root must be a RefNode; any other root type makes the cast throw
    // ClassCastException, so the test fails before any comparison.
    compareCategory(((RefNode)node).getNodeData());
    // Both sides are cast to long so the call binds to assertEquals(long, long) rather than the
    // Object overload.
    Assert.assertEquals((long)1, (long)handeled.size());
    // Keys join an entity type, an id, an optional locale segment and an optional trailing "@2",
    // so this check matches only that exact combination.
    Assert.assertTrue(
        "http://test-data/CATEGORY/1/de-DE@2 was not stored", handeled.containsKey("http://test-data/CATEGORY/1/de-DE@2"));
  }
  
  @Test
  public void testRegion() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/region.xml")));
    // Region, country, state, city and district follow the category pattern; only their expected
    // keys differ, and those keys have an empty locale segment.
    compareRegion(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/REGION/14/@2 was not stored",
        handeled.containsKey("http://test-data/REGION/14/@2"));
  }
  
  @Test
  public void testCountry() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/country.xml")));
    compareCountry(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/COUNTRY/2/@2 was not stored",
        handeled.containsKey("http://test-data/COUNTRY/2/@2"));
  }
  
  @Test
  public void testState() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/state.xml")));
    compareState(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/STATE/3/@2 was not stored",
        handeled.containsKey("http://test-data/STATE/3/@2"));
  }
  
  @Test
  public void testCity() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/city.xml")));
    compareCity(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/CITY/6/@2 was not stored",
        handeled.containsKey("http://test-data/CITY/6/@2"));
  }
  
  @Test
  public void testDistrict() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/district.xml")));
    compareDistrict(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/DISTRICT/7/@2 was not stored",
        handeled.containsKey("http://test-data/DISTRICT/7/@2"));
  }
  
  @Test
  public void testPlace() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/place.xml")));
    // Place, venue, location, subunit, person, organization and custom pass the raw unmarshalled
    // object, so their compare methods do the type check and unwrapping themselves.
    comparePlace(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/PLACE/4/@2 was not stored",
        handeled.containsKey("http://test-data/PLACE/4/@2"));
  }
  
  @Test
  public void testVenue() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/venue.xml")));
    compareVenue(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/VENUE/10/@2 was not stored",
        handeled.containsKey("http://test-data/VENUE/10/@2"));
  }
  
  @Test
  public void testLocation() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/location.xml")));
    compareLocation(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/LOCATION/11/@2 was not stored",
        handeled.containsKey("http://test-data/LOCATION/11/@2"));
  }
  
  @Test
  public void testSubunit() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/subunit.xml")));
    compareSubunit(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    // The subunit key ends with a bare slash and no "@2" part, unlike most other keys, so the
    // lookup must match that shape exactly.
    Assert.assertTrue("http://test-data/SUBUNIT/22/ was not stored",
        handeled.containsKey("http://test-data/SUBUNIT/22/"));
  }
  
  @Test
  public void testPerson() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/person.xml")));
    comparePerson(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    // Person and organization keys carry the de-DE locale segment, while place, venue and location
    // keys leave it empty.
    Assert.assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
  }
  
  @Test
  public void testOrganization() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/organization.xml")));
    compareOrganization(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/ORGANIZATION/8/de-DE@2"));
  }
  
  @Test
  public void testMedia() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/media.xml")));
    // Media goes back to the RefNode pattern: the node data is compared and one key without a
    // locale is expected.
    compareMedia(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/MEDIA/9/@2 was not stored",
        handeled.containsKey("http://test-data/MEDIA/9/@2"));
  }
  
  @Test
  public void testExhibition() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/exhibition.xml")));
    compareExhibition(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    // Like subunit, the exhibition key has no "@2" suffix after its id.
    Assert.assertTrue("http://test-data/EXHIBITION/19/ was not stored",
        handeled.containsKey("http://test-data/EXHIBITION/19/"));
  }
  
  @Test
  public void testSpecial() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/special.xml")));
    compareSpecial(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    // Unmarshalling the special fixture is expected to store its entry under a GROUP key with id
    // 15, and testGroup expects id 16, so both tests use the GROUP type segment.
    Assert.assertTrue("http://test-data/GROUP/15/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/GROUP/15/de-DE@2"));
  }
  
  @Test
  public void testGroup() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/group.xml")));
    compareGroup(((RefNode)node).getNodeData());
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/GROUP/16/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/GROUP/16/de-DE@2"));
  }
  
  @Test
  public void testEvent() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/event.xml")));
    compareEvent(((RefNode)node).getNodeData());
    // The event fixture must produce four entries: the event itself plus three dates, checked one
    // by one below.
    Assert.assertEquals((long)4, (long)handeled.size());
    Assert.assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/EVENT/12/de-DE@2"));
    Assert.assertTrue("http://test-data/DATE/17/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/DATE/17/de-DE@2"));
    Assert.assertTrue("http://test-data/DATE/18/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/DATE/18/de-DE@2"));
    Assert.assertTrue("http://test-data/DATE/20/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/DATE/20/de-DE@2"));
    // The date objects are read back from handeled instead of from the event tree, so these checks
    // cover what was stored. Each date id is paired with its own compare method: 17 with place, 18
    // with venue and 20 with location.
    compareDateWithPlace(handeled.get("http://test-data/DATE/17/de-DE@2"));
    compareDateWithVenue(handeled.get("http://test-data/DATE/18/de-DE@2"));
    compareDateWithLocation(handeled.get("http://test-data/DATE/20/de-DE@2"));
  }
  
  @Test
  public void testListOfEvents() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/events.xml")));
    // Comparing getClass() exactly means a subclass of RefNodeList would fail here, and the
    // assertion also protects the cast on the next line.
    Assert.assertEquals(RefNodeList.class, node.getClass());
    // getNodes() supplies the whole list to compareListOfEvents, which decides how many nodes it
    // expects and in what order.
    compareListOfEvents(((RefNodeList)node).getNodes());
    // The list fixture is expected to leave the same four keys as the single-event fixture, so
    // each event and date in it must map to one of these keys.
    Assert.assertEquals((long)4, (long)handeled.size());
    Assert.assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/EVENT/12/de-DE@2"));
    Assert.assertTrue("http://test-data/DATE/17/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/DATE/17/de-DE@2"));
    Assert.assertTrue("http://test-data/DATE/18/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/DATE/18/de-DE@2"));
    Assert.assertTrue("http://test-data/DATE/20/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/DATE/20/de-DE@2"));
    // These date checks repeat those of testEvent so that the list form is held to the same stored
    // dates as the single event.
    compareDateWithPlace(handeled.get("http://test-data/DATE/17/de-DE@2"));
    compareDateWithVenue(handeled.get("http://test-data/DATE/18/de-DE@2"));
    compareDateWithLocation(handeled.get("http://test-data/DATE/20/de-DE@2"));
  }
  
  @Test
  public void testCustom() throws Exception
  {
    LOG.info("<-- start of test-case");
    Object node = ref.unmarshal(new StreamSource(TestData.get("/ref/custom.xml")));
    // Custom passes the raw root like place and person, and its key uses the CUSTOM type with the
    // de-DE locale segment.
    compareCustom(node);
    Assert.assertEquals((long)1, (long)handeled.size());
    Assert.assertTrue("http://test-data/CUSTOM/21/de-DE@2 was not stored",
        handeled.containsKey("http://test-data/CUSTOM/21/de-DE@2"));
  }
}
