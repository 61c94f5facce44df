/*
 * Marshals reference wrappers around shared sample objects to XML and checks each result against a
 * stored fixture. Every test keeps the same order: write a log marker, marshal one wrapper through
 * a new StAXResult built on writer, log what os holds, then compare the bytes of os with a fixture
 * under /ref. The xml marshaller, data, writer, os and assertXmlEquals are inherited from
 * SerializationTest. The runner loads the Spring context from spring/ref.xml before the tests run.
 * compareTo turns a fixture path without an extension into its .xml file and runs the same
 * comparison.
 */
package de.renlavex.yourshouter.api.model.ref;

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

/**
 * Each test wraps one object from data in its Ref type, marshals it and compares the output with a
 * fixture under /ref. RefXmlDeserializationTest reads those same fixtures back, so both classes
 * pin the same files.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:/spring/ref.xml" })
public class RefXmlSerializationTest extends SerializationTest
{
  // Logger for the start marker and the marshalled XML that each test writes.
  private static final Logger LOG = LoggerFactory.getLogger(RefXmlSerializationTest.class);
  
  // The category fixture is built from data.concerts, so changing that sample object changes what
  // category.xml must contain.
  @Test
  public void testCategory() throws Exception
  {
    LOG.info("<-- start of test-case");
    // Each test makes its own StAXResult around the inherited writer, and the bytes checked
    // afterwards are whatever os holds once marshal returns.
    xml.marshal(new RefCategory(data.concerts), new StAXResult(writer));
    // Logged at debug level only, so the produced XML can be inspected when a comparison fails.
    LOG.debug(os.toString());
    // The comparison runs only after marshal returns; if marshalling throws, the exception leaves
    // the test before any fixture is read.
    assertXmlEquals("/ref/category.xml", os.toByteArray());
  }
  
  @Test
  public void testRegion() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefRegion(data.region), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/region.xml", os.toByteArray());
  }
  
  @Test
  public void testCountry() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefCountry(data.country), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/country.xml", os.toByteArray());
  }
  
  @Test
  public void testState() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefState(data.state), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/state.xml", os.toByteArray());
  }
  
  @Test
  public void testCity() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefCity(data.city), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/city.xml", os.toByteArray());
  }
  
  @Test
  public void testDistrict() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefDistrict(data.district), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/district.xml", os.toByteArray());
  }
  
  @Test
  public void testPlace() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefPlace(data.place), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/place.xml", os.toByteArray());
  }
  
  @Test
  public void testVenue() throws Exception
  {
    LOG.info("<-- start of test-case");
    // The pattern stays the same for each wrapper, so a new Ref type needs its own test with a
    // matching fixture name under /ref.
    xml.marshal(new RefVenue(data.venue), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/venue.xml", os.toByteArray());
  }
  
  @Test
  public void testLocation() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefLocation(data.location), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/location.xml", os.toByteArray());
  }
  
  @Test
  public void testSubunit() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefSubunit(data.subunit), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/subunit.xml", os.toByteArray());
  }
  
  @Test
  public void testPerson() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefPerson(data.person), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/person.xml", os.toByteArray());
  }
  
  @Test
  public void testOrganization() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefOrganization(data.organization), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/organization.xml", os.toByteArray());
  }
  
  @Test
  public void testMedia() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefMedia(data.media), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/media.xml", os.toByteArray());
  }
  
  @Test
  public void testExhibition() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefExhibition(data.exhibition), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/exhibition.xml", os.toByteArray());
  }
  
  @Test
  public void testSpecial() throws Exception
  {
    LOG.info("<-- start of test-case");
    // data.special has no wrapper of its own and is marshalled as a RefGroup. That is why the
    // deserialization test expects a GROUP key for the special fixture.
    xml.marshal(new RefGroup(data.special), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/special.xml", os.toByteArray());
  }
  
  @Test
  public void testGroup() throws Exception
  {
    LOG.info("<-- start of test-case");
    // This test uses the same RefGroup wrapper as testSpecial, so any difference between group.xml
    // and special.xml comes from the wrapped objects, not from the wrapper type.
    xml.marshal(new RefGroup(data.group), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/group.xml", os.toByteArray());
  }
  
  @Test
  public void testEvent() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefEvent(data.event), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/event.xml", os.toByteArray());
  }
  
  @Test
  public void testListOfEvents() throws Exception
  {
    LOG.info("<-- start of test-case");
    // A one-element list, so events.xml must hold exactly the content of event.xml inside the list
    // element.
    List<RefNode> list = new ArrayList<RefNode>(1);
    list.add(new RefEvent(data.event));
    // The list is marshalled as a whole through RefNodeList rather than element by element, so the
    // fixture also covers how the list itself is written.
    xml.marshal(new RefNodeList(list), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/events.xml", os.toByteArray());
  }
  
  @Test
  public void testCustom() throws Exception
  {
    LOG.info("<-- start of test-case");
    xml.marshal(new RefCustom(data.custom), new StAXResult(writer));
    LOG.debug(os.toString());
    assertXmlEquals("/ref/custom.xml", os.toByteArray());
  }

  // The stream parameter hides the inherited os field, so this method compares the stream the
  // caller passes, not the one the tests write into.
  @Override
  public void compareTo(String path, ByteArrayOutputStream os)
  {
    // Only the extension is added: a path such as /ref/event becomes /ref/event.xml, the same file
    // that testEvent checks.
    assertXmlEquals(path + ".xml", os.toByteArray());
  }
}
