/*
 * Checks that XML in the detached, flat and ref schemas unmarshals into linked model nodes. The
 * constructor builds the marshaller, the type fixtures and a set of category, region and
 * geographic nodes with fixed ids. Before each test, openStage installs a Storage stage whose
 * repository, service and handler are backed by this class's maps, and loadNodes fills the
 * repository map. Lookups made during unmarshal are answered from these maps, and the handler
 * records each node passed to it. Tests therefore assert on both the returned object and the nodes
 * collected on the side; after each test the map is cleared and the stage closed.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.flat.FlatNodeList;
import de.renlavex.yourshouter.api.model.ref.RefNodeList;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Storage.Configuration;
import de.renlavex.yourshouter.api.storage.Storage.NodeRepository;
import de.renlavex.yourshouter.api.storage.Storage.NodeService;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.io.StringReader;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * JUnit 4 creates a fresh instance for every test method, so the constructor and its fixtures run
 * once per test and the instance maps start out private to that test.
 */
@RunWith(BlockJUnit4ClassRunner.class)
public class XmlImportTest
{
	private static final Logger LOG = LoggerFactory.getLogger(XmlImportTest.class);


	/**
	 * The marshaller shared by all tests; it is configured once in the constructor before any
	 * unmarshal call.
	 */
	ApiJaxb2Marshaller xml;

	final URI source;

	/**
	 * Type fixtures built from source; imported dates, links, emails and numbers are compared
	 * against them, e.g. a date's type against around.
	 */
	final TypeInfo around, homepage, type_email, phone, fax;

	/**
	 * Fixture nodes with fixed ids "1" to "13"; the importer's name and URI lookups must yield
	 * nodes equal to these.
	 */
	final CategoryData category1, category2, category3;
	final RegionData region1, region2, region3;
	final CountryData country;
	final StateData state1, state2;
	final CityData city1, city2;
	final DistrictData district1, district2;
	/**
	 * Location fixtures reachable only through the repository by Uri, not through the name lookup;
	 * both carry the placeholder name so a match proves the lookup path.
	 */
	final LocationData eindeutig, jovel;

	/**
	 * Backing map of the NodeRepository; loadNodes fills it, and the handler adds every node it
	 * receives, so later references can resolve to nodes stored earlier in the same unmarshal.
	 */
	final Map<Uri, NodeData> nodes;
	/**
	 * Backing map of the NodeService name lookups, keyed by display name; a duplicate name would
	 * keep only the last node put.
	 */
	final Map<String, NodeData> names;
	/**
	 * Every node passed to the handler, keyed by the string form of its Uri; tests read dates and
	 * events back from here and check its size.
	 */
	final Map<String, NodeData> inline = new HashMap<>();


	public XmlImportTest() throws Exception
	{
		xml = new ApiJaxb2Marshaller();
		// The three packages match the three schemas below, so any of the detached, flat or ref
		// formats can be read by the same marshaller.
		xml.setPackagesToScan("de.renlavex.yourshouter.api.model.detached", "de.renlavex.yourshouter.api.model.flat", "de.renlavex.yourshouter.api.model.ref");
		xml.setSchemas(
			new ClassPathResource("/detached.xsd"),
			new ClassPathResource("/flat.xsd"),
			new ClassPathResource("/ref.xsd"));
		// Called directly because no container runs here; the packages and schemas must be set
		// before this call for them to take effect.
		xml.afterPropertiesSet();

		source = new URI("http://import-test/");

		nodes = new HashMap<>();

		// Static factory assignment; it must happen before any Factory.create call below, and it
		// stays set for every later test in the JVM.
		Factory.factory = new DefaultModelFactory();

		around = Factory.createType(source, "AROUND");
		homepage = Factory.createType(source, "Homepage");
		type_email = Factory.createType(source, "E-Mail");
		phone = Factory.createType(source, "Telefon");
		fax = Factory.createType(source, "Fax");

		// The fixtures are created inside a stage that is closed again at the end of the
		// constructor; each test then runs in its own stage opened by the @Before openStage.
		openStage();
		category1 = Factory.createCategory();
			category1.setId("1");
			category1.setName("Konzerte");
		category2 = Factory.createCategory();
			category2.setId("2");
			category2.setName("RUBRIK");
		category3 = Factory.createCategory();
			category3.setId("3");
			category3.setName("WEITERE_RUBRIK");
		country = Factory.createCountry();
			country.setId("4");
			country.setName("Deutschland");
		state1 = Factory.createState();
			state1.setId("5");
			state1.setName("Nordrhein Westfalen");
		state2 = Factory.createState();
			state2.setId("6");
			state2.setName("BUNDESLAND");
		city1 = Factory.createCity();
			city1.setId("7");
			city1.setName("Münster");
		city2 = Factory.createCity();
			city2.setId("8");
			city2.setName("STADT");
		district1 = Factory.createDistrict();
			district1.setId("9");
			district1.setName("Mauritz");
		district2 = Factory.createDistrict();
			district2.setId("10");
			district2.setName("OPTIONAL:STADTTEIL");
		region1 = Factory.createRegion();
			region1.setId("11");
			region1.setName("Münster & Münsterland");
		region2 = Factory.createRegion();
			region2.setId("12");
			region2.setName("REGION");
		region3 = Factory.createRegion();
			region3.setId("13");
			region3.setName("WEITERE_REGION");
		eindeutig = Factory.createLocation();
			// This location gets its id through its Uri made absolute against source, so its
			// repository key is the same absolute Uri an imported reference to that id resolves
			// to.
			eindeutig.setUri(eindeutig.getUri().set("EINDEUTIGE_LOCATION_ID").absolute(source));
			eindeutig.setName("Only for the lookup!");
		jovel = Factory.createLocation();
			jovel.setId("436594");
			jovel.setName("Only for the lookup!");

		// Built while the constructor's stage is still open; names is null until this line, so a
		// service name lookup made earlier during construction would fail.
		names = new HashMap<>();
		names.put(category1.getName(), category1);
		names.put(category2.getName(), category2);
		names.put(category3.getName(), category3);
		names.put(region1.getName(), region1);
		names.put(region2.getName(), region2);
		names.put(region3.getName(), region3);
		names.put(country.getName(), country);
		names.put(state1.getName(), state1);
		names.put(state2.getName(), state2);
		names.put(city1.getName(), city1);
		names.put(city2.getName(), city2);
		names.put(district1.getName(), district1);
		names.put(district2.getName(), district2);
		closeStage();

		// Drops anything the handler recorded during construction, so the inline size checks in
		// the tests count only nodes from the test's own unmarshal.
		inline.clear();
	}


	@Before
	public final void openStage()
	{
		Configuration config = new Configuration()
		{
			@Override
			public URI getSource()
			{
				return source;
			}

			@Override
			public FeatureInfo getFeature(String name)
			{
				return Factory.createFeature(source, name);
			}

			@Override
			public TypeInfo getType(String name)
			{
				return Factory.createType(source, name);
			}

			@Override
			public NodeData getDefault(NodeType type)
			{
				return null;
			}
		};
		NodeRepository repo = new NodeRepository()
		{
			@Override
			public NodeData get(Uri uri)
			{
				return nodes.get(uri);
			}
		};
		NodeService service = new NodeService()
		{
			@Override
			public Stream<NodeData> find(NodeType type, String name)
			{
				// Name-only lookups are answered just for these four types. An unknown name yields
				// a stream holding one null element, not an empty stream; all other types get an
				// empty stream.
				switch (type)
				{
					case CATEGORY:
					case GROUP:
					case COUNTRY:
					case REGION:
						return Arrays.asList(names.get(name)).stream();
					default:
						return new LinkedList<NodeData>().stream();
				}
			}

			@Override
			public Stream<NodeData> find(NodeType type, GeoPlaceData place, String name)
			{
				// Lookups scoped by a parent place; for STATE and CITY the answer comes from names
				// by name alone, and the place argument is not consulted.
				switch (type)
				{
					case STATE:
						assertEquals(country, country);
						return Arrays.asList(names.get(name)).stream();
					case CITY:
						assertEquals(country, country);
						return Arrays.asList(names.get(name)).stream();
					case DISTRICT:
						// Checks that the importer passes the resolved city as parent: under
						// "Münster" only "Mauritz" is accepted, under "STADT" only
						// "OPTIONAL:STADTTEIL", and any other city fails the test. A place with a
						// null name throws NullPointerException in this switch.
						switch (place.getName())
						{
							case "Münster":
								assertEquals("Mauritz", name);
								break;
							case "STADT":
								assertEquals("OPTIONAL:STADTTEIL", name);
								break;
							default:
								fail("Unexpected city: " + place.getName());
						}
						return Arrays.asList(names.get(name)).stream();
					default:
						return new LinkedList<NodeData>().stream();
				}
			}

			@Override
			public Stream<NodeData> find(NodeType type, URI uri)
			{
				// URI lookups and date lookups always return empty, so nothing is found through
				// these paths in these tests.
				return new LinkedList<NodeData>().stream();
			}

			@Override
			public List<DateData> findDates(EventData event)
			{
				return new LinkedList<>();
			}
		};
		// Receives each node the importer hands over; it fails the test on an invalid Uri, then
		// records the node twice: by string for the assertions and by Uri so the repository can
		// resolve later references to it.
		StorageHandler handler = (node)->
		{
			Uri uri = node.getUri();
			assertTrue("Invalid URI: " + uri, uri.isValid());
			inline.put(uri.toString(), node);
			nodes.put(uri, node);
		};

		Storage.openStage(repo, service, config, handler, null, null);
	}

	@Before
	public void loadNodes()
	{
		nodes.put(category1.getUri(), category1);
		nodes.put(category2.getUri(), category2);
		nodes.put(category3.getUri(), category3);
		nodes.put(region1.getUri(), region1);
		nodes.put(region2.getUri(), region2);
		nodes.put(region3.getUri(), region3);
		nodes.put(country.getUri(), country);
		nodes.put(state1.getUri(), state1);
		nodes.put(state2.getUri(), state2);
		nodes.put(city1.getUri(), city1);
		nodes.put(city2.getUri(), city2);
		nodes.put(district1.getUri(), district1);
		nodes.put(district2.getUri(), district2);
		nodes.put(eindeutig.getUri(), eindeutig);
		nodes.put(jovel.getUri(), jovel);
	}

	@After
	public void clearNodes()
	{
		// Removes fixtures and handler-stored nodes so nothing carries over into another test's
		// lookups.
		nodes.clear();
	}


	@After
	public final void closeStage()
	{
		// Pairs with openStage; final so the stage is always closed after a test, whatever a
		// subclass does.
		Storage.closeStage();
	}


	@Test
	public void testLocation() throws Exception
	{
		LOG.info("<-- start of test-case");

		// A single detached location; its district, city, state and country must come back equal
		// to the fixtures, which only the service lookups supply.
		Object node = xml.unmarshal(new StreamSource(TestData.get("/import/location.xml")));
		assertNotNull(node);
		assertTrue("expected a LocationData", node instanceof LocationData);
		LocationData location = (LocationData)node;
		assertEquals(source, location.getUri().getSource());
		assertEquals("436594", location.getId());
		assertEquals("Jovel", location.getName());
		assertNotNull(location.getAddress());
		assertEquals("Albersloher Weg 54", location.getAddress().getStreet());
		assertEquals("48155", location.getAddress().getPostalCode());
		assertEquals("Münster", location.getAddress().getCity());
		assertNotNull(location.getCoordinates());
		assertEquals(new Double(51.94781), location.getCoordinates().getLatitude());
		assertEquals(new Double(7.64143), location.getCoordinates().getLongitude());
		// The district lookup goes through the DISTRICT branch, which asserts that the parent city
		// is "Münster" and the name is "Mauritz".
		assertEquals(district1, location.getDistrict());
		assertEquals(city1, location.getCity());
		assertEquals(state1, location.getState());
		assertEquals(country, location.getCountry());
	}

	@Test
	public void testEvent() throws Exception
	{
		LOG.info("<-- start of test-case");

		Object node = xml.unmarshal(new StreamSource(TestData.get("/import/event.xml")));
		// The handler must have been called exactly three times during this unmarshal; the event
		// and the date are read back below by their URI strings.
		assertEquals(3, inline.size());
		assertNotNull(node);
		assertTrue("expected an EventData", node instanceof EventData);
		EventData event = (EventData)node;
		assertEquals(source, event.getUri().getSource());
		assertEquals("b938b0b4405958e54ff67ab7ffc83b2f01", event.getId());
		assertNotNull(event.getCategories());
		assertEquals(1, event.getCategories().size());
		assertEquals(category1, event.getCategories().get(0));
		// The returned event is also the one the handler stored, keyed as source plus "EVENT/"
		// plus id plus "/".
		assertEquals(event, inline.get("http://import-test/EVENT/b938b0b4405958e54ff67ab7ffc83b2f01/"));

		DateData date = (DateData)inline.get("http://import-test/DATE/20150312/");
		assertNotNull(date);
		assertEquals(source, date.getUri().getSource());
		assertEquals(LocalDate.parse("2015-03-12"), date.getDate());
		// The date type is matched to the "AROUND" fixture created through the configuration's
		// type factory with the same source.
		assertEquals(around, date.getType());
		// ZonedDateTime equality also compares the zone, so the start must keep the Europe/Berlin
		// region, not just the +01:00 offset.
		assertEquals(ZonedDateTime.parse("2015-03-12T20:00:00+01:00[Europe/Berlin]"), date.getStart());
		assertNull(date.getEnd());
		assertNotNull(date.getLocation());
		PlaceData place = date.getLocation();
		assertEquals(source, place.getUri().getSource());
		assertTrue("expected a LocationData", place instanceof LocationData);
		LocationData location = (LocationData)place;
		assertEquals("Jovel", location.getName());
		assertNotNull(location.getAddress());
		assertEquals("Albersloher Weg 54", location.getAddress().getStreet());
		assertEquals("48155", location.getAddress().getPostalCode());
		assertEquals("Münster", location.getAddress().getCity());
		assertNotNull(location.getCoordinates());
		assertEquals(new Double(51.94781), location.getCoordinates().getLatitude());
		assertEquals(new Double(7.64143), location.getCoordinates().getLongitude());
		assertEquals(district1, location.getDistrict());
		assertEquals(city1, location.getCity());
		assertEquals(state1, location.getState());
		assertEquals(country, location.getCountry());
	}

	/**
	 * A start with an offset and no zone id, as a fixed-offset time is written, is read back.
	 */
	@Test
	public void testStartWithOffsetOnly() throws Exception
	{
		// Inline flat-format event with one date whose start has only the UTC designator and no
		// region id.
		xml.unmarshal(new StreamSource(new StringReader(
				"<event xmlns=\"http://yourshouter.com/api?v=1.5&amp;flat\" id=\"e\"><date id=\"1\" "
						+ "value=\"2015-03-12\"><start>2015-03-12T19:00:00Z</start></date></event>")));
		DateData date = (DateData)inline.get("http://import-test/DATE/1/");
		// Because ZonedDateTime equality includes the zone, this passes only if the parsed start
		// keeps zone Z; converting it to another zone with the same instant would fail.
		assertEquals(ZonedDateTime.parse("2015-03-12T19:00:00Z"), date.getStart());
	}

	@Test
	public void testFull() throws Exception
	{
		LOG.info("<-- start of test-case");

		Object node = xml.unmarshal(new StreamSource(TestData.get("/import/full.xml")));
		// Six handler calls are expected for the two events in this file, whose events and dates
		// are read back below by URI string.
		assertEquals(6, inline.size());
		// The flat root element yields a FlatNodeList holding the top-level nodes in document
		// order.
		assertEquals(FlatNodeList.class, node.getClass());
		FlatNodeList list = (FlatNodeList)node;
		assertEquals(2, list.getNodes().size());

		assertTrue("expected an EventData", list.getNodes().get(0) instanceof EventData);
		EventData event = (EventData)list.getNodes().get(0);
		assertEquals(source, event.getUri().getSource());
		assertEquals("EINDEUTIGE_EVENT_ID", event.getId());
		assertNotNull(event.getCategories());
		assertEquals(2, event.getCategories().size());
		// Categories keep document order: category2 then category3, both found by name through the
		// service.
		assertEquals(category2, event.getCategories().get(0));
		assertEquals(category3, event.getCategories().get(1));
		assertEquals("NAME", event.getName());
		assertEquals(new URI("LINK"), event.getLink());
		assertEquals(event, inline.get("http://import-test/EVENT/EINDEUTIGE_EVENT_ID/"));

		DateData date = (DateData)inline.get("http://import-test/DATE/EINDEUTIGE_DATE_ID/");
		assertNotNull(date);
		assertEquals(source, date.getUri().getSource());
		assertEquals(LocalDate.parse("2015-03-12"), date.getDate());
		// No type is given for this date, so the type is null rather than a default, in line with
		// getDefault returning null.
		assertNull(date.getType());
		assertEquals(ZonedDateTime.parse("2015-03-12T20:00:00+01:00[Europe/Berlin]"), date.getStart());
		assertEquals(ZonedDateTime.parse("2015-03-12T22:00:00+01:00[Europe/Berlin]"), date.getEnd());
		PlaceData place = date.getLocation();
		assertNotNull(place);
		assertEquals(source, place.getUri().getSource());
		assertEquals(LOCATION, place.getNodeType());
		assertTrue("expected a LocationData", place instanceof LocationData);
		LocationData location = (LocationData)place;
		assertEquals("EINDEUTIGE_LOCATION_ID", location.getId());
		assertEquals("LOCATION-NAME", location.getName());
		assertNotNull(location.getAddress());
		assertEquals("STRASSE", location.getAddress().getStreet());
		assertEquals("POSTLEITZAHL", location.getAddress().getPostalCode());
		// The free-text city in the address is kept as written and is separate from the resolved
		// city node below.
		assertEquals("STADTNAME (FREI)", location.getAddress().getCity());
		assertNotNull(location.getRegions());
		assertEquals(2, location.getRegions().size());
		assertEquals(region2, location.getRegions().get(0));
		assertEquals(region3, location.getRegions().get(1));
		assertEquals(country, location.getCountry());
		// This location resolves to the second set of fixtures; its district lookup passes the
		// DISTRICT check only with parent "STADT" and name "OPTIONAL:STADTTEIL".
		assertEquals(state2, location.getState());
		assertEquals(city2, location.getCity());
		assertEquals(district2, location.getDistrict());
		assertNotNull(location.getCoordinates());
		assertEquals(new Double(51.94781), location.getCoordinates().getLatitude());
		assertEquals(new Double(7.64143), location.getCoordinates().getLongitude());
		assertEquals(new URI("LINK"), location.getLink());
		assertNotNull(location.getLinks());
		assertEquals(1, location.getLinks().size());
		LinkInfo link = (LinkInfo) location.getLinks().get(0);
		assertEquals(homepage, link.getType());
		assertEquals(new URI("URL"), link.getValue());
		assertNull(link.getExtra());
		assertNotNull(location.getEmails());
		assertEquals(1, location.getEmails().size());
		EmailInfo email = (EmailInfo) location.getEmails().get(0);
		assertEquals(type_email, email.getType());
		assertEquals("MAILADRESSE", email.getValue());
		assertNull(email.getExtra());
		assertNotNull(location.getNumbers());
		assertEquals(2, location.getNumbers().size());
		// Numbers keep document order: the phone entry first, then the fax entry, each with its
		// own type fixture.
		NumberInfo number = (NumberInfo) location.getNumbers().get(0);
		assertEquals(phone, number.getType());
		assertEquals("NUMMER", number.getValue());
		number = (NumberInfo) location.getNumbers().get(1);
		assertEquals(fax, number.getType());
		assertEquals("NUMMER", number.getValue());
		assertNull(number.getExtra());

		assertTrue("expected an EventData", list.getNodes().get(1) instanceof EventData);
		event = (EventData)list.getNodes().get(1);
		assertEquals(source, event.getUri().getSource());
		assertEquals("1", event.getId());
		assertNotNull(event.getCategories());
		assertEquals(1, event.getCategories().size());
		assertEquals(category1, event.getCategories().get(0));
		assertEquals("Black As Chalk", event.getName());
		assertEquals(new URI("http://your.website.de/event/details.html"), event.getLink());
		assertEquals(event, inline.get("http://import-test/EVENT/1/"));

		date = (DateData)inline.get("http://import-test/DATE/20150312/");
		assertNotNull(date);
		assertEquals(source, date.getUri().getSource());
		assertEquals(LocalDate.parse("2015-03-12"), date.getDate());
		assertNull(date.getType());
		assertEquals(ZonedDateTime.parse("2015-03-12T20:00:00+01:00[Europe/Berlin]"), date.getStart());
		assertNull(date.getEnd());
		place = date.getLocation();
		assertNotNull(place);
		assertEquals(source, place.getUri().getSource());
		assertEquals(LOCATION, place.getNodeType());
		assertTrue("expected a LocationData", place instanceof LocationData);
		location = (LocationData)place;
		assertEquals("436594", location.getId());
		assertEquals("Jovel", location.getName());
		assertNotNull(location.getAddress());
		assertEquals("Albersloher Weg 54", location.getAddress().getStreet());
		assertEquals("48155", location.getAddress().getPostalCode());
		// The address city is the free text "Münster (Mauritz)", while getCity still resolves to
		// the "Münster" fixture by name.
		assertEquals("Münster (Mauritz)", location.getAddress().getCity());
		assertNotNull(location.getRegions());
		assertEquals(1, location.getRegions().size());
		assertEquals(region1, location.getRegions().get(0));
		assertEquals(country, location.getCountry());
		assertEquals(state1, location.getState());
		assertEquals(city1, location.getCity());
		assertEquals(district1, location.getDistrict());
		assertNotNull(location.getCoordinates());
		assertEquals(new Double(51.94781), location.getCoordinates().getLatitude());
		assertEquals(new URI("http://your.website.de/location/details.html"), location.getLink());
		assertEquals(new Double(7.64143), location.getCoordinates().getLongitude());
		assertNotNull(location.getLinks());
		assertEquals(1, location.getLinks().size());
		link = (LinkInfo) location.getLinks().get(0);
		assertEquals(homepage, link.getType());
		assertEquals(new URI("http://www.jovel.de"), link.getValue());
		assertNull(link.getExtra());
		assertNotNull(location.getEmails());
		// Absent email and number entries give empty lists, not null.
		assertEquals(0, location.getEmails().size());
		assertNotNull(location.getNumbers());
		assertEquals(0, location.getNumbers().size());
	}

	@Test
	public void testEvents() throws Exception
	{
		LOG.info("<-- start of test-case");

		Object node = xml.unmarshal(new StreamSource(TestData.get("/import/events.xml")));
		// Four handler calls are expected for the ref-format file; its two events and two dates
		// are read back below.
		assertEquals(4, inline.size());
		// The ref root element yields a RefNodeList rather than a FlatNodeList.
		assertEquals(RefNodeList.class, node.getClass());
		RefNodeList list = (RefNodeList)node;
		assertEquals(2, list.getNodes().size());

		assertTrue("excpected an EventData", list.getNodes().get(0) instanceof EventData);
		EventData event = (EventData)list.getNodes().get(0);
		assertEquals(source, event.getUri().getSource());
		assertEquals("EINDEUTIGE_EVENT_ID", event.getId());
		assertNotNull(event.getCategories());
		assertEquals(2, event.getCategories().size());
		assertEquals(category2, event.getCategories().get(0));
		assertEquals(category3, event.getCategories().get(1));
		assertEquals("NAME", event.getName());
		assertEquals(new URI("LINK"), event.getLink());
		assertEquals(event, inline.get("http://import-test/EVENT/EINDEUTIGE_EVENT_ID/"));

		DateData date = (DateData)inline.get("http://import-test/DATE/EINDEUTIGE_DATE_ID/");
		assertNotNull(date);
		assertEquals(source, date.getUri().getSource());
		assertEquals(LocalDate.parse("2015-03-12"), date.getDate());
		assertNull(date.getType());
		assertEquals(ZonedDateTime.parse("2015-03-12T20:00:00+01:00[Europe/Berlin]"), date.getStart());
		assertEquals(ZonedDateTime.parse("2015-03-12T22:00:00+01:00[Europe/Berlin]"), date.getEnd());
		// The location is only referenced by id here, so it must equal the eindeutig fixture that
		// loadNodes put in the repository; its placeholder name would show if it came from there.
		assertEquals(eindeutig, date.getLocation());
		assertEquals(LocalDate.parse("2015-03-12"), date.getDate());
		assertEquals(ZonedDateTime.parse("2015-03-12T20:00:00+01:00[Europe/Berlin]"), date.getStart());
		assertEquals(ZonedDateTime.parse("2015-03-12T22:00:00+01:00[Europe/Berlin]"), date.getEnd());

		assertTrue("excpected an EventData", list.getNodes().get(1) instanceof EventData);
		event = (EventData)list.getNodes().get(1);
		assertEquals(source, event.getUri().getSource());
		assertEquals("1", event.getId());
		assertNotNull(event.getCategories());
		assertEquals(1, event.getCategories().size());
		assertEquals(category1, event.getCategories().get(0));
		assertEquals("Black As Chalk", event.getName());
		assertEquals(new URI("http://your.website.de/event/details.html"), event.getLink());
		assertEquals(event, inline.get("http://import-test/EVENT/1/"));

		date = (DateData)inline.get("http://import-test/DATE/20150312/");
		assertNotNull(date);
		assertEquals(source, date.getUri().getSource());
		assertEquals(LocalDate.parse("2015-03-12"), date.getDate());
		assertNull(date.getType());
		assertEquals(ZonedDateTime.parse("2015-03-12T20:00:00+01:00[Europe/Berlin]"), date.getStart());
		assertNull(date.getEnd());
		// As above, the reference resolves by Uri to the jovel fixture registered in loadNodes.
		assertEquals(jovel, date.getLocation());
	}

	@Test
	public void testLocations() throws Exception
	{
		LOG.info("<-- start of test-case");

		// No inline size check here; the two locations are checked only as returned by the flat
		// list.
		Object node = xml.unmarshal(new StreamSource(TestData.get("/import/locations.xml")));
		assertEquals(FlatNodeList.class, node.getClass());
		FlatNodeList list = (FlatNodeList)node;
		assertEquals(2, list.getNodes().size());

		assertTrue("excpected a LocationData", list.getNodes().get(0) instanceof LocationData);
		LocationData location = (LocationData)list.getNodes().get(0);
		assertEquals(source, location.getUri().getSource());
		assertEquals("EINDEUTIGE_LOCATION_ID", location.getId());
		assertEquals("LOCATION-NAME", location.getName());
		assertNotNull(location.getAddress());
		assertEquals("STRASSE", location.getAddress().getStreet());
		assertEquals("POSTLEITZAHL", location.getAddress().getPostalCode());
		assertEquals("STADTNAME (FREI)", location.getAddress().getCity());
		assertNotNull(location.getRegions());
		assertEquals(2, location.getRegions().size());
		assertEquals(region2, location.getRegions().get(0));
		assertEquals(region3, location.getRegions().get(1));
		assertEquals(country, location.getCountry());
		assertEquals(state2, location.getState());
		assertEquals(city2, location.getCity());
		assertEquals(district2, location.getDistrict());
		assertNotNull(location.getCoordinates());
		assertEquals(new Double(51.94781), location.getCoordinates().getLatitude());
		assertEquals(new Double(7.64143), location.getCoordinates().getLongitude());
		// The single link URI of the location, separate from the typed links list checked next.
		assertEquals(new URI("LINK"), location.getLink());
		assertNotNull(location.getLinks());
		assertEquals(1, location.getLinks().size());
		LinkInfo link = (LinkInfo) location.getLinks().get(0);
		assertEquals(homepage, link.getType());
		assertEquals(new URI("URL"), link.getValue());
		assertNull(link.getExtra());
		assertNotNull(location.getEmails());
		assertEquals(1, location.getEmails().size());
		EmailInfo email = (EmailInfo) location.getEmails().get(0);
		assertEquals(type_email, email.getType());
		assertEquals("MAILADRESSE", email.getValue());
		assertNull(email.getExtra());
		assertNotNull(location.getNumbers());
		assertEquals(2, location.getNumbers().size());
		NumberInfo number = (NumberInfo) location.getNumbers().get(0);
		assertEquals(phone, number.getType());
		assertEquals("NUMMER", number.getValue());
		number = (NumberInfo) location.getNumbers().get(1);
		assertEquals(fax, number.getType());
		assertEquals("NUMMER", number.getValue());
		assertNull(number.getExtra());

		assertTrue("excpected a LocationData", list.getNodes().get(1) instanceof LocationData);
		location = (LocationData)list.getNodes().get(1);
		assertEquals(source, location.getUri().getSource());
		assertEquals("436594", location.getId());
		assertEquals("Jovel", location.getName());
		assertNotNull(location.getAddress());
		assertEquals("Albersloher Weg 54", location.getAddress().getStreet());
		assertEquals("48155", location.getAddress().getPostalCode());
		// Free-text address city again differs from the resolved city node: "Münster (Mauritz)"
		// against the "Münster" fixture.
		assertEquals("Münster (Mauritz)", location.getAddress().getCity());
		assertNotNull(location.getRegions());
		assertEquals(1, location.getRegions().size());
		assertEquals(region1, location.getRegions().get(0));
		assertEquals(country, location.getCountry());
		assertEquals(state1, location.getState());
		assertEquals(city1, location.getCity());
		assertEquals(district1, location.getDistrict());
		assertEquals(new URI("http://your.website.de/location/details.html"), location.getLink());
		assertNotNull(location.getCoordinates());
		assertEquals(new Double(51.94781), location.getCoordinates().getLatitude());
		assertEquals(new Double(7.64143), location.getCoordinates().getLongitude());
		assertNotNull(location.getLinks());
		assertEquals(1, location.getLinks().size());
		link = (LinkInfo) location.getLinks().get(0);
		assertEquals(homepage, link.getType());
		assertEquals(new URI("http://www.jovel.de"), link.getValue());
		assertNull(link.getExtra());
		assertNotNull(location.getEmails());
		assertEquals(0, location.getEmails().size());
		assertNotNull(location.getNumbers());
		assertEquals(0, location.getNumbers().size());
	}
}
