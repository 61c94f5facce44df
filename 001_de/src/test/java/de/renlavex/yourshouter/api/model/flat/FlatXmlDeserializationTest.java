/*
 * Deserialization tests for the flat XML mapping. Each test unmarshals one resource under /flat/
 * with the injected Jaxb2Marshaller and passes the result to a compare method inherited from
 * DeserializationTest. It then checks the inherited map handeled for the exact number of entries
 * and for each expected key. The event and event-list tests also look up three stored DATE entries
 * and check them separately. The resources are the same files that FlatXmlSerializationTest
 * compares its marshalled output against, so the two classes together cover both directions of the
 * mapping.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.DeserializationTest;
import de.renlavex.yourshouter.api.model.TestData;

import javax.xml.transform.stream.StreamSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:/spring/flat.xml" })
public class FlatXmlDeserializationTest extends DeserializationTest
{
	private static final Logger LOG = LoggerFactory.getLogger(FlatXmlDeserializationTest.class);


	// Injected from the context in classpath:/spring/flat.xml, which FlatXmlSerializationTest also
	// loads, so reading and writing go through the same mapping configuration.
	@Autowired
	Jaxb2Marshaller flat;


	@Test
	public void testCategory() throws Exception
	{
		LOG.info("<-- start of test-case");
		// The result is typed Object, and the cast to FlatNode on the next line fails with a
		// ClassCastException if the root element maps to some other class.
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/category.xml")));
		this.compareCategory(((FlatNode)node).getNodeData());
		// The size check is exact, so an extra entry fails the test as well as a missing one: a
		// category document must leave exactly one key in handeled.
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/CATEGORY/1/de-DE@2 was not stored",handeled.containsKey("http://test-data/CATEGORY/1/de-DE@2"));
	}

	@Test
	public void testRegion() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/region.xml")));
		this.compareRegion(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		// The locale segment is empty for region entries, so the key has "/@2" directly after the
		// id.
		assertTrue("http://test-data/REGION/14/@2 was not stored",handeled.containsKey("http://test-data/REGION/14/@2"));
	}

	@Test
	public void testCountry() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/country.xml")));
		this.compareCountry(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/COUNTRY/2/@2 was not stored",handeled.containsKey("http://test-data/COUNTRY/2/@2"));
	}

	@Test
	public void testState() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/state.xml")));
		this.compareState(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/STATE/3/@2 was not stored",handeled.containsKey("http://test-data/STATE/3/@2"));
	}

	@Test
	public void testCity() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/city.xml")));
		this.compareCity(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/CITY/6/@2 was not stored",handeled.containsKey("http://test-data/CITY/6/@2"));
	}

	@Test
	public void testDistrict() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/district.xml")));
		this.compareDistrict(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/DISTRICT/7/@2 was not stored",handeled.containsKey("http://test-data/DISTRICT/7/@2"));
	}

	@Test
	public void testPlace() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/place.xml")));
		// Unlike the category, region and similar tests, the place, venue, location, person,
		// organization and custom tests pass the unmarshalled object itself rather than
		// getNodeData() of a FlatNode.
		this.comparePlace(node);
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/PLACE/4/@2 was not stored",handeled.containsKey("http://test-data/PLACE/4/@2"));
	}

	@Test
	public void testVenue() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/venue.xml")));
		this.compareVenue(node);
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/VENUE/10/@2 was not stored",handeled.containsKey("http://test-data/VENUE/10/@2"));
	}

	@Test
	public void testLocation() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/location.xml")));
		this.compareLocation(node);
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/LOCATION/11/@2 was not stored",handeled.containsKey("http://test-data/LOCATION/11/@2"));
	}

	@Test
	public void testSubunit() throws Exception
	{
	}

	@Test
	public void testPerson() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/person.xml")));
		this.comparePerson(node);
		// A person document yields two entries: the person under its de-DE key and a MEDIA entry
		// with id 9.
		assertEquals(2,handeled.size());
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
	}

	@Test
	public void testOrganization() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/organization.xml")));
		this.compareOrganization(node);
		// The organization document yields three entries, the organization plus the same MEDIA 9
		// and PERSON 5 keys that the person test expects.
		assertEquals(3,handeled.size());
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored",handeled.containsKey("http://test-data/ORGANIZATION/8/de-DE@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
	}

	@Test
	public void testMedia() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/media.xml")));
		this.compareMedia(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
	}

	@Test
	public void testExhibition() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/exhibition.xml")));
		this.compareExhibition(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		// Exhibition keys have an empty locale segment and no "@2" suffix, so the key ends in
		// "/19/".
		assertTrue("http://test-data/EXHIBITION/19/ was not stored",handeled.containsKey("http://test-data/EXHIBITION/19/"));
	}

	@Test
	public void testSpecial() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/special.xml")));
		// The special document is stored under a GROUP key with id 15, matching
		// FlatXmlSerializationTest, which writes data.special through a FlatGroup.
		this.compareSpecial(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/GROUP/15/de-DE@2 was not stored",handeled.containsKey("http://test-data/GROUP/15/de-DE@2"));
	}

	@Test
	public void testGroup() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/group.xml")));
		this.compareGroup(((FlatNode)node).getNodeData());
		assertEquals(1,handeled.size());
		assertTrue("http://test-data/GROUP/16/de-DE@2 was not stored",handeled.containsKey("http://test-data/GROUP/16/de-DE@2"));
	}

	@Test
	public void testEvent() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/event.xml")));
		this.compareEvent(((FlatNode)node).getNodeData());
		// The event document yields eleven entries: the event, three DATE entries (17, 18, 20),
		// PLACE 4, VENUE 10, LOCATION 11, SUBUNIT 22, PERSON 5, ORGANIZATION 8 and MEDIA 9.
		assertEquals(11,handeled.size());
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored",handeled.containsKey("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/DATE/17/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/17/de-DE@2"));
		assertTrue("http://test-data/PLACE/4/@2 was not stored",handeled.containsKey("http://test-data/PLACE/4/@2"));
		assertTrue("http://test-data/DATE/18/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/18/de-DE@2"));
		assertTrue("http://test-data/VENUE/10/@2 was not stored",handeled.containsKey("http://test-data/VENUE/10/@2"));
		assertTrue("http://test-data/DATE/20/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/20/de-DE@2"));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored",handeled.containsKey("http://test-data/LOCATION/11/@2"));
		assertTrue("http://test-data/SUBUNIT/22/ was not stored",handeled.containsKey("http://test-data/SUBUNIT/22/"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored",handeled.containsKey("http://test-data/ORGANIZATION/8/de-DE@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
		// The containsKey checks come first, so a missing date fails with a named message before
		// its value is handed to the date comparisons.
		this.compareDateWithPlace(handeled.get("http://test-data/DATE/17/de-DE@2"));
		this.compareDateWithVenue(handeled.get("http://test-data/DATE/18/de-DE@2"));
		this.compareDateWithLocation(handeled.get("http://test-data/DATE/20/de-DE@2"));
	}

	@Test
	public void testListOfEvents() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = this.flat.unmarshal(new StreamSource(TestData.get("/flat/events.xml")));
		// assertEquals on the class requires exactly FlatNodeList, so a subclass returned by the
		// marshaller would also fail here.
		assertEquals(FlatNodeList.class,node.getClass());
		this.compareListOfEvents(((FlatNodeList)node).getNodes());
		// The list resource is written from a list holding one FlatEvent, so the expected keys and
		// count are the same as for the single event.
		assertEquals(11,handeled.size());
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored",handeled.containsKey("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/DATE/17/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/17/de-DE@2"));
		assertTrue("http://test-data/PLACE/4/@2 was not stored",handeled.containsKey("http://test-data/PLACE/4/@2"));
		assertTrue("http://test-data/DATE/18/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/18/de-DE@2"));
		assertTrue("http://test-data/VENUE/10/@2 was not stored",handeled.containsKey("http://test-data/VENUE/10/@2"));
		assertTrue("http://test-data/DATE/20/de-DE@2 was not stored",handeled.containsKey("http://test-data/DATE/20/de-DE@2"));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored",handeled.containsKey("http://test-data/LOCATION/11/@2"));
		assertTrue("http://test-data/SUBUNIT/22/ was not stored",handeled.containsKey("http://test-data/SUBUNIT/22/"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored",handeled.containsKey("http://test-data/ORGANIZATION/8/de-DE@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
		this.compareDateWithPlace(handeled.get("http://test-data/DATE/17/de-DE@2"));
		this.compareDateWithVenue(handeled.get("http://test-data/DATE/18/de-DE@2"));
		this.compareDateWithLocation(handeled.get("http://test-data/DATE/20/de-DE@2"));
	}

	@Test
	public void testCustom() throws Exception
	{
		LOG.info("<-- start of test-case");
		Object node = flat.unmarshal(new StreamSource(TestData.get("/flat/custom.xml")));
		this.compareCustom(node);
		// The custom document yields three entries: the custom entry with id 21 plus MEDIA 9 and
		// PERSON 5.
		assertEquals(3,handeled.size());
		assertTrue("http://test-data/CUSTOM/21/de-DE@2 was not stored",handeled.containsKey("http://test-data/CUSTOM/21/de-DE@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored",handeled.containsKey("http://test-data/MEDIA/9/@2"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored",handeled.containsKey("http://test-data/PERSON/5/de-DE@2"));
	}
}
