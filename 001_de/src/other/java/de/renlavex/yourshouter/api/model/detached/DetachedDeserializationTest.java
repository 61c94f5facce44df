/*
 * Checks that fixtures read as XML through JAXB and as JSON through Jackson deserialize into
 * objects that the inherited compare methods accept, covering a source, the node kinds, dates, an
 * event list and a custom node. Each test loads a fixture with TestData.get, unmarshals it with
 * one of three marshallers and passes the result to the matching compare method of
 * DeserializationTest. It then checks the inherited handeled map: every test on the autowired XML
 * marshaller expects exactly one entry under a given key, while the JSON tests and both source
 * tests expect it to be empty. The setUp method must run before each test so the per-test JAXB and
 * Jackson marshallers exist; the ApiJaxb2Marshaller comes from the Spring context in detached.xml
 * instead.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.DeserializationTest;
import de.renlavex.yourshouter.api.model.TestData;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.List;

import javax.xml.transform.stream.StreamSource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The Spring runner builds the context from detached.xml and injects the field marked for
 * autowiring; the other two marshallers are created by hand in setUpMarshaller.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:/spring/detached.xml")
public class DetachedDeserializationTest extends DeserializationTest
{
	private final static Logger LOG = LoggerFactory.getLogger(DetachedDeserializationTest.class);

	/**
	 * Plain JAXB marshaller built fresh before each test and used only by testSourceXML, so source
	 * parsing goes through the detached package's JAXB bindings rather than the injected
	 * ApiJaxb2Marshaller.
	 */
	Jaxb2Marshaller source;
	/**
	 * Injected from the Spring context; every XML test except the source test unmarshals through
	 * it, and those are the tests that expect one entry in handeled afterwards.
	 */
	@Autowired
	ApiJaxb2Marshaller xml;
	/**
	 * Jackson-based marshaller rebuilt before each test from the inherited data object's source;
	 * the JSON tests use its unmarshal method, and testSourceJSON uses its mapper directly.
	 */
	JacksonMarshaller json;
 
	/**
	 * Runs before every test method, so each test gets its own marshaller instances and no parser
	 * state carries over from one test to the next.
	 */
	@Before
	public void setUpMarshaller()
	{
		source = new Jaxb2Marshaller();
		// Restricting the scan to the detached package means only classes from that package are
		// bound; a fixture whose root element maps to no class found there fails to unmarshal.
		source.setPackagesToScan(new String[] { "de.renlavex.yourshouter.api.model.detached" });
		// data is inherited from DeserializationTest, so it must already be set when this runs;
		// JacksonMarshaller receives its source value at construction time.
		json = new JacksonMarshaller(data.source);
	}

  @Test
  public void testSourceXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		// The source fixture goes through the locally built JAXB marshaller, not the injected one,
		// and the test then expects handeled to stay empty.
		Object node = source.unmarshal(new StreamSource(TestData.get("/detached/source.xml")));
		compareSource(node);
		// The handeled assertions only hold if the map contains just the entries produced during
		// this test's unmarshal call.
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testSourceJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Instead of json.unmarshal, the source fixture is bound directly with the Jackson mapper
		// to the class that Factory.getSourceClass() returns, so the result has that type or the
		// read fails.
		Object node = json.mapper.readValue(TestData.get("/detached/source.json"), Factory.getSourceClass());
		compareSource(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testCategoryXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		// The same pattern repeats in every test below: XML goes through the injected marshaller,
		// the matching compare method checks the object, and then handeled is checked.
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/category.xml")));
		compareCategory(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/CATEGORY/1/de-DE@2 was not stored",handeled.containsKey("http://test-data/CATEGORY/1/de-DE@2"));
	}
  @Test
  public void testCategoryJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		// JSON fixtures are wrapped in a StreamSource just like the XML ones and passed to
		// JacksonMarshaller.unmarshal, so both formats share the same call shape.
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/category.json")));
		compareCategory(node);
		// The same category compared over JSON must leave handeled empty, unlike the XML variant
		// above.
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testRegionXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/region.xml")));
		compareRegion(node);
		Assert.assertEquals(1,handeled.size());
		// Unlike the category and person keys, this key has nothing between the id's slash and
		// "@2", so the exact string must match as written.
		Assert.assertTrue("http://test-data/REGION/14/@2 was not stored",handeled.containsKey("http://test-data/REGION/14/@2"));
	}
  @Test
  public void testRegionJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/region.json")));
		compareRegion(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testCountryXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/country.xml")));
		compareCountry(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/COUNTRY/2/@2 was not stored",handeled.containsKey("http://test-data/COUNTRY/2/@2"));
	}
  @Test
  public void testCountryJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/country.json")));
		compareCountry(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testStateXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/state.xml")));
		compareState(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/STATE/3/@2 was not stored",handeled.containsKey("http://test-data/STATE/3/@2"));
	}
  @Test
  public void testStateJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/state.json")));
		compareState(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testCityXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/city.xml")));
		compareCity(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/CITY/6/@2 was not stored",handeled.containsKey("http://test-data/CITY/6/@2"));
	}
  @Test
  public void testCityJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/city.json")));
		compareCity(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testDistrictXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/district.xml")));
		compareDistrict(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/DISTRICT/7/@2 was not stored",handeled.containsKey("http://test-data/DISTRICT/7/@2"));
	}
  @Test
  public void testDistrictJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/district.json")));
		compareDistrict(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testPlaceXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/place.xml")));
		comparePlace(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/PLACE/4/@2 was not stored",handeled.containsKey("http://test-data/PLACE/4/@2"));
	}
  @Test
  public void testPlaceJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/place.json")));
		comparePlace(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testVenueXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/venue.xml")));
		compareVenue(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/VENUE/10/@2 was not stored",handeled.containsKey("http://test-data/VENUE/10/@2"));
	}
  @Test
  public void testVenueJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/venue.json")));
		compareVenue(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testLocationXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/location.xml")));
		compareLocation(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/LOCATION/11/@2 was not stored",handeled.containsKey("http://test-data/LOCATION/11/@2"));
	}
  @Test
  public void testLocationJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/location.json")));
		compareLocation(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testSubunitXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/subunit.xml")));
		compareSubunit(node);
		Assert.assertEquals(1,handeled.size());
		// This key ends right after the id's slash with no "@2" suffix, so it differs in shape
		// from most of the other expected keys.
		Assert.assertTrue("http://test-data/SUBUNIT/22/ was not stored",handeled.containsKey("http://test-data/SUBUNIT/22/"));
	}
  @Test
  public void testSubunitJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/subunit.json")));
		compareSubunit(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testPersonXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/person.xml")));
		comparePerson(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
	}
  @Test
  public void testPersonJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/person.json")));
		comparePerson(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testOrganizationXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/organization.xml")));
		compareOrganization(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored",handeled.containsKey("http://test-data/ORGANIZATION/8/de-DE@2"));
	}
  @Test
  public void testOrganizationJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/organization.json")));
		compareOrganization(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testMediaXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/media.xml")));
		compareMedia(node);
		Assert.assertEquals(1,handeled.size());
		// The media key has the empty middle segment before "@2", like region, country, state,
		// city, district, place, venue and location.
		Assert.assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
	}
  @Test
  public void testMediaJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/media.json")));
		compareMedia(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testExhibitionXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/exhibition.xml")));
		compareExhibition(node);
		Assert.assertEquals(1,handeled.size());
		// The exhibition key also stops at the trailing slash, like the subunit key.
		Assert.assertTrue("http://test-data/EXHIBITION/19/ was not stored",handeled.containsKey("http://test-data/EXHIBITION/19/"));
	}
  @Test
  public void testExhibitionJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/exhibition.json")));
		compareExhibition(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testSpecialXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/special.xml")));
		compareSpecial(node);
		Assert.assertEquals(1,handeled.size());
		// The special fixture is expected to be stored under the GROUP type with id 15, while the
		// group test below expects GROUP with id 16.
		Assert.assertTrue("http://test-data/GROUP/15/de-DE@2 was not stored",handeled.containsKey("http://test-data/GROUP/15/de-DE@2"));
	}
  @Test
  public void testSpecialJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/special.json")));
		compareSpecial(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testGroupXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/group.xml")));
		compareGroup(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/GROUP/16/de-DE@2 was not stored",handeled.containsKey("http://test-data/GROUP/16/de-DE@2"));
	}
  @Test
  public void testGroupJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/group.json")));
		compareGroup(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testEventXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/event.xml")));
		compareEvent(node);
		Assert.assertEquals(1,handeled.size());
		// The same event key is expected again by testListOfEventsXML, because the list fixture is
		// checked with the single-event key too.
		Assert.assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored",handeled.containsKey("http://test-data/EVENT/12/de-DE@2"));
	}
  @Test
  public void testEventJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/event.json")));
		compareEvent(node);
		Assert.assertEquals(0,handeled.size());
	}

  @Test
  public void testDateWithPlaceXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/date-with-place.xml")));
		// getClass equality is stricter than instanceof: the XML path must produce exactly
		// DetachedDate, and a subclass would fail here.
		Assert.assertEquals(DetachedDate.class, node.getClass());
		compareDateWithPlace(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/DATE/17/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/17/de-DE@2"));
	}
  @Test
  public void testDateWithPlaceJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/date-with-place.json")));
		// Over JSON the same fixture must produce exactly the model's Date class rather than
		// DetachedDate, so the two formats yield different concrete types that
		// compareDateWithPlace must both accept.
		Assert.assertEquals(Date.class, node.getClass());
		compareDateWithPlace(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testDateWithVenueXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/date-with-venue.xml")));
		// The venue and location variants repeat the exact-class checks: DetachedDate for XML and
		// Date for JSON.
		Assert.assertEquals(DetachedDate.class, node.getClass());
		compareDateWithVenue(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/DATE/18/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/18/de-DE@2"));
	}
  @Test
  public void testDateWithVenueJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/date-with-venue.json")));
		Assert.assertEquals(Date.class, node.getClass());
		compareDateWithVenue(node);
		Assert.assertEquals(0,handeled.size());
	}
  @Test
  public void testDateWithLocationXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/date-with-location.xml")));
		Assert.assertEquals(DetachedDate.class, node.getClass());
		compareDateWithLocation(node);
		Assert.assertEquals(1,handeled.size());
		// The date keys use ids 17, 18 and 20 for the place, venue and location fixtures
		// respectively.
		Assert.assertTrue("http://test-data/DATE/20/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/20/de-DE@2"));
	}
  @Test
  public void testDateWithLocationJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/date-with-location.json")));
		Assert.assertEquals(Date.class, node.getClass());
		compareDateWithLocation(node);
		Assert.assertEquals(0,handeled.size());
	}

  @Test
  public void testListOfEventsXML() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/events.xml")));
		// The XML list fixture must unmarshal to exactly DetachedNodeList; this check comes before
		// the cast on the next line.
		Assert.assertEquals(DetachedNodeList.class, node.getClass());
		// The cast to DetachedNodeList<DetachedEvent> is unchecked, and compareListOfEvents
		// receives the unwrapped node collection instead of the wrapper object.
		compareListOfEvents(((DetachedNodeList<DetachedEvent>)node).getNodes());
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored",handeled.containsKey("http://test-data/EVENT/12/de-DE@2"));
	}
  @Test
  public void testListOfEventsJSON() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/events.json")));
		// The JSON path has no wrapper type: any List implementation passes, and the list itself
		// goes to compareListOfEvents.
		Assert.assertTrue("The result should be a list!", node instanceof List);
		// Because the XML test passes getNodes() and this test passes the raw list,
		// compareListOfEvents must accept both argument forms.
		compareListOfEvents(node);
		Assert.assertEquals(0,handeled.size());
	}

  @Test
  public void testCustomXML() throws Exception 
	{
		LOG.info("<-- start of test-case");
		// The custom fixture follows the single-node pattern: one de-DE key with id 21 is expected
		// after XML parsing.
		Object node = xml.unmarshal(new StreamSource(TestData.get("/detached/custom.xml")));
		compareCustom(node);
		Assert.assertEquals(1,handeled.size());
		Assert.assertTrue("http://test-data/CUSTOM/21/de-DE@2 was not stored",handeled.containsKey("http://test-data/CUSTOM/21/de-DE@2"));
	}
  @Test
  public void testCustomJSON() throws Exception 
	{
		LOG.info("<-- start of test-case");
		// The JSON counterpart expects no handeled entries, matching every other test that goes
		// through the Jackson marshaller.
		Object node = json.unmarshal(new StreamSource(TestData.get("/detached/custom.json")));
		compareCustom(node);
		Assert.assertEquals(0,handeled.size());
	}

}
