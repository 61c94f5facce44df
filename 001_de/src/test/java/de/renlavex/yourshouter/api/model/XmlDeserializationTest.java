/*
 * Checks that XML resource files in three layouts, kept in the detached, flat and ref folders,
 * unmarshal through a schema-validating JAXB marshaller into the expected model nodes. Each test
 * registers the URI of the node it expects in the inherited tested collection and unmarshals one
 * file. It then inspects the inherited URI-keyed handeled collection: its size must equal the
 * number of nodes the file yields, each expected key must be present, the main node must pass the
 * inherited type-specific compare method, and the unmarshal result must equal that node. The
 * constructor sets up and initializes the marshaller, and JUnit builds a new instance for every
 * test, so the marshaller is rebuilt each time.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;

import java.net.URI;

import javax.xml.transform.stream.StreamSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

@RunWith(BlockJUnit4ClassRunner.class)
public class XmlDeserializationTest extends DeserializationTest
{
	/**
	 * Static and shared by every test; it is used only to write a start marker, so each test's log
	 * output can be told apart from the one before it.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(XmlDeserializationTest.class);


	/**
	 * An instance field, so each test instance gets its own marshaller; it is declared through the
	 * plain Spring Jaxb2Marshaller type, and only the constructor sets its properties, which must
	 * be in place before any unmarshal call.
	 */
	Jaxb2Marshaller marshaller = new ApiJaxb2Marshaller();


	// scaffold



	public XmlDeserializationTest() throws Exception
	{
		super(new TestData(URI.create("http://test-data/"), new DefaultModelFactory()));

		// Binding classes are found by scanning these three packages, one for each layout the
		// tests read; a class outside them is not part of the JAXB context the marshaller builds.
		marshaller.setPackagesToScan(
			"de.renlavex.yourshouter.api.model.detached",
			"de.renlavex.yourshouter.api.model.flat",
			"de.renlavex.yourshouter.api.model.ref"
		);
		// With schemas set, Spring's Jaxb2Marshaller validates input against them during
		// unmarshal, so a resource file that breaks detached.xsd, flat.xsd or ref.xsd makes the
		// test throw from the unmarshal call rather than reach the assertions.
		marshaller.setSchemas(
			new ClassPathResource("/detached.xsd"),
			new ClassPathResource("/flat.xsd"),
			new ClassPathResource("/ref.xsd")
		);
		// No Spring container manages this object, so afterPropertiesSet is called by hand; it
		// reads the packages and schemas set above, so it has to come after them.
		marshaller.afterPropertiesSet();
	}


	// test-cases



	@Test
	public void testDetachedCategory() throws Exception
	{
		// Every test below follows the same order: log a start marker, register the expected URI
		// in tested, unmarshal one classpath file obtained from TestData.get, then check handeled.
		// Only the key, the file path, the expected count and the compare method change from test
		// to test.
		LOG.info("<-- start of test-case");

		// The category key carries a de-DE segment before the @2 part; the lookup below parses the
		// same string, so the two strings must be changed together or the lookup returns nothing.
		tested.add(Uri.parse("http://test-data/CATEGORY/1/de-DE@2"));
		// StreamSource wraps whatever TestData.get returns for the path; unmarshal hands back the
		// root object as a plain Object, which is kept for the equality check at the end.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/category.xml")));

		// A size of exactly 1 means the detached category file yields its category node and
		// nothing more; an extra or absent entry fails here, before any field is compared.
		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CATEGORY/1/de-DE@2"));
		// An explicit null check, so an absent entry fails with a message naming the URI instead
		// of failing somewhere inside compareCategory.
		assertTrue("http://test-data/CATEGORY/1/de-DE@2 was not stored", node != null);
		// The same inherited compare method is used by the detached, flat and ref category tests,
		// so all three layouts must yield the same category content.
		compareCategory(node);
		// Uses equals, not identity: the root returned by unmarshal must equal the node stored
		// under the URI.
		assertEquals(node, result);
	}

	@Test
	public void testFlatCategory() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CATEGORY/1/de-DE@2"));
		// Same steps as the detached case, reading the flat layout; the count below is still 1, so
		// this flat category file yields no further nodes.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/category.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CATEGORY/1/de-DE@2"));
		assertTrue("http://test-data/CATEGORY/1/de-DE@2 was not stored", node != null);
		compareCategory(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefCategory() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CATEGORY/1/de-DE@2"));
		// The ref layout of the category also yields exactly one entry.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/category.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CATEGORY/1/de-DE@2"));
		assertTrue("http://test-data/CATEGORY/1/de-DE@2 was not stored", node != null);
		compareCategory(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedRegion() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Region keys have an empty segment between the id and @2, unlike the de-DE category key;
		// the register and lookup strings must stay identical.
		tested.add(Uri.parse("http://test-data/REGION/14/@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/region.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/REGION/14/@2"));
		assertTrue("http://test-data/REGION/14/@2 was not stored", node != null);
		// compareRegion is shared with the flat and ref region tests below.
		compareRegion(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatRegion() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/REGION/14/@2"));
		// The flat region file is expected to yield only the region node.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/region.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/REGION/14/@2"));
		assertTrue("http://test-data/REGION/14/@2 was not stored", node != null);
		compareRegion(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefRegion() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/REGION/14/@2"));
		// The ref region file likewise yields only the region node.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/region.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/REGION/14/@2"));
		assertTrue("http://test-data/REGION/14/@2 was not stored", node != null);
		compareRegion(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedCountry() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Country, state, city, district, place, venue and location tests repeat the region
		// pattern, each with its own id and compare method, and each expects exactly one stored
		// node in every layout.
		tested.add(Uri.parse("http://test-data/COUNTRY/2/@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/country.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/COUNTRY/2/@2"));
		assertTrue("http://test-data/COUNTRY/2/@2 was not stored", node != null);
		// compareCountry is applied to the detached, flat and ref results in turn.
		compareCountry(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatCountry() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/COUNTRY/2/@2"));
		// Flat country file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/country.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/COUNTRY/2/@2"));
		assertTrue("http://test-data/COUNTRY/2/@2 was not stored", node != null);
		compareCountry(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefCountry() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/COUNTRY/2/@2"));
		// Ref country file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/country.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/COUNTRY/2/@2"));
		assertTrue("http://test-data/COUNTRY/2/@2 was not stored", node != null);
		compareCountry(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedState() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/STATE/3/@2"));
		// State id 3, read from the detached layout.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/state.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/STATE/3/@2"));
		assertTrue("http://test-data/STATE/3/@2 was not stored", node != null);
		compareState(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatState() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/STATE/3/@2"));
		// Flat state file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/state.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/STATE/3/@2"));
		assertTrue("http://test-data/STATE/3/@2 was not stored", node != null);
		compareState(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefState() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/STATE/3/@2"));
		// Ref state file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/state.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/STATE/3/@2"));
		assertTrue("http://test-data/STATE/3/@2 was not stored", node != null);
		compareState(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedCity() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CITY/6/@2"));
		// City id 6, read from the detached layout.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/city.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CITY/6/@2"));
		assertTrue("http://test-data/CITY/6/@2 was not stored", node != null);
		compareCity(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatCity() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CITY/6/@2"));
		// Flat city file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/city.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CITY/6/@2"));
		assertTrue("http://test-data/CITY/6/@2 was not stored", node != null);
		compareCity(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefCity() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CITY/6/@2"));
		// Ref city file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/city.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CITY/6/@2"));
		assertTrue("http://test-data/CITY/6/@2 was not stored", node != null);
		compareCity(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedDistrict() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/DISTRICT/7/@2"));
		// District id 7, read from the detached layout.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/district.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/DISTRICT/7/@2"));
		assertTrue("http://test-data/DISTRICT/7/@2 was not stored", node != null);
		compareDistrict(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatDistrict() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/DISTRICT/7/@2"));
		// Flat district file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/district.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/DISTRICT/7/@2"));
		assertTrue("http://test-data/DISTRICT/7/@2 was not stored", node != null);
		compareDistrict(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefDistrict() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/DISTRICT/7/@2"));
		// Ref district file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/district.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/DISTRICT/7/@2"));
		assertTrue("http://test-data/DISTRICT/7/@2 was not stored", node != null);
		compareDistrict(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedPlace() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/PLACE/4/@2"));
		// Place id 4; the same key also appears among the nodes of the flat event tests further
		// down.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/place.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/PLACE/4/@2"));
		assertTrue("http://test-data/PLACE/4/@2 was not stored", node != null);
		comparePlace(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatPlace() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/PLACE/4/@2"));
		// Flat place file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/place.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/PLACE/4/@2"));
		assertTrue("http://test-data/PLACE/4/@2 was not stored", node != null);
		comparePlace(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefPlace() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/PLACE/4/@2"));
		// Ref place file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/place.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/PLACE/4/@2"));
		assertTrue("http://test-data/PLACE/4/@2 was not stored", node != null);
		comparePlace(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedVenue() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/VENUE/10/@2"));
		// Venue id 10; this key also appears among the flat event nodes.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/venue.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/VENUE/10/@2"));
		assertTrue("http://test-data/VENUE/10/@2 was not stored", node != null);
		compareVenue(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatVenue() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/VENUE/10/@2"));
		// Flat venue file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/venue.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/VENUE/10/@2"));
		assertTrue("http://test-data/VENUE/10/@2 was not stored", node != null);
		compareVenue(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefVenue() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/VENUE/10/@2"));
		// Ref venue file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/venue.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/VENUE/10/@2"));
		assertTrue("http://test-data/VENUE/10/@2 was not stored", node != null);
		compareVenue(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedLocation() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/LOCATION/11/@2"));
		// Location id 11; this key also appears among the flat event nodes.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/location.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/LOCATION/11/@2"));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored", node != null);
		compareLocation(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatLocation() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/LOCATION/11/@2"));
		// Flat location file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/location.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/LOCATION/11/@2"));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored", node != null);
		compareLocation(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefLocation() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/LOCATION/11/@2"));
		// Ref location file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/location.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/LOCATION/11/@2"));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored", node != null);
		compareLocation(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedSubunit() throws Exception {}

	@Test
	public void testFlatSubunit() throws Exception {}

	@Test
	public void testRefSubunit() throws Exception {}

	@Test
	public void testDetachedPerson() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The detached person file yields only the person node.
		tested.add(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/person.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", node != null);
		comparePerson(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatPerson() throws Exception
	{
		LOG.info("<-- start of test-case");

		// In the flat layout both the person and the media URI are registered before
		// unmarshalling.
		tested.add(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		tested.add(Uri.parse("http://test-data/MEDIA/9/@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/person.xml")));

		// 2 entries are the person node 5 plus the media node 9.
		assertEquals(2, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", node != null);
		// The media node is checked only for presence; its fields are not compared in this test.
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/MEDIA/9/@2")));
		// Only the person node goes through the field comparison.
		comparePerson(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefPerson() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The ref person file is expected to yield one entry, so no media node is stored here,
		// unlike the flat case.
		tested.add(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/person.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", node != null);
		comparePerson(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedOrganization() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The detached organization file yields only the organization node.
		tested.add(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/organization.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2"));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored", node != null);
		compareOrganization(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatOrganization() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Three URIs are registered for the flat organization file: the organization, the media
		// and the person.
		tested.add(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2"));
		tested.add(Uri.parse("http://test-data/MEDIA/9/@2"));
		tested.add(Uri.parse("http://test-data/PERSON/5/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/organization.xml")));

		// 3 entries are organization 8, media 9 and person 5.
		assertEquals(3, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2"));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored", node != null);
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/MEDIA/9/@2")));
		// As with the media node, the person node is checked for presence only.
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/PERSON/5/de-DE@2")));
		compareOrganization(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefOrganization() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2"));
		// The ref organization file yields only the organization node.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/organization.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2"));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored", node != null);
		compareOrganization(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedMedia() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Media id 9 expects one entry in all three layouts.
		tested.add(Uri.parse("http://test-data/MEDIA/9/@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/media.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/MEDIA/9/@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", node != null);
		compareMedia(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatMedia() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/MEDIA/9/@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/media.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/MEDIA/9/@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", node != null);
		// compareMedia is shared with the detached and ref media tests.
		compareMedia(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefMedia() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/MEDIA/9/@2"));
		// Ref media file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/media.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/MEDIA/9/@2"));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", node != null);
		compareMedia(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedExhibition() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The exhibition key ends with the slash after the id, with no locale or @2 part; the
		// register and lookup strings must match exactly.
		tested.add(Uri.parse("http://test-data/EXHIBITION/19/"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/exhibition.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EXHIBITION/19/"));
		assertTrue("http://test-data/EXHIBITION/19/ was not stored", node != null);
		compareExhibition(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatExhibition() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/EXHIBITION/19/"));
		// Flat exhibition file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/exhibition.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EXHIBITION/19/"));
		assertTrue("http://test-data/EXHIBITION/19/ was not stored", node != null);
		compareExhibition(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefExhibition() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/EXHIBITION/19/"));
		// Ref exhibition file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/exhibition.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EXHIBITION/19/"));
		assertTrue("http://test-data/EXHIBITION/19/ was not stored", node != null);
		compareExhibition(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedSpecial() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The special test uses a GROUP key with id 15 and compareSpecial, while the group tests
		// use id 16 and compareGroup; both read GROUP keys, but each test has its own file and
		// compare method.
		tested.add(Uri.parse("http://test-data/GROUP/15/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/special.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/GROUP/15/de-DE@2"));
		assertTrue("http://test-data/GROUP/15/de-DE@2 was not stored", node != null);
		compareSpecial(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatSpecial() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/GROUP/15/de-DE@2"));
		// Flat special file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/special.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/GROUP/15/de-DE@2"));
		assertTrue("http://test-data/GROUP/15/de-DE@2 was not stored", node != null);
		compareSpecial(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefSpecial() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/GROUP/15/de-DE@2"));
		// Ref special file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/special.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/GROUP/15/de-DE@2"));
		assertTrue("http://test-data/GROUP/15/de-DE@2 was not stored", node != null);
		compareSpecial(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedGroup() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Group id 16, read from the detached layout.
		tested.add(Uri.parse("http://test-data/GROUP/16/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/group.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/GROUP/16/de-DE@2"));
		assertTrue("http://test-data/GROUP/16/de-DE@2 was not stored", node != null);
		compareGroup(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatGroup() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/GROUP/16/de-DE@2"));
		// Flat group file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/group.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/GROUP/16/de-DE@2"));
		assertTrue("http://test-data/GROUP/16/de-DE@2 was not stored", node != null);
		compareGroup(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefGroup() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/GROUP/16/de-DE@2"));
		// Ref group file; one entry expected.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/group.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/GROUP/16/de-DE@2"));
		assertTrue("http://test-data/GROUP/16/de-DE@2 was not stored", node != null);
		compareGroup(node);
		assertEquals(node, result);
	}

	@Test
	public void testDetachedEvent() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The detached event file yields only the event node.
		tested.add(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/event.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored", node != null);
		compareEvent(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatEvent() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Only the event URI is registered here, yet the flat file is expected to yield eleven
		// entries.
		tested.add(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/event.xml")));

		// 11 entries: event 12, dates 17, 18 and 20, place 4, venue 10, location 11, subunit 22,
		// person 5, organization 8 and media 9; each key is then checked one by one.
		assertEquals(11, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored", node != null);
		assertTrue("http://test-data/DATE/17/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		assertTrue("http://test-data/PLACE/4/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/PLACE/4/@2")));
		assertTrue("http://test-data/DATE/18/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		assertTrue("http://test-data/VENUE/10/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/VENUE/10/@2")));
		assertTrue("http://test-data/DATE/20/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/20/de-DE@2")));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/LOCATION/11/@2")));
		// The subunit key, like the exhibition key, has no locale or @2 part after the id.
		assertTrue("http://test-data/SUBUNIT/22/ was not stored", handeled.containsKey(Uri.parse("http://test-data/SUBUNIT/22/")));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/PERSON/5/de-DE@2")));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2")));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/MEDIA/9/@2")));
		// The event is compared and checked against the unmarshal result before the date nodes are
		// examined.
		compareEvent(node);
		assertEquals(node, result);
		// Each date is checked with a different compare method: date 17 with a place, 18 with a
		// venue and 20 with a location. handeled.get is passed straight in, after the key checks
		// above.
		compareDateWithPlace(handeled.get(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		compareDateWithVenue(handeled.get(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		compareDateWithLocation(handeled.get(Uri.parse("http://test-data/DATE/20/de-DE@2")));
	}

	@Test
	public void testRefEvent() throws Exception
	{
		LOG.info("<-- start of test-case");

		// The ref event file is read with only the event URI registered.
		tested.add(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/event.xml")));

		// 4 entries are event 12 plus dates 17, 18 and 20; with the size fixed at 4, the place,
		// venue, location, subunit, person, organization and media nodes are not among them.
		assertEquals(4, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored", node != null);
		assertTrue("http://test-data/DATE/17/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		assertTrue("http://test-data/DATE/18/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		assertTrue("http://test-data/DATE/20/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/20/de-DE@2")));
		compareEvent(node);
		assertEquals(node, result);
		// The same three date comparisons as in the flat case, so the dates must carry the same
		// content whether or not the related nodes are stored.
		compareDateWithPlace(handeled.get(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		compareDateWithVenue(handeled.get(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		compareDateWithLocation(handeled.get(Uri.parse("http://test-data/DATE/20/de-DE@2")));
	}

	@Test
	public void testDetachedListOfEvents() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		// events.xml holds a list, so the unmarshal result is a NodeList rather than the event
		// node itself.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/events.xml")));

		// Stored nodes match the single detached event case: one entry.
		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored", node != null);
		compareEvent(node);
		// The instanceof assertion comes before the cast, so a wrong root type fails as an
		// assertion instead of a ClassCastException.
		assertTrue(result instanceof NodeList);
		NodeList list = (NodeList)result;
		// The list must hold exactly one node, and that node must equal the one stored under the
		// event key.
		assertEquals(1, list.getNodes().size());
		assertEquals(node, list.getNodes().get(0));
	}

	@Test
	public void testFlatListOfEvents() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		// Flat events list, read with only the event URI registered.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/events.xml")));

		// The same 11 entries as the single flat event: event, three dates, place, venue,
		// location, subunit, person, organization and media.
		assertEquals(11, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored", node != null);
		assertTrue("http://test-data/DATE/17/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		assertTrue("http://test-data/PLACE/4/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/PLACE/4/@2")));
		assertTrue("http://test-data/DATE/18/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		assertTrue("http://test-data/VENUE/10/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/VENUE/10/@2")));
		assertTrue("http://test-data/DATE/20/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/20/de-DE@2")));
		assertTrue("http://test-data/LOCATION/11/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/LOCATION/11/@2")));
		assertTrue("http://test-data/SUBUNIT/22/ was not stored", handeled.containsKey(Uri.parse("http://test-data/SUBUNIT/22/")));
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/PERSON/5/de-DE@2")));
		assertTrue("http://test-data/ORGANIZATION/8/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/ORGANIZATION/8/de-DE@2")));
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/MEDIA/9/@2")));
		compareEvent(node);
		// The root is again a NodeList, checked before the cast.
		assertTrue(result instanceof NodeList);
		NodeList list = (NodeList)result;
		// One event in the list, equal to the stored event node.
		assertEquals(1, list.getNodes().size());
		assertEquals(node, list.getNodes().get(0));
		// Date checks identical to the single flat event test.
		compareDateWithPlace(handeled.get(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		compareDateWithVenue(handeled.get(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		compareDateWithLocation(handeled.get(Uri.parse("http://test-data/DATE/20/de-DE@2")));
	}

	@Test
	public void testRefListOfEvents() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		// Ref events list, read with only the event URI registered.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/events.xml")));

		// 4 entries, as in the single ref event: the event plus dates 17, 18 and 20.
		assertEquals(4, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/EVENT/12/de-DE@2"));
		assertTrue("http://test-data/EVENT/12/de-DE@2 was not stored", node != null);
		assertTrue("http://test-data/DATE/17/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		assertTrue("http://test-data/DATE/18/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		assertTrue("http://test-data/DATE/20/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/DATE/20/de-DE@2")));
		compareEvent(node);
		assertTrue(result instanceof NodeList);
		NodeList list = (NodeList)result;
		assertEquals(1, list.getNodes().size());
		// The single list element must equal the stored event node.
		assertEquals(node, list.getNodes().get(0));
		// The three dates are compared exactly as in the single ref event test.
		compareDateWithPlace(handeled.get(Uri.parse("http://test-data/DATE/17/de-DE@2")));
		compareDateWithVenue(handeled.get(Uri.parse("http://test-data/DATE/18/de-DE@2")));
		compareDateWithLocation(handeled.get(Uri.parse("http://test-data/DATE/20/de-DE@2")));
	}

	@Test
	public void testDetachedCustom() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CUSTOM/21/de-DE@2"));
		// Custom id 21; the detached file yields only the custom node.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/detached/custom.xml")));

		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CUSTOM/21/de-DE@2"));
		assertTrue("http://test-data/CUSTOM/21/de-DE@2 was not stored", node != null);
		compareCustom(node);
		assertEquals(node, result);
	}

	@Test
	public void testFlatCustom() throws Exception
	{
		LOG.info("<-- start of test-case");

		// Only the custom URI is registered, while three entries are expected after unmarshalling.
		tested.add(Uri.parse("http://test-data/CUSTOM/21/de-DE@2"));
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/flat/custom.xml")));

		// 3 entries are custom 21, media 9 and person 5.
		assertEquals(3, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CUSTOM/21/de-DE@2"));
		assertTrue("http://test-data/CUSTOM/21/de-DE@2 was not stored", node != null);
		assertTrue("http://test-data/MEDIA/9/@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/MEDIA/9/@2")));
		// The media and person nodes are checked for presence only; compareCustom covers the
		// custom node alone.
		assertTrue("http://test-data/PERSON/5/de-DE@2 was not stored", handeled.containsKey(Uri.parse("http://test-data/PERSON/5/de-DE@2")));
		compareCustom(node);
		assertEquals(node, result);
	}

	@Test
	public void testRefCustom() throws Exception
	{
		LOG.info("<-- start of test-case");

		tested.add(Uri.parse("http://test-data/CUSTOM/21/de-DE@2"));
		// The ref custom file yields only the custom node.
		Object result = marshaller.unmarshal(new StreamSource(TestData.get("/ref/custom.xml")));

		// One entry, so neither the media nor the person node is stored in the ref layout.
		assertEquals(1, handeled.size());
		NodeData node = handeled.get(Uri.parse("http://test-data/CUSTOM/21/de-DE@2"));
		assertTrue("http://test-data/CUSTOM/21/de-DE@2 was not stored", node != null);
		compareCustom(node);
		assertEquals(node, result);
	}
}
