/*
 * Checks that the model test objects serialize to stored fixture files in both XML and JSON. Each
 * XML case wraps one model object from the inherited data in its matching Detached wrapper and
 * marshals it through the inherited xml marshaller into a StAX result, then compares the bytes
 * collected in os with an XML fixture using the inherited assertXmlEquals. Each JSON case passes
 * the unwrapped model object to a JacksonMarshaller, decodes os as UTF-8 and compares it with a
 * JSON fixture using assertJsonEquals. Both assertions read all of os, so os must hold only the
 * current test's output.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.jackson.JacksonMarshaller;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.SerializationTest;
import de.renlavex.yourshouter.api.model.TestData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.xml.transform.stax.StAXResult;
import javax.xml.transform.stream.StreamResult;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The Spring runner builds a context from detached.xml for this class; json is not taken from that
 * context but is built by hand in setUpJsonMarshaller.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:/spring/detached.xml" })
public class DetachedSerializationTest extends SerializationTest
{
    private final static Logger LOG
            = LoggerFactory.getLogger(DetachedSerializationTest.class);

    // Package-private and not injected; setUpJsonMarshaller reassigns it before every test, so no
    // test sees a marshaller left over from an earlier one.
    JacksonMarshaller json;


    @Test
    public void testSourceXML() throws Exception
    {
        // The marker line separates the log output of one case from the next.
        LOG.info("<-- start of test-case");

        // The XML side needs the Detached wrapper around the model object, while the JSON twin
        // below passes data.source itself; the StAX result writes through the inherited writer
        // rather than straight into os.
        xml.marshal(new DetachedSource(data.source), new StAXResult(writer));

        // Decoded with the platform default charset only for the log; the assertion below compares
        // the raw bytes, not this string.
        LOG.debug(os.toString());
        assertXmlEquals("/detached/source.xml", os.toByteArray());
    }

    @Test
    public void testSourceJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        // JSON goes into os as bytes and is then decoded explicitly as UTF-8, not the platform
        // default, before it is compared as text.
        json.marshal(data.source, new StreamResult(os));

        assertJsonEquals("/detached/source.json", os.toString("UTF-8"));
    }

    @Test
    public void testCategoryXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // data.concerts serves as the category sample, so both fixtures are named after the type,
        // category, rather than after the field.
        xml.marshal(new DetachedCategory(data.concerts), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/category.xml", os.toByteArray());
    }

    @Test
    public void testCategoryJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.concerts, new StreamResult(os));

        assertJsonEquals("/detached/category.json", os.toString("UTF-8"));
    }

    @Test
    public void testRegionXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // Region, country, state, city and district each get their own wrapper and fixture pair,
        // so a change to one of these wrappers shows up only in its own XML case.
        xml.marshal(new DetachedRegion(data.region), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/region.xml", os.toByteArray());
    }

    @Test
    public void testRegionJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.region, new StreamResult(os));

        assertJsonEquals("/detached/region.json", os.toString("UTF-8"));
    }

    @Test
    public void testCountryXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedCountry(data.country), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/country.xml", os.toByteArray());
    }

    @Test
    public void testCountryJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.country, new StreamResult(os));

        assertJsonEquals("/detached/country.json", os.toString("UTF-8"));
    }

    @Test
    public void testStateXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedState(data.state), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/state.xml", os.toByteArray());
    }

    @Test
    public void testStateJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.state, new StreamResult(os));

        assertJsonEquals("/detached/state.json", os.toString("UTF-8"));
    }

    @Test
    public void testCityXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedCity(data.city), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/city.xml", os.toByteArray());
    }

    @Test
    public void testCityJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.city, new StreamResult(os));

        assertJsonEquals("/detached/city.json", os.toString("UTF-8"));
    }

    @Test
    public void testDistrictXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedDistrict(data.district), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/district.xml", os.toByteArray());
    }

    @Test
    public void testDistrictJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.district, new StreamResult(os));

        assertJsonEquals("/detached/district.json", os.toString("UTF-8"));
    }

    @Test
    public void testPlaceXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedPlace(data.place), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/place.xml", os.toByteArray());
    }

    @Test
    public void testPlaceJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.place, new StreamResult(os));

        assertJsonEquals("/detached/place.json", os.toString("UTF-8"));
    }

    @Test
    public void testVenueXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // Place, venue and location are each tested alone here and again inside a date further
        // down, so a change to one wrapper can break two fixtures.
        xml.marshal(new DetachedVenue(data.venue), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/venue.xml", os.toByteArray());
    }

    @Test
    public void testVenueJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.venue, new StreamResult(os));

        assertJsonEquals("/detached/venue.json", os.toString("UTF-8"));
    }

    @Test
    public void testLocationXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // Locations use DetachedLocation and their own location fixtures, separate from the place
        // and venue cases, even though each of the three is also attached to a date below.
        xml.marshal(new DetachedLocation(data.location), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/location.xml", os.toByteArray());
    }

    @Test
    public void testLocationJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.location, new StreamResult(os));

        assertJsonEquals("/detached/location.json", os.toString("UTF-8"));
    }

    @Test
    public void testSubunitXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedSubunit(data.subunit), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/subunit.xml", os.toByteArray());
    }

    @Test
    public void testSubunitJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.subunit, new StreamResult(os));

        assertJsonEquals("/detached/subunit.json", os.toString("UTF-8"));
    }

    @Test
    public void testPersonXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedPerson(data.person), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/person.xml", os.toByteArray());
    }

    @Test
    public void testPersonJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.person, new StreamResult(os));

        assertJsonEquals("/detached/person.json", os.toString("UTF-8"));
    }

    @Test
    public void testOrganizationXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // Organization follows the same wrap, marshal and byte-compare steps; a new model type
        // needs only another pair of cases and fixtures like this one.
        xml.marshal(new DetachedOrganization(data.organization), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/organization.xml", os.toByteArray());
    }

    @Test
    public void testOrganizationJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.organization, new StreamResult(os));

        assertJsonEquals("/detached/organization.json", os.toString("UTF-8"));
    }

    @Test
    public void testMediaXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedMedia(data.media), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/media.xml", os.toByteArray());
    }

    @Test
    public void testMediaJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.media, new StreamResult(os));

        assertJsonEquals("/detached/media.json", os.toString("UTF-8"));
    }

    @Test
    public void testExhibitionXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedExhibition(data.exhibition), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/exhibition.xml", os.toByteArray());
    }

    @Test
    public void testExhibitionJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.exhibition, new StreamResult(os));

        assertJsonEquals("/detached/exhibition.json", os.toString("UTF-8"));
    }

    @Test
    public void testSpecialXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // data.special goes through DetachedGroup, the same wrapper testGroupXML uses, so the two
        // cases differ only in the data object and in the fixture they compare against.
        xml.marshal(new DetachedGroup(data.special), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/special.xml", os.toByteArray());
    }

    @Test
    public void testSpecialJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.special, new StreamResult(os));

        assertJsonEquals("/detached/special.json", os.toString("UTF-8"));
    }

    @Test
    public void testGroupXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedGroup(data.group), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/group.xml", os.toByteArray());
    }

    @Test
    public void testGroupJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.group, new StreamResult(os));

        assertJsonEquals("/detached/group.json", os.toString("UTF-8"));
    }

    @Test
    public void testEventJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        // A single event is marshalled here; the list tests below expect the same event as the one
        // element of events.json and events.xml.
        json.marshal(data.event, new StreamResult(os));

        assertJsonEquals("/detached/event.json", os.toString("UTF-8"));
    }

    @Test
    public void testDateWithPlaceXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // The three date cases send different date objects through the same DetachedDate wrapper,
        // so DetachedDate has to cover the place, venue and location variants that data supplies.
        xml.marshal(new DetachedDate(data.dateWithPlace), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/date-with-place.xml", os.toByteArray());
    }

    @Test
    public void testDateWithPlaceJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        // Unlike its XML twin, the date reaches JSON without DetachedDate, so the JSON form
        // depends only on how JacksonMarshaller handles the model type.
        json.marshal(data.dateWithPlace, new StreamResult(os));

        assertJsonEquals("/detached/date-with-place.json", os.toString("UTF-8"));
    }

    @Test
    public void testDateWithVenueXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedDate(data.dateWithVenue), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/date-with-venue.xml", os.toByteArray());
    }

    @Test
    public void testDateWithVenueJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.dateWithVenue, new StreamResult(os));

        assertJsonEquals("/detached/date-with-venue.json", os.toString("UTF-8"));
    }

    @Test
    public void testDateWithLocationXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        xml.marshal(new DetachedDate(data.dateWithLocation), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/date-with-location.xml", os.toByteArray());
    }

    @Test
    public void testDateWithLocationJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.dateWithLocation, new StreamResult(os));

        assertJsonEquals("/detached/date-with-location.json", os.toString("UTF-8"));
    }

    @Test
    public void testListOfEventsXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // The XML list holds DetachedNode wrappers rather than model objects, and the list itself
        // is wrapped in DetachedNodeList before marshalling, just as single objects are wrapped;
        // capacity 1 matches the one element added.
        List<DetachedNode> list = new ArrayList<DetachedNode>(1);
        list.add(new DetachedEvent(data.event));
        xml.marshal(new DetachedNodeList(list), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/events.xml", os.toByteArray());
    }

    @Test
    public void testListOfEventsJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        List<Event> list = new ArrayList<Event>(1);
        // The cast is checked at run time and throws ClassCastException if data.event is not an
        // Event; the JSON list holds plain model objects with no wrappers.
        list.add((Event) data.event);
        json.marshal(list, new StreamResult(os));

        assertJsonEquals("/detached/events.json", os.toString("UTF-8"));
    }

    @Test
    public void testCustomXML() throws Exception
    {
        LOG.info("<-- start of test-case");

        // The custom sample goes through the same wrap-and-compare steps, with its own
        // DetachedCustom wrapper and custom fixtures.
        xml.marshal(new DetachedCustom(data.custom), new StAXResult(writer));

        LOG.debug(os.toString());
        assertXmlEquals("/detached/custom.xml", os.toByteArray());
    }

    @Test
    public void testCustomJSON() throws Exception
    {
        LOG.info("<-- start of test-case");

        json.marshal(data.custom, new StreamResult(os));

        assertJsonEquals("/detached/custom.json", os.toString("UTF-8"));
    }


    // Loads the expected JSON from the test resource at path and compares it with serialized plus
    // one newline, so each fixture must end with exactly one line break after the JSON; for
    // example, a fixture holding {"a":1} followed by a newline matches a serialized value of
    // {"a":1}. The fixture is the expected side of assertEquals, so a failure message lists it
    // first.
    void assertJsonEquals(String path, String serialized)
    {
        LOG.debug(serialized);

        // TestData.get resolves the same slash-rooted resource paths that the XML fixtures use.
        InputStream is = TestData.get(path);
        // "\\A" as delimiter reads the whole stream as a single token
        Scanner s = new Scanner(is).useDelimiter("\\A");
        // An empty resource makes hasNext false, so the expected value becomes the empty string
        // and the test fails for any output, because the actual value always ends in the appended
        // newline. Scanner decodes the fixture with the platform default charset, while serialized
        // was decoded as UTF-8, so non-ASCII fixtures match only where the two agree.
        Assert.assertEquals(s.hasNext() ? s.next() : "", serialized + "\n");
    }

    @Before
    public void setUpJsonMarshaller() throws Exception
    {
        // Rebuilt for each test from data.source, which must already be set when this runs; JUnit
        // runs any @Before methods of SerializationTest before this one.
        json = new JacksonMarshaller(data.source);
    }
}
