/*
 * Serialization tests for the flat XML mapping. Each test wraps one object from the inherited test
 * data in the matching Flat* class and marshals it through the inherited marshaller xml into a
 * StAXResult over this.writer. The bytes in os are then compared with the resource of the same
 * name under /flat/. FlatXmlDeserializationTest reads those same resources, so a change to one
 * side of the mapping shows up in both classes.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.SerializationTest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.stax.StAXResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:/spring/flat.xml" })
public class FlatXmlSerializationTest extends SerializationTest
{
	private static final Logger LOG = LoggerFactory.getLogger(FlatXmlSerializationTest.class);


	@Test
	public void testCategory() throws Exception
	{
		LOG.info("<-- start of test-case");
		// FlatCategory wraps data.concerts; the marshalled output is then read back from os, so
		// these steps depend on this.writer writing into that stream.
		this.xml.marshal(new FlatCategory(this.data.concerts), new StAXResult(this.writer));
		LOG.debug(os.toString());
		// The expected document is the same resource FlatXmlDeserializationTest.testCategory
		// unmarshals, so changing it affects both tests.
		assertXmlEquals("/flat/category.xml",os.toByteArray());
	}

	@Test
	public void testRegion() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatRegion(this.data.region), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/region.xml",os.toByteArray());
	}

	@Test
	public void testCountry() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatCountry(this.data.country), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/country.xml",os.toByteArray());
	}

	@Test
	public void testState() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatState(this.data.state), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/state.xml",os.toByteArray());
	}

	@Test
	public void testCity() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatCity(this.data.city), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/city.xml",os.toByteArray());
	}

	@Test
	public void testDistrict() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatDistrict(this.data.district), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/district.xml",os.toByteArray());
	}

	@Test
	public void testPlace() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatPlace(this.data.place), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/place.xml",os.toByteArray());
	}

	@Test
	public void testVenue() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatVenue(this.data.venue), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/venue.xml",os.toByteArray());
	}

	@Test
	public void testLocation() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatLocation(this.data.location), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/location.xml",os.toByteArray());
	}

	@Test
	public void testSubunit() throws Exception
	{
	}

	@Test
	public void testPerson() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatPerson(this.data.person), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/person.xml",os.toByteArray());
	}

	@Test
	public void testOrganization() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatOrganization(this.data.organization), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/organization.xml",os.toByteArray());
	}

	@Test
	public void testMedia() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatMedia(this.data.media), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/media.xml",os.toByteArray());
	}

	@Test
	public void testExhibition() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatExhibition(this.data.exhibition), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/exhibition.xml",os.toByteArray());
	}

	@Test
	public void testSpecial() throws Exception
	{
		LOG.info("<-- start of test-case");
		// The special data is written through FlatGroup, as is the group data in the next test, so
		// both resources are produced by the same wrapper class.
		this.xml.marshal(new FlatGroup(this.data.special), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/special.xml",os.toByteArray());
	}

	@Test
	public void testGroup() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatGroup(this.data.group), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/group.xml",os.toByteArray());
	}

	@Test
	public void testEvent() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatEvent(this.data.event), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/event.xml",os.toByteArray());
	}

	@Test
	public void testListOfEvents() throws Exception
	{
		LOG.info("<-- start of test-case");
		// The list holds exactly one event, so events.xml must contain that single event inside
		// the list wrapper.
		List<FlatNode> list = new ArrayList<FlatNode>(1);
		list.add(new FlatEvent(this.data.event));
		// The FlatNodeList wrapper, not the event itself, is marshalled, so the root element here
		// differs from the one in event.xml.
		this.xml.marshal(new FlatNodeList(list), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/events.xml",os.toByteArray());
	}

	@Test
	public void testCustom() throws Exception
	{
		LOG.info("<-- start of test-case");
		this.xml.marshal(new FlatCustom(this.data.custom), new StAXResult(this.writer));
		LOG.debug(os.toString());
		assertXmlEquals("/flat/custom.xml",os.toByteArray());
	}

	@Override
	public void compareTo(String path, ByteArrayOutputStream os)
	{
		assertXmlEquals(path + ".xml", os.toByteArray());
	}
}
