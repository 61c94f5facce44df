/*
 * Checks the query and count methods of NodeService against XML fixtures that parse unmarshals
 * through the injected JAXB marshaller. Each test runs inside a storage stage that setUp opens
 * with the repository, the service, the test configuration and the handler, and that tearDown
 * closes. The handler bean stores every node it receives in the NodeRepository, and the lookups of
 * cities, countries, states and categories by key read from that repository. Tests call find,
 * count or a getX method with optional source, type, date and varargs filters, then compare result
 * sizes and id sets with fixed expectations. The service keeps a current date set through
 * setCurrentDate; event, exhibition and date queries depend on it, and the value stays until the
 * next call. The class is abstract and names no runner or context, so its injected fields are
 * filled only through a concrete subclass.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.Category;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.City;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.Country;
import de.renlavex.yourshouter.api.model.Date;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.District;
import de.renlavex.yourshouter.api.model.Event;
import de.renlavex.yourshouter.api.model.Exhibition;
import de.renlavex.yourshouter.api.model.Group;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Place;
import de.renlavex.yourshouter.api.model.Region;
import de.renlavex.yourshouter.api.model.State;
import de.renlavex.yourshouter.api.model.TestConfiguration;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.Month;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every test parses its fixtures anew and sees only the stage opened in setUp. Within one test,
 * state accumulates: later parse calls add to what earlier ones loaded, and the service's current
 * date carries over to every later query in the same test.
 */
public abstract class NodeServiceTest
{
	/**
	 * Used at debug level only: each test logs a start marker, and the helpers print every result
	 * entry. None of this output affects an assertion, so raising the log level changes nothing
	 * but the log.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(NodeServiceTest.class);


	/**
	 * Receives the URI bean; in the nested configuration that is source(), which also builds the
	 * test configuration. Passing it as the source filter of getLocations, getEvents or getDates
	 * gives the same results as passing null, while any other URI gives none.
	 */
	@Autowired
	public URI source;

	/**
	 * Used to fetch filter values by key (city name in lower case, country and state codes,
	 * category id) and handed to the stage in setUp. The handler bean stores nodes into this
	 * repository, so lookups see what was stored.
	 */
	@Autowired
	public NodeRepository nodeRepository;
	/**
	 * The object under test. It holds a current date, set through setCurrentDate, that changes
	 * what getExhibitions, getEvents and getDates return without a date argument.
	 */
	@Autowired
	public NodeService nodeService;
	/**
	 * The TestConfiguration bean from sourceService, with its registered type and feature names;
	 * setUp hands it to the stage and no test reads it directly.
	 */
	@Autowired
	public TestConfiguration config;
	/**
	 * Declared as Spring's Jaxb2Marshaller, while the configuration supplies an ApiJaxb2Marshaller
	 * with schemas and packages set. parse uses it for every fixture.
	 */
	@Autowired
	public Jaxb2Marshaller marshaller;
	/**
	 * Passed to Storage.openStage in setUp; in the shown configuration it forwards each node to
	 * nodeRepository.store.
	 */
	@Autowired
	public StorageHandler handler;
	@Autowired
	public Notifier notifier;


	/**
	 * find(DISTRICT, name) without a city searches every city. "Innenstadt" gives 3 because
	 * bochum, dortmund and recklinghausen each have one, as the next test shows: 1 + 1 + 1 = 3.
	 * The other three real names occur in bochum only.
	 */
	@Test
	public void testFindDistrictByName() throws Exception
	{
		// Every test starts with this marker so that the debug output of consecutive cases can be
		// told apart.
		LOG.debug("<-- start of new test-case");

		// model.xml holds only model nodes: categories, countries, states, cities, districts and
		// regions, 44 in all, as testCount shows.
		parse("/xml/rce/model.xml");

		// find returns a Stream; toList drains it once and logs each hit, so the stream must not
		// be reused after this call.
		List<NodeData> list = toList(nodeService.find(DISTRICT, "Innenstadt"));
		assertEquals(
				"wrong number of districts found for name \"Innenstadt\"",
				3,list.size());
		list = toList( nodeService.find(DISTRICT, "Langendreer"));
		assertEquals("wrong number of districts found for name \"Langendreer\"", 1, list.size());
		list = toList(nodeService.find(DISTRICT, "Querenburg"));
		assertEquals(
				"wrong number of districts found for name \"Querenburg\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, "Stiepel"));
		assertEquals("wrong number of districts found for name \"Stiepel\"", 1, list.size());
		// A name with no match is expected to give an empty stream, not null: toList calls map on
		// the stream and would fail on null before the size check.
		list = toList(nodeService.find(DISTRICT, "Gibt's ja gar nicht!"));
		assertEquals(
				"wrong number of districts found for name \"Gibt's ja gar nicht!\"",
				0,list.size());
	}

	/**
	 * The three-argument find restricts the same names to one city. Summing the "Innenstadt"
	 * results over bochum, dortmund and recklinghausen (1 + 1 + 1) reproduces the 3 found without
	 * a city, which shows the city filter splits the unfiltered result.
	 */
	@Test
	public void testFindDistrictByNameAndCity() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// City keys are lower-case names. The not-null check comes first, so a failed lookup is
		// reported as such and never shows up later as a zero count with a null filter.
		CityData city = nodeRepository.getCity("bochum");
		assertNotNull("could not find city bochum", city);
		// In bochum each of the four real names matches exactly one district, and the unknown name
		// matches none.
		List<NodeData> list = toList(nodeService.find(DISTRICT, city, "Innenstadt"));
		assertEquals(
				"wrong number of districts found for name \"Innenstadt\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Langendreer"));
		assertEquals(
				"wrong number of districts found for name \"Langendreer\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Querenburg"));
		assertEquals(
				"wrong number of districts found for name \"Querenburg\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Stiepel"));
		assertEquals(
				"wrong number of districts found for name \"Stiepel\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Gibt's ja gar nicht!"));
		assertEquals(
				"wrong number of districts found for name \"Gibt's ja gar nicht!\"",
				0,list.size());

		// For dortmund only "Innenstadt" matches, which shows that "Langendreer", "Querenburg" and
		// "Stiepel" belong to bochum alone.
		city = nodeRepository.getCity("dortmund");
		assertNotNull("could not find city dortmund", city);
		list = toList(nodeService.find(DISTRICT, city, "Innenstadt"));
		assertEquals(
				"wrong number of districts found for name \"Innenstadt\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Langendreer"));
		assertEquals(
				"wrong number of districts found for name \"Langendreer\"",
				0,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Querenburg"));
		assertEquals(
				"wrong number of districts found for name \"Querenburg\"",
				0,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Stiepel"));
		assertEquals(
				"wrong number of districts found for name \"Stiepel\"",
				0,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Gibt's ja gar nicht!"));
		assertEquals(
				"wrong number of districts found for name \"Gibt's ja gar nicht!\"",
				0,list.size());

		// recklinghausen has the same pattern as dortmund: one "Innenstadt" and nothing else among
		// these names.
		city = nodeRepository.getCity("recklinghausen");
		assertNotNull("could not find city recklinghausen", city);
		list = toList(nodeService.find(DISTRICT, city, "Innenstadt"));
		assertEquals(
				"wrong number of districts found for name \"Innenstadt\"",
				1,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Langendreer"));
		assertEquals(
				"wrong number of districts found for name \"Langendreer\"",
				0,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Querenburg"));
		assertEquals(
				"wrong number of districts found for name \"Querenburg\"",
				0,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Stiepel"));
		assertEquals(
				"wrong number of districts found for name \"Stiepel\"",
				0,list.size());
		list = toList(nodeService.find(DISTRICT, city, "Gibt's ja gar nicht!"));
		assertEquals(
				"wrong number of districts found for name \"Gibt's ja gar nicht!\"",
				0,list.size());
	}

	/**
	 * count takes any number of node types and returns their combined number; with no argument it
	 * counts every node. Both parse calls run in the same stage, so the second set of expectations
	 * describes model.xml plus ref.xml.
	 */
	@Test
	public void testCount() throws Exception
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// After model.xml alone every data type counts zero, and the model types add up to 8 + 2 +
		// 1 + 18 + 6 + 9 = 44.
		assertEquals("unexepcted number of categories", 8, nodeService.count(CATEGORY));
		assertEquals("unexepcted number of countries", 2, nodeService.count(COUNTRY));
		assertEquals("unexepcted number of states", 1, nodeService.count(STATE));
		assertEquals("unexepcted number of cities", 18, nodeService.count(CITY));
		assertEquals("unexepcted number of districts", 6, nodeService.count(DISTRICT));
		assertEquals("unexepcted number of regions", 9, nodeService.count(REGION));
		assertEquals("unexepcted number of media", 0, nodeService.count(MEDIA));
		assertEquals("unexepcted number of persons", 0, nodeService.count(PERSON));
		assertEquals("unexepcted number of organizations", 0, nodeService.count(ORGANIZATION));
		assertEquals("unexepcted number of groups", 0, nodeService.count(GROUP));
		assertEquals("unexepcted number of exhibitions", 0, nodeService.count(EXHIBITION));
		assertEquals("unexepcted number of custom", 0, nodeService.count(CUSTOM));
		assertEquals("unexepcted number of places", 0, nodeService.count(PLACE));
		assertEquals("unexepcted number of venues", 0, nodeService.count(VENUE));
		assertEquals("unexepcted number of locations", 0, nodeService.count(LOCATION));
		assertEquals("unexepcted number of subunits", 0, nodeService.count(SUBUNIT));
		assertEquals("unexepcted number of events", 0, nodeService.count(EVENT));
		assertEquals("unexepcted number of dates", 0, nodeService.count(DATE));
		// Passing several types sums their single counts: 8 categories + 2 countries + 1 state +
		// 18 cities + 6 districts + 9 regions = 44.
		assertEquals(
				"unexpected number of model-nodes",
				44,
				nodeService.count(CATEGORY, COUNTRY, STATE, CITY, DISTRICT, REGION));
		assertEquals(
				"unexpected number of data-nodes",
				0,
				nodeService.count(MEDIA, PERSON, ORGANIZATION, GROUP, EXHIBITION,
				CUSTOM, PLACE, VENUE, LOCATION, SUBUNIT, EVENT, DATE));
		// With no data nodes loaded, the total equals the model total of 44.
		assertEquals("unexpected total number of nodes", 44, nodeService.count());

		// ref.xml is added on top of model.xml. The model counts below stay the same as before, so
		// this fixture adds only data nodes.
		parse("/xml/rce/ref.xml");

		assertEquals("unexepcted number of categories", 8, nodeService.count(CATEGORY));
		assertEquals("unexepcted number of countries", 2, nodeService.count(COUNTRY));
		assertEquals("unexepcted number of states", 1, nodeService.count(STATE));
		assertEquals("unexepcted number of cities", 18, nodeService.count(CITY));
		assertEquals("unexepcted number of districts", 6, nodeService.count(DISTRICT));
		assertEquals("unexepcted number of regions", 9, nodeService.count(REGION));
		// ref.xml brings 1 media, 5 groups, 3 exhibitions, 8 custom, 9 venues, 18 locations, 27
		// events and 307 dates; persons, organizations, places and subunits stay at zero.
		assertEquals("unexepcted number of media", 1, nodeService.count(MEDIA));
		assertEquals("unexepcted number of persons", 0, nodeService.count(PERSON));
		assertEquals("unexepcted number of organizations", 0, nodeService.count(ORGANIZATION));
		assertEquals("unexepcted number of groups", 5, nodeService.count(GROUP));
		assertEquals("unexepcted number of exhibitions", 3, nodeService.count(EXHIBITION));
		assertEquals("unexepcted number of custom", 8, nodeService.count(CUSTOM));
		assertEquals("unexepcted number of places", 0, nodeService.count(PLACE));
		assertEquals("unexepcted number of venues", 9, nodeService.count(VENUE));
		assertEquals("unexepcted number of locations", 18, nodeService.count(LOCATION));
		assertEquals("unexepcted number of subunits", 0, nodeService.count(SUBUNIT));
		assertEquals("unexepcted number of events", 27, nodeService.count(EVENT));
		assertEquals("unexepcted number of dates", 307, nodeService.count(DATE));
		assertEquals(
				"unexpected number of model-nodes",
				44,
				nodeService.count(CATEGORY, COUNTRY, STATE, CITY, DISTRICT, REGION));
		// The data sum is 1 + 0 + 0 + 5 + 3 + 8 + 0 + 9 + 18 + 0 + 27 + 307 = 378, and the
		// zero-count types add nothing.
		assertEquals(
				"unexpected number of data-nodes",
				378,
				nodeService.count(MEDIA, PERSON, ORGANIZATION, GROUP, EXHIBITION,
				CUSTOM, PLACE, VENUE, LOCATION, SUBUNIT, EVENT, DATE));
		// The total is the model part plus the data part: 44 + 378 = 422.
		assertEquals("unexpected total number of nodes", 422, nodeService.count());
	}

	/**
	 * The getX list methods take a leading argument, null throughout here, followed by 0 and 100.
	 * Every expected size in this class stays below 100, except in getDates, which passes 1000
	 * because its expected sizes reach 268.
	 */
	@Test
	public void testGetCategories()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// All 8 categories from model.xml are expected, the same number count(CATEGORY) gives.
		List<Category> found = nodeService.getCategories(null, 0, 100);
		log(found);

		assertEquals("unexpected number of categories found", 8, found.size());
	}

	@Test
	public void testGetCountries()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// Both countries are expected; the tests below look them up as "DE" and "I".
		List<Country> found = nodeService.getCountries(null, 0, 100);
		log(found);

		assertEquals("unexpected number of countries found", 2, found.size());
	}

	@Test
	public void testGetStates()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// The only state is expected without a filter and again under country "DE", while "I" has
		// none.
		List<State> found = nodeService.getStates(null, 0, 100);
		log(found);

		assertEquals("unexpected number of states found", 1, found.size());

		// Trailing varargs act as filters. Here a country narrows the states, and the lookup
		// result is passed on without a null check.
		found = nodeService.getStates(null, 0, 100, nodeRepository.getCountry("DE"));
		log(found);

		assertEquals("unexpected number of states found", 1, found.size());

		found = nodeService.getStates(null, 0, 100, nodeRepository.getCountry("I"));
		log(found);

		assertEquals("unexpected number of states found", 0, found.size());
	}

	@Test
	public void testGetCities()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// Cities split by country as 17 for "DE" plus 1 for "I", which is the 18 returned without
		// a filter.
		List<City> found = nodeService.getCities(null, 0, 100);
		log(found);

		assertEquals("unexpected number of cities found", 18, found.size());

		found = nodeService.getCities(null, 0, 100, nodeRepository.getCountry("DE"));
		log(found);

		assertEquals("unexpected number of cities found", 17, found.size());

		found = nodeService.getCities(null, 0, 100, nodeRepository.getCountry("I"));
		log(found);

		assertEquals("unexpected number of cities found", 1, found.size());

		// A state works as a filter as well: 8 of the 17 German cities belong to "NRW".
		found = nodeService.getCities(null, 0, 100, nodeRepository.getState("NRW"));
		log(found);

		assertEquals("unexpected number of cities found", 8, found.size());
	}

	@Test
	public void testGetDistricts()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		// 5 of the 6 districts pass the "DE" filter and none passes "I", so one district matches
		// neither country filter.
		List<District> found = nodeService.getDistricts(null, 0, 100);
		log(found);

		assertEquals("unexpected number of districts found", 6, found.size());

		found = nodeService.getDistricts(null, 0, 100, nodeRepository.getCountry("DE"));
		log(found);

		assertEquals("unexpected number of districts found", 5, found.size());

		found = nodeService.getDistricts(null, 0, 100, nodeRepository.getCountry("I"));
		log(found);

		assertEquals("unexpected number of districts found", 0, found.size());
	}

	/**
	 * groups.xml is parsed without model.xml, so this test needs no model nodes. All 5 groups are
	 * expected, the same as count(GROUP) after ref.xml.
	 */
	@Test
	public void testGetGroups()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/groups.xml");

		List<Group> found = nodeService.getGroups(null, 0, 100);
		log(found);

		assertEquals("unexpected number of groups found", 5, found.size());
	}

	/**
	 * The exhibitions returned depend on the service's current date, which is set before each
	 * query: 2014-07-01 and 2015-03-07 each give 2, and 2015-03-30 gives 1.
	 */
	@Test
	public void testGetExhibitions()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/groups.xml");

		// This must come before getExhibitions because the query reads the stored date, and the
		// value stays in force until the next setCurrentDate.
		nodeService.setCurrentDate(LocalDate.of(2014, Month.JULY, 1));
		List<Exhibition> found = nodeService.getExhibitions(null, 0, 100);
		log(found);

		assertEquals("unexpected number of exhibitions found", 2, found.size());
		Set<String> ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());

		nodeService.setCurrentDate(LocalDate.of(2015, Month.MARCH, 7));
		found = nodeService.getExhibitions(null, 0, 100);
		log(found);

		assertEquals("unexpected number of exhibitions found", 2, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());

		nodeService.setCurrentDate(LocalDate.of(2015, Month.MARCH, 30));
		found = nodeService.getExhibitions(null, 0, 100);
		log(found);

		assertEquals("unexpected number of exhibitions found", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
	}

	/**
	 * getLocations takes a source URI, a node type, the two numbers and cities as varargs; null
	 * for source or type applies no restriction. Without a type, all 27 ids are expected: 0 PLACE
	 * + 9 VENUE + 18 LOCATION, and each id appears in exactly one of the typed lists below.
	 */
	@Test
	public void testGetLocations()
	{
		LOG.debug("<-- start of new test-case");

		// model.xml supplies the cities looked up below, and locations.xml the venues and
		// locations; both stay loaded for the whole test.
		parse("/xml/rce/model.xml");
		parse("/xml/rce/locations.xml");
		// The key keeps its umlaut as written. These lookups are not null-checked, unlike the one
		// in the district test.
		CityData münster = nodeRepository.getCity("münster");
		CityData dortmund = nodeRepository.getCity("dortmund");

		List<Place> found = nodeService.getLocations(null, null, 0, 100);
		log(found);

		assertEquals("unexpected number of locations found", 27, found.size());
		Set<String> ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("424940"));
		assertTrue("expected location is missing", ids.contains("425596"));
		assertTrue("expected location is missing", ids.contains("427151"));
		assertTrue("expected location is missing", ids.contains("429816"));
		assertTrue("expected location is missing", ids.contains("431751"));
		assertTrue("expected location is missing", ids.contains("432486"));
		assertTrue("expected location is missing", ids.contains("433262"));
		assertTrue("expected location is missing", ids.contains("433789"));
		assertTrue("expected location is missing", ids.contains("434860"));
		assertTrue("expected location is missing", ids.contains("435005"));
		assertTrue("expected location is missing", ids.contains("435056"));
		assertTrue("expected location is missing", ids.contains("435151"));
		assertTrue("expected location is missing", ids.contains("435363"));
		assertTrue("expected location is missing", ids.contains("435368"));
		assertTrue("expected location is missing", ids.contains("435379"));
		assertTrue("expected location is missing", ids.contains("435416"));
		assertTrue("expected location is missing", ids.contains("435426"));
		assertTrue("expected location is missing", ids.contains("435772"));
		assertTrue("expected location is missing", ids.contains("436223"));
		assertTrue("expected location is missing", ids.contains("436248"));
		assertTrue("expected location is missing", ids.contains("436513"));
		assertTrue("expected location is missing", ids.contains("436594"));
		assertTrue("expected location is missing", ids.contains("436945"));
		assertTrue("expected location is missing", ids.contains("437179"));
		assertTrue("expected location is missing", ids.contains("438060"));
		assertTrue("expected location is missing", ids.contains("438584"));
		assertTrue("expected location is missing", ids.contains("564840"));

		// PLACE gives an empty list, which matches count(PLACE) = 0 after ref.xml.
		found = nodeService.getLocations(null, PLACE, 0, 100);
		log(found);

		assertEquals("unexpected number of locations found", 0, found.size());

		found = nodeService.getLocations(null, VENUE, 0, 100);
		log(found);

		assertEquals("unexpected number of locations found", 9, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("425596"));
		assertTrue("expected location is missing", ids.contains("427151"));
		assertTrue("expected location is missing", ids.contains("429816"));
		assertTrue("expected location is missing", ids.contains("432486"));
		assertTrue("expected location is missing", ids.contains("435056"));
		assertTrue("expected location is missing", ids.contains("436248"));
		assertTrue("expected location is missing", ids.contains("436945"));
		assertTrue("expected location is missing", ids.contains("438060"));
		assertTrue("expected location is missing", ids.contains("564840"));

		found = nodeService.getLocations(null, LOCATION, 0, 100);
		log(found);

		assertEquals("unexpected number of locations found", 18, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("424940"));
		assertTrue("expected location is missing", ids.contains("431751"));
		assertTrue("expected location is missing", ids.contains("433262"));
		assertTrue("expected location is missing", ids.contains("433789"));
		assertTrue("expected location is missing", ids.contains("434860"));
		assertTrue("expected location is missing", ids.contains("435005"));
		assertTrue("expected location is missing", ids.contains("435151"));
		assertTrue("expected location is missing", ids.contains("435363"));
		assertTrue("expected location is missing", ids.contains("435368"));
		assertTrue("expected location is missing", ids.contains("435379"));
		assertTrue("expected location is missing", ids.contains("435416"));
		assertTrue("expected location is missing", ids.contains("435426"));
		assertTrue("expected location is missing", ids.contains("435772"));
		assertTrue("expected location is missing", ids.contains("436223"));
		assertTrue("expected location is missing", ids.contains("436513"));
		assertTrue("expected location is missing", ids.contains("436594"));
		assertTrue("expected location is missing", ids.contains("437179"));
		assertTrue("expected location is missing", ids.contains("438584"));

		// With münster as the only city filter, the single location 436594 is expected, and it is
		// of type LOCATION, as the typed calls show.
		found = nodeService.getLocations(null, null, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of locations found", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("436594"));

		found = nodeService.getLocations(null, PLACE, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of locations found", 0, found.size());

		found = nodeService.getLocations(null, VENUE, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of locations found", 0, found.size());

		found = nodeService.getLocations(null, LOCATION, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of locations found", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("436594"));

		// Several cities combine as a union: münster's 436594 plus five dortmund entries make 6,
		// split by type as 0 PLACE + 1 VENUE (438060) + 5 LOCATION.
		found = nodeService.getLocations(null, null, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of locations found", 6, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("424940"));
		assertTrue("expected location is missing", ids.contains("434860"));
		assertTrue("expected location is missing", ids.contains("435005"));
		assertTrue("expected location is missing", ids.contains("435426"));
		assertTrue("expected location is missing", ids.contains("438060"));
		assertTrue("expected location is missing", ids.contains("436594"));

		found = nodeService.getLocations(null, PLACE, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of locations found", 0, found.size());

		found = nodeService.getLocations(null, VENUE, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of locations found", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("438060"));

		found = nodeService.getLocations(null, LOCATION, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of locations found", 5, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("424940"));
		assertTrue("expected location is missing", ids.contains("434860"));
		assertTrue("expected location is missing", ids.contains("435005"));
		assertTrue("expected location is missing", ids.contains("435426"));
		assertTrue("expected location is missing", ids.contains("436594"));

		// Any URI that differs from the source bean. Filtering by it must return nothing, which
		// shows every loaded location belongs to the configured source.
		URI other = URI.create("http://foo.bar/");

		// With source plus type and city filters, the result equals the one with a null source: 1
		// for münster and 5 for münster with dortmund.
		found = nodeService.getLocations(source, LOCATION, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of locations found", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("436594"));

		found = nodeService.getLocations(other, LOCATION, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of locations found", 0, found.size());

		found = nodeService.getLocations(source, LOCATION, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of locations found", 5, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected location is missing", ids.contains("424940"));
		assertTrue("expected location is missing", ids.contains("434860"));
		assertTrue("expected location is missing", ids.contains("435005"));
		assertTrue("expected location is missing", ids.contains("435426"));
		assertTrue("expected location is missing", ids.contains("436594"));

		found = nodeService.getLocations(other, LOCATION, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of locations found", 0, found.size());
	}

	@Test
	public void testGetRegions()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");

		List<Region> found = nodeService.getRegions(null, 0, 100);
		log(found);

		assertEquals("unexpected number of regions found", 9, found.size());
	}

	/**
	 * Events are filtered by the current date, then by cities and categories passed together in
	 * the varargs. Filters of one kind combine as a union, and the two kinds intersect. With both
	 * cities (4 events) and both categories (12 events), only 3 events lie in both sets;
	 * 1385.704586415 is in the city set but in neither category.
	 */
	@Test
	public void testGetEvents()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");
		parse("/xml/rce/ref.xml");
		// Categories are looked up by id; the variable names are kept as written.
		CategoryData konzerte = nodeRepository.getCategory("3");
		CategoryData ausstellungen = nodeRepository.getCategory("1");
		CityData münster = nodeRepository.getCity("münster");
		CityData dortmund = nodeRepository.getCity("dortmund");

		// On 2015-03-01, 25 of the 27 events loaded from ref.xml are current.
		nodeService.setCurrentDate(LocalDate.of(2015, Month.MARCH, 1));
		List<Event> found = nodeService.getEvents(null, 0, 100);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 25, found.size());
		Set<String> ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.509992342"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.514025424"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.514027995"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.921918"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.929247"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.805526864"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1384.677716068"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.511626730"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.698996552"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.704586415"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.942798307"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.511626048"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.513188947"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.514027980"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.728291225"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.805526831"));
		// münster has 1 current event and dortmund 3, so the combined city filter below gives 1 +
		// 3 = 4.
		found = nodeService.getEvents(null, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.514027938"));
		found = nodeService.getEvents(null, 0, 100, dortmund);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 3, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.704586415"));
		found = nodeService.getEvents(null, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 4, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.704586415"));
		// Categories behave like cities: "3" gives 8 events and "1" gives 4, and both together
		// give 8 + 4 = 12, so no event falls into both.
		found = nodeService.getEvents(null, 0, 100, konzerte);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 8, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.514025424"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.511626048"));
		found = nodeService.getEvents(null, 0, 100, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 4, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.805526864"));
		found = nodeService.getEvents(null, 0, 100, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 12, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.514025424"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1391.511626048"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.805526864"));
		// Mixing kinds narrows the result: of the 12 category matches only 1382.506024176,
		// 1385.507107053 and 1390.514027938 lie in münster or dortmund.
		found = nodeService.getEvents(null, 0, 100, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-01", 3, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-01", ids.contains("1390.514027938"));


		// Moving the current date to 2015-03-12 drops one event, 1352.514025424: 25 become 24,
		// category "3" goes from 8 to 7, and both categories go from 12 to 11. The city results
		// stay unchanged.
		nodeService.setCurrentDate(LocalDate.of(2015, Month.MARCH, 12));
		found = nodeService.getEvents(null, 0, 100);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 24, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.509992342"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.514027995"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.921918"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.929247"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.805526864"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1384.677716068"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.511626730"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.698996552"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.704586415"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.942798307"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.511626048"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.513188947"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.514027980"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.728291225"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.805526831"));
		found = nodeService.getEvents(null, 0, 100, münster);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		found = nodeService.getEvents(null, 0, 100, dortmund);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 3, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.704586415"));
		found = nodeService.getEvents(null, 0, 100, münster, dortmund);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 4, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.704586415"));
		found = nodeService.getEvents(null, 0, 100, konzerte);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 7, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.511626048"));
		found = nodeService.getEvents(null, 0, 100, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 4, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.805526864"));
		found = nodeService.getEvents(null, 0, 100, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 11, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.511626048"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.805526864"));
		found = nodeService.getEvents(null, 0, 100, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12", 3, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));


		// The date is set back because the value from the previous block would still apply. The
		// source bean must give the same 25 events as a null source, and the other URI must give
		// none.
		nodeService.setCurrentDate(LocalDate.of(2015, Month.MARCH, 1));
		URI other = URI.create("http://foo.bar/");
		found = nodeService.getEvents(source, 0, 100);
		log(found);

		assertEquals("unexpected number of current events found for source " + source, 25, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10015680"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.10020891"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.509992342"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.514025424"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.514027995"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.856674"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.860560"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.921918"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.925713"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1352.929247"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.805526864"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1384.677716068"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.506024145"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.511626730"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.698996552"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.704586415"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.942798307"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.511626048"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.513188947"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.514027980"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.728291225"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1391.805526831"));
		found = nodeService.getEvents(other, 0, 100);
		log(found);

		assertEquals("unexpected number of current events found for source " + other, 0, found.size());
		// The source filter combines with the city and category filters and leaves the result at
		// the same 3 events as with a null source.
		found = nodeService.getEvents(source, 0, 100, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12 and source " + source, 3, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1382.506024176"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1385.507107053"));
		assertTrue("expected event is missing for 2015-03-12", ids.contains("1390.514027938"));
		found = nodeService.getEvents(other, 0, 100, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of events found for 2015-03-12 and source " + other, 0, found.size());
	}

	/**
	 * getDates takes a source, a day, the two numbers and cities or categories as varargs. With a
	 * null day it relies on the current date: 268 of the 307 loaded dates. A given day returns
	 * only that day's entries, 5 for 2015-03-12, even though the current date is still 2015-03-01.
	 */
	@Test
	public void testGetDates()
	{
		LOG.debug("<-- start of new test-case");

		parse("/xml/rce/model.xml");
		parse("/xml/rce/ref.xml");
		CategoryData konzerte = nodeRepository.getCategory("3");
		CategoryData ausstellungen = nodeRepository.getCategory("1");
		CityData münster = nodeRepository.getCity("münster");
		CityData dortmund = nodeRepository.getCity("dortmund");

		// 1000 is passed instead of 100 because the unfiltered expectation here is 268.
		nodeService.setCurrentDate(LocalDate.of(2015, Month.MARCH, 1));
		List<Date> found = nodeService.getDates(null, null, 0, 1000);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 268, found.size());
		found = nodeService.getDates(null, null, 0, 1000, münster);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 1, found.size());
		Set<String> ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date is missing for 2015-03-01", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		// dortmund gives 32 dates and münster 1, and both cities give 33, the union of the two id
		// lists.
		found = nodeService.getDates(null, null, 0, 1000, dortmund);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 32, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected current date is missing", ids.contains("0127ed9c00f97fa969959f86072e5da800"));
		assertTrue("expected current date is missing", ids.contains("111f4b1c98aa5371a95bbb94ea69b85f00"));
		assertTrue("expected current date is missing", ids.contains("1344cd9c92f91086a27f40e0a92c359c00"));
		assertTrue("expected current date is missing", ids.contains("209f453ca2678939809d53067e43c76b00"));
		assertTrue("expected current date is missing", ids.contains("214f644cca3b7385ab6e7ddf5111944d00"));
		assertTrue("expected current date is missing", ids.contains("29c3bc192b510739d63740ca06e7b4d300"));
		assertTrue("expected current date is missing", ids.contains("313d54878e4b8070443ca06c8e97996101"));
		assertTrue("expected current date is missing", ids.contains("36a3673ad784cbe76b128a020feb961d00"));
		assertTrue("expected current date is missing", ids.contains("4f0880470c346e8ea1106fb68c25807100"));
		assertTrue("expected current date is missing", ids.contains("53c02d89cb3092e3b79a02f948be2c1c00"));
		assertTrue("expected current date is missing", ids.contains("5becad5e5c2b7ca43bac306f3ef51a6f00"));
		assertTrue("expected current date is missing", ids.contains("6ced92fd10867197974518348e3586f300"));
		assertTrue("expected current date is missing", ids.contains("7e6e220b5cda01686593065b1dab1ba800"));
		assertTrue("expected current date is missing", ids.contains("81467b017cba1eaccbeac7a9f138de2b01"));
		assertTrue("expected current date is missing", ids.contains("84b400ee89dd3a38e6269c1639ebffde01"));
		assertTrue("expected current date is missing", ids.contains("9a0266568aa200ea00aa413f12e88aa801"));
		assertTrue("expected current date is missing", ids.contains("9e25358d72acc745ab11f67eae1c4f9c00"));
		assertTrue("expected current date is missing", ids.contains("9eb5b6e724dc6f5cac4516b9fd76163600"));
		assertTrue("expected current date is missing", ids.contains("a0872028fdeac38d939e785920646ab900"));
		assertTrue("expected current date is missing", ids.contains("b01fa0205e6199d7308a9d51e7b698c000"));
		assertTrue("expected current date is missing", ids.contains("b1698666fb47d8a362db1de87d4a32d700"));
		assertTrue("expected current date is missing", ids.contains("b5725385a88d2cd1b3aa10bc9b32ff3201"));
		assertTrue("expected current date is missing", ids.contains("bb9d17ef09da78058ef4924d85f005e801"));
		assertTrue("expected current date is missing", ids.contains("bcd3f814aac107d1c5bdb25ad5c586a700"));
		assertTrue("expected current date is missing", ids.contains("bda8c545c3efc7613b402e9cc8edb83d01"));
		assertTrue("expected current date is missing", ids.contains("c4a232667d2e774a2413da6119c45ca501"));
		assertTrue("expected current date is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		assertTrue("expected current date is missing", ids.contains("d6d81b25469c77b608c5b2b87afaa0f501"));
		assertTrue("expected current date is missing", ids.contains("d80bc19e85e7dbcc84535a7277f87fb400"));
		assertTrue("expected current date is missing", ids.contains("d9ec7d9ea7e18dd542502f9a545adb9600"));
		assertTrue("expected current date is missing", ids.contains("e2626b8bf6856bc7d7b2ca32b4fd281400"));
		assertTrue("expected current date is missing", ids.contains("eaaa414ad4f4da7fb238cb47d5dbfaf800"));
		found = nodeService.getDates(null, null, 0, 1000, münster, dortmund);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 33, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected current date is missing", ids.contains("0127ed9c00f97fa969959f86072e5da800"));
		assertTrue("expected current date is missing", ids.contains("111f4b1c98aa5371a95bbb94ea69b85f00"));
		assertTrue("expected current date is missing", ids.contains("1344cd9c92f91086a27f40e0a92c359c00"));
		assertTrue("expected current date is missing", ids.contains("209f453ca2678939809d53067e43c76b00"));
		assertTrue("expected current date is missing", ids.contains("214f644cca3b7385ab6e7ddf5111944d00"));
		assertTrue("expected current date is missing", ids.contains("29c3bc192b510739d63740ca06e7b4d300"));
		assertTrue("expected current date is missing", ids.contains("313d54878e4b8070443ca06c8e97996101"));
		assertTrue("expected current date is missing", ids.contains("36a3673ad784cbe76b128a020feb961d00"));
		assertTrue("expected current date is missing", ids.contains("4f0880470c346e8ea1106fb68c25807100"));
		assertTrue("expected current date is missing", ids.contains("53c02d89cb3092e3b79a02f948be2c1c00"));
		assertTrue("expected current date is missing", ids.contains("5becad5e5c2b7ca43bac306f3ef51a6f00"));
		assertTrue("expected current date is missing", ids.contains("6ced92fd10867197974518348e3586f300"));
		assertTrue("expected current date is missing", ids.contains("7e6e220b5cda01686593065b1dab1ba800"));
		assertTrue("expected current date is missing", ids.contains("81467b017cba1eaccbeac7a9f138de2b01"));
		assertTrue("expected current date is missing", ids.contains("84b400ee89dd3a38e6269c1639ebffde01"));
		assertTrue("expected current date is missing", ids.contains("9a0266568aa200ea00aa413f12e88aa801"));
		assertTrue("expected current date is missing", ids.contains("9e25358d72acc745ab11f67eae1c4f9c00"));
		assertTrue("expected current date is missing", ids.contains("9eb5b6e724dc6f5cac4516b9fd76163600"));
		assertTrue("expected current date is missing", ids.contains("a0872028fdeac38d939e785920646ab900"));
		assertTrue("expected current date is missing", ids.contains("b01fa0205e6199d7308a9d51e7b698c000"));
		assertTrue("expected current date is missing", ids.contains("b1698666fb47d8a362db1de87d4a32d700"));
		assertTrue("expected current date is missing", ids.contains("b5725385a88d2cd1b3aa10bc9b32ff3201"));
		assertTrue("expected current date is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		assertTrue("expected current date is missing", ids.contains("bb9d17ef09da78058ef4924d85f005e801"));
		assertTrue("expected current date is missing", ids.contains("bcd3f814aac107d1c5bdb25ad5c586a700"));
		assertTrue("expected current date is missing", ids.contains("bda8c545c3efc7613b402e9cc8edb83d01"));
		assertTrue("expected current date is missing", ids.contains("c4a232667d2e774a2413da6119c45ca501"));
		assertTrue("expected current date is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		assertTrue("expected current date is missing", ids.contains("d6d81b25469c77b608c5b2b87afaa0f501"));
		assertTrue("expected current date is missing", ids.contains("d80bc19e85e7dbcc84535a7277f87fb400"));
		assertTrue("expected current date is missing", ids.contains("d9ec7d9ea7e18dd542502f9a545adb9600"));
		assertTrue("expected current date is missing", ids.contains("e2626b8bf6856bc7d7b2ca32b4fd281400"));
		assertTrue("expected current date is missing", ids.contains("eaaa414ad4f4da7fb238cb47d5dbfaf800"));
		// Category "3" gives 10 dates and "1" gives 202, and both give 212 = 10 + 202, so the two
		// categories share no date.
		found = nodeService.getDates(null, null, 0, 1000, konzerte);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 10, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected current date is missing", ids.contains("07b7a54e46d1842cf014a42845c1001801"));
		assertTrue("expected current date is missing", ids.contains("0ef43ffe0c6393e119129bd07d08028801"));
		assertTrue("expected current date is missing", ids.contains("225a152b67a6ce2ec6b5e120a0b3b05700"));
		assertTrue("expected current date is missing", ids.contains("560d0b55b6112a19214b5308db38c2a601"));
		assertTrue("expected current date is missing", ids.contains("67e6e4565b5870e42c5972f028efb27500"));
		assertTrue("expected current date is missing", ids.contains("81467b017cba1eaccbeac7a9f138de2b01"));
		assertTrue("expected current date is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		assertTrue("expected current date is missing", ids.contains("c5cdeddba6c9dca2ad823d5fdf10004800"));
		assertTrue("expected current date is missing", ids.contains("c84bf41a6267db72885774c17cb9e5fd01"));
		assertTrue("expected current date is missing", ids.contains("e7ba971ab867b952c8cfb712d16d7f3c01"));
		found = nodeService.getDates(null, null, 0, 1000, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 202, found.size());
		found = nodeService.getDates(null, null, 0, 1000, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 212, found.size());
		// Combining both cities with both categories cuts the 33 city matches down to 25: the city
		// union intersected with the category union.
		found = nodeService.getDates(null, null, 0, 1000, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-01", 25, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected current date is missing", ids.contains("0127ed9c00f97fa969959f86072e5da800"));
		assertTrue("expected current date is missing", ids.contains("1344cd9c92f91086a27f40e0a92c359c00"));
		assertTrue("expected current date is missing", ids.contains("209f453ca2678939809d53067e43c76b00"));
		assertTrue("expected current date is missing", ids.contains("214f644cca3b7385ab6e7ddf5111944d00"));
		assertTrue("expected current date is missing", ids.contains("313d54878e4b8070443ca06c8e97996101"));
		assertTrue("expected current date is missing", ids.contains("53c02d89cb3092e3b79a02f948be2c1c00"));
		assertTrue("expected current date is missing", ids.contains("6ced92fd10867197974518348e3586f300"));
		assertTrue("expected current date is missing", ids.contains("7e6e220b5cda01686593065b1dab1ba800"));
		assertTrue("expected current date is missing", ids.contains("81467b017cba1eaccbeac7a9f138de2b01"));
		assertTrue("expected current date is missing", ids.contains("84b400ee89dd3a38e6269c1639ebffde01"));
		assertTrue("expected current date is missing", ids.contains("9a0266568aa200ea00aa413f12e88aa801"));
		assertTrue("expected current date is missing", ids.contains("9e25358d72acc745ab11f67eae1c4f9c00"));
		assertTrue("expected current date is missing", ids.contains("9eb5b6e724dc6f5cac4516b9fd76163600"));
		assertTrue("expected current date is missing", ids.contains("b01fa0205e6199d7308a9d51e7b698c000"));
		assertTrue("expected current date is missing", ids.contains("b1698666fb47d8a362db1de87d4a32d700"));
		assertTrue("expected current date is missing", ids.contains("b5725385a88d2cd1b3aa10bc9b32ff3201"));
		assertTrue("expected current date is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		assertTrue("expected current date is missing", ids.contains("bb9d17ef09da78058ef4924d85f005e801"));
		assertTrue("expected current date is missing", ids.contains("bda8c545c3efc7613b402e9cc8edb83d01"));
		assertTrue("expected current date is missing", ids.contains("c4a232667d2e774a2413da6119c45ca501"));
		assertTrue("expected current date is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		assertTrue("expected current date is missing", ids.contains("d6d81b25469c77b608c5b2b87afaa0f501"));
		assertTrue("expected current date is missing", ids.contains("d80bc19e85e7dbcc84535a7277f87fb400"));
		assertTrue("expected current date is missing", ids.contains("e2626b8bf6856bc7d7b2ca32b4fd281400"));
		assertTrue("expected current date is missing", ids.contains("eaaa414ad4f4da7fb238cb47d5dbfaf800"));
		// For one given day the same rules apply on a smaller set: münster 1 + dortmund 1 = 2,
		// category "3" 1 + category "1" 3 = 4, and all four filters together give 2.
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 5, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("5f62b1e77714836c800e02d1cfecddea01"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("5f62b1e77714836c800e02d1cfecddea02"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("c67c2e02d6df10560e74073cf0edb08f00"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, münster);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, dortmund);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, münster, dortmund);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 2, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, konzerte);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 1, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 3, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("5f62b1e77714836c800e02d1cfecddea01"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("5f62b1e77714836c800e02d1cfecddea02"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 4, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("5f62b1e77714836c800e02d1cfecddea01"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("5f62b1e77714836c800e02d1cfecddea02"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		found = nodeService.getDates(null, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12", 2, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));

		URI other = URI.create("http://foo.bar/");
		// A null day with the source bean reproduces the 268 current dates, and the other URI
		// gives none, with or without further filters.
		found = nodeService.getDates(source, null, 0, 1000);
		log(found);

		assertEquals("unexpected number of current dates found for source " + source, 268, found.size());
		found = nodeService.getDates(other, null, 0, 1000);
		log(found);

		assertEquals("unexpected number of current dates found for source " + other, 0, found.size());
		found = nodeService.getDates(source, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12 and source " + source, 2, found.size());
		ids = found.stream().map(e -> e.getId()).collect(Collectors.toSet());
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("d23b3cf0463b4c67070c44d9b1838c2600"));
		assertTrue("expected date for 2015-03-12 is missing", ids.contains("b938b0b4405958e54ff67ab7ffc83b2f01"));
		found = nodeService.getDates(other, LocalDate.of(2015, Month.MARCH, 12), 0, 1000, münster, dortmund, konzerte, ausstellungen);
		log(found);

		assertEquals("unexpected number of dates found for 2015-03-12 and source " + other, 0, found.size());
	}



	// Helper-Methods


	List<NodeData> toList(Stream<NodeData> stream)
	{
		// Passes each node through unchanged and logs it on the way, then collects into a list.
		// The map step exists only for the log line, and collecting consumes the stream.
		return stream
				.map(n ->
				{
					LOG.debug("FOUND: {}", n);
					return n;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Takes a raw List so it can print results of any element type. The header ends in "!" for an
	 * empty list and ":" otherwise; for example, size 0 logs "found 0 entries!". Each entry is
	 * then printed with its index.
	 */
	void log(List found)
	{
		int size = found.size();
		LOG.debug("found {} entries{}", size, size == 0 ? "!" : ":");
		for (int i=0; i<size; i++)
			LOG.debug("{}:\t{}", i, found.get(i));
	}

	/**
	 * The leading slash makes the path absolute on the classpath. The unmarshalled object is
	 * returned, but every caller ignores it and relies on what the unmarshalling leaves in the
	 * stage. A missing resource yields a null stream from getResourceAsStream.
	 */
	Object parse(String resource)
	{
		Object result = marshaller.unmarshal(
				new StreamSource(NodeServiceTest.class.getResourceAsStream(resource)));
		return result;
	}


	/**
	 * Opens a fresh stage before each test with the repository, service, configuration and
	 * handler; the last two arguments stay null. Every parse and query in a test runs inside this
	 * stage.
	 */
	@Before
	public void setUp()
	{
		Storage.openStage(nodeRepository, nodeService, config, handler, null, null);
	}

	/**
	 * JUnit runs this after every test, including failed ones, so the stage opened in setUp is
	 * always closed again.
	 */
	@After
	public void tearDown()
	{
		Storage.closeStage();
	}



	/**
	 * Spring configuration for the beans used above. It does not define NodeRepository or
	 * NodeService; handler receives its NodeRepository as a parameter, so the surrounding context
	 * must provide one.
	 */
	@Configuration
	public static class NodeServiceTestConfig
	{
		/**
		 * The fixed URI that identifies the source; it is passed into the test configuration and
		 * injected into the source field. URISyntaxException is declared by the URI constructor.
		 */
		@Bean
		public URI source() throws URISyntaxException
		{
			return new URI("http://node-service.test/");
		}

		/**
		 * Depends on the source bean. Before building the configuration it assigns the static
		 * Factory.factory, which affects every user of that field in the same JVM, not only this
		 * context.
		 */
		@Bean
		public TestConfiguration sourceService(URI source)
		{
			Factory.factory = new DefaultModelFactory();
			TestConfiguration config = new ModelTestConfiguration(
					source,
					null);

			// Registers these names as types on the configuration. The bean is built with the
			// context, so they exist before any test parses a fixture.
			config.createType("AFTERNOON");
			config.createType("ALL_DAY");
			config.createType("AROUND");
			config.createType("Ausverkauft");
			config.createType("Dortmund, Stadt");
			config.createType("DURING_THE_OPENING_HOURS");
			config.createType("E-Mail");
			config.createType("Fax");
			config.createType("Homepage");
			config.createType("NO_TIME_SPECIFIED");
			config.createType("ON_APPOINTMENT");
			config.createType("Telefon");
			config.createType("TEXT_VOM_VERANSTALTER");
			config.createType("Verschoben");

			// Two feature names are registered the same way, after the types.
			config.createFeature("Auslegestelle");
			config.createFeature("splash");

			return config;
		}

		/**
		 * One marshaller handles all three scanned model packages and checks input against the
		 * three schemas loaded from the classpath root.
		 */
		@Bean
		public ApiJaxb2Marshaller marshaller()
		{
			ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
			marshaller.setPackagesToScan(
					"de.renlavex.yourshouter.api.model.detached",
					"de.renlavex.yourshouter.api.model.ref",
					"de.renlavex.yourshouter.api.model.flat");
			marshaller.setSchemas(
					new ClassPathResource("/detached.xsd"),
					new ClassPathResource("/ref.xsd"),
					new ClassPathResource("/flat.xsd"));
			// The value is set as written on the ApiJaxb2Marshaller before the bean is returned.
			marshaller.setReadAheadLimit(5500000);
			return marshaller;
		}

		@Bean
		public StorageHandler handler(NodeRepository nodeRepository)
		{
			// StorageHandler is used as a lambda target, so it has a single abstract method; each
			// node it receives is forwarded unchanged to nodeRepository.store.
			return (node) -> nodeRepository.store(node);
		}

		/**
		 * Provides the Notifier bean; its declared type is LogNotifier, which the injected
		 * Notifier field of the test accepts.
		 */
		@Bean
		public LogNotifier notifier()
		{
			return new LogNotifier();
		}
	}
}
