/*
 * Runs reference-resolution tests over XML documents read through ApiJaxb2Marshaller.stage. Each
 * test unmarshals one or more classpath resources, checks the returned root object, then asserts
 * on six recordings: handled and incomplete keyed by absolute Uri, missing holding Identifiers,
 * and three sets of message strings. Before each test, setUp builds a defaults map and hands it,
 * with the subclass's context and source service, to Storage.configure; it then rebuilds the
 * expected reference nodes and URIs. After each test, clearRecordings empties the recordings.
 * Subclasses decide how references resolve, while BaseConfig provides the source URI and the
 * marshaller for injection.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.detached.DetachedNodeList;
import de.renlavex.yourshouter.api.model.flat.FlatNodeList;
import de.renlavex.yourshouter.api.model.ref.RefNodeList;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.Context;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.FeatureIdentifier;
import de.renlavex.yourshouter.api.storage.Identifier;
import de.renlavex.yourshouter.api.storage.LocalizedNamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.NamedNodeIdentifier;
import de.renlavex.yourshouter.api.storage.NodeWithUriIdentifier;
import de.renlavex.yourshouter.api.storage.SourceFactory;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.TypeIdentifier;
import de.renlavex.yourshouter.api.storage.UriIdentifier;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.xml.sax.helpers.XMLReaderFactory;

public abstract class AbstractReferencesResolutionTest
{
	/**
	 * Test boundaries and check phases are logged at info and the per-item dumps at debug, so the
	 * recorded contents show only with debug logging enabled.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(AbstractReferencesResolutionTest.class);

	/**
	 * Runs once at class load, before any create method or setUp; every create method calls
	 * Factory.factory, so without this assignment they would dereference whatever the field held
	 * before.
	 */
	static
	{
		// Factory.factory is a static field, so this assignment affects every class in the same
		// JVM that reads it, not only this test class.
		Factory.factory = new DefaultModelFactory();
	}

	/**
	 * The ids and names set by the create methods define the expected data. Country 1, state 2,
	 * city 3, district 4 and region 5 are compared by equals against resolved nodes, so changing a
	 * value here changes what every check expects.
	 */
	public static CountryData createCountry()
	{
		// Country 1 is expected on locations 1, 2 and 9. The same values also make up the COUNTRY
		// entry of the defaults map.
		CountryData country = Factory.factory.createCountry();
		country.setId("1");
		country.setName("Deutschland");

		return country;
	}

	/**
	 * State 2 is expected on locations 1, 4, 8 and 9. State has no entry in the defaults map.
	 */
	public static StateData createState()
	{
		StateData state = Factory.factory.createState();
		state.setId("2");
		state.setName("Nordrhein Westfalen");

		return state;
	}

	/**
	 * City 3 is expected on locations 1, 5 and 8. It is also the CITY default and the city that
	 * testResolveCityByNameAndCountry expects location 1 to resolve to.
	 */
	public static CityData createCity()
	{
		CityData city = Factory.factory.createCity();
		city.setId("3");
		city.setName("Münster");

		return city;
	}

	/**
	 * District 4 is expected on locations 1, 6, 8 and 9.
	 */
	public static DistrictData createDistrict()
	{
		DistrictData district = Factory.factory.createDistrict();
		district.setId("4");
		district.setName("Mauritz");

		return district;
	}

	/**
	 * Region 5 is the single region expected on locations 1, 7, 8 and 9. Every other location must
	 * have an empty region list.
	 */
	public static RegionData createRegion()
	{
		RegionData region = Factory.factory.createRegion();
		region.setId("5");
		region.setName("Münster & Münsterland");

		return region;
	}

	/**
	 * Category and media both use id 1; they are distinct node types, so the ids do not collide.
	 */
	public static CategoryData createCategory()
	{
		CategoryData category = Factory.factory.createCategory();
		category.setId("1");
		// testResolveCategoryByName expects the event's only category to equal this instance, so
		// both the id and the name set here take part in that comparison.
		category.setName("Konzerte");

		return category;
	}

	/**
	 * testResolveMediaByUri expects custom_1's only media to equal this instance. URI.create
	 * throws an unchecked IllegalArgumentException on bad syntax, which lets this method compile
	 * without a throws clause.
	 */
	public static MediaData createMedia()
	{
		MediaData media = Factory.factory.createMedia();
		media.setId("1");
		media.setUri(URI.create("http://foo.bar"));

		return media;
	}


	/**
	 * Injected from BaseConfig.source. Every node check asserts that getSource() equals this
	 * value.
	 */
	@Autowired
	public URI source;

	/**
	 * Set in setUp; used as the key into a node's nodes map.
	 */
	public TypeInfo type;

	/**
	 * One field per expected reference node, rebuilt in setUp. checkLocations uses the first five,
	 * while category and media serve only the by-name and by-URI resolution tests.
	 */
	public RegionData region;
	public CountryData country;
	public StateData state;
	public CityData city;
	public DistrictData district;
	public CategoryData category;
	public MediaData media;
	/**
	 * Recreated on each setUp and handed to Storage.configure.
	 */
	public Map<DataEntry.NodeType, NodeData> defaults;

	/**
	 * Absolute URIs of the location nodes used as keys into handled and incomplete, or wrapped in
	 * UriIdentifier for missing. There is no location_3.
	 */
	public Uri location_1;
	public Uri location_2;
	public Uri location_4;
	public Uri location_5;
	public Uri location_6;
	public Uri location_7;
	public Uri location_8;
	public Uri location_9;
	public Uri location_10;

	/**
	 * event_2 appears only in the circle tests; event_3 is the event in every other event-based
	 * test.
	 */
	public Uri event_2;
	public Uri event_3;

	/**
	 * The four dates. checkDates expects all of them to belong to event_3, while checkCircle uses
	 * only date_12 and date_14.
	 */
	public Uri date_11;
	public Uri date_12;
	public Uri date_13;
	public Uri date_14;

	/**
	 * country_1 appears only inside the LocalizedNamedNodeIdentifier of the missing-city check,
	 * and custom_1 is the key for both media tests.
	 */
	public Uri country_1;
	public Uri custom_1;
	public Uri category_1;
	public Uri city_3;
	public Uri media_1;

	/**
	 * Sorted tree collections keep the debug output ordered and collapse duplicates. Their keys
	 * (Uri, Identifier, String) must be comparable, or insertion fails with a ClassCastException.
	 */
	public final Map<Uri, NodeData> handled = new TreeMap<>();
	/**
	 * Identifiers of unresolved references. The tests look up FeatureIdentifier, TypeIdentifier,
	 * NamedNodeIdentifier, LocalizedNamedNodeIdentifier, NodeWithUriIdentifier and UriIdentifier
	 * values here. TreeSet.contains uses compareTo, so a lookup succeeds only if compareTo agrees
	 * with the identifier's fields.
	 */
	public final Set<Identifier> missing = new TreeSet<>();
	/**
	 * Maps a node's URI to the identifiers that node could not resolve. The incomplete tests check
	 * both that the key is present and what its set contains.
	 */
	public final Map<Uri, Set<Identifier>> incomplete = new TreeMap<>();
	/**
	 * Only the sizes of the three message sets are asserted. Their text is only logged, so message
	 * wording can change without breaking a test.
	 */
	public final Set<String> errors = new TreeSet<>();
	public final Set<String> warnings = new TreeSet<>();
	public final Set<String> info = new TreeSet<>();

	/**
	 * Only COUNTRY and CITY get defaults. The instances equal those from createCountry and
	 * createCity, which the location checks compare against.
	 */
	public void setUpDefaults()
	{
		// A new map on every call, so the map handed to Storage.configure in one test is not the
		// same object used in the next.
		defaults = new HashMap<>();

		defaults.put(DataEntry.NodeType.COUNTRY, createCountry());
		defaults.put(DataEntry.NodeType.CITY, createCity());
	}

	/**
	 * Subclasses supply the storage context and source service that decide how references resolve.
	 * Both are fetched in every setUp.
	 */
	public abstract Context getContext();
	/**
	 * Like getContext, fetched again on each setUp, so a subclass may return a new instance per
	 * test.
	 */
	public abstract Storage.SourceService getSourceService();

	@Before
	public void setUp()
	{
		setUpDefaults();
		// The defaults must exist before this call, since Storage.configure receives the map. The
		// subclass's context and source service are fetched anew on every setUp.
		Storage.configure(getContext(), getSourceService(), defaults);

		// The type built from the injected source with the name "circle". testSelfReference looks
		// up an event's nodes by this exact key.
		type = Factory.createType(source, "circle");
		// Expected values are fresh instances on every run, so the checks rely on equals, not
		// identity, for these nodes.
		country = createCountry();
		state = createState();
		city = createCity();
		district = createDistrict();
		region = createRegion();
		category = createCategory();
		media = createMedia();

		// All URIs are made absolute so that they match the keys under which nodes are recorded in
		// handled and incomplete.
		location_1 = Uri.parse("/LOCATION/1/").absolute();
		location_2 = Uri.parse("/LOCATION/2/").absolute();
		location_4 = Uri.parse("/LOCATION/4/").absolute();
		location_5 = Uri.parse("/LOCATION/5/").absolute();
		location_6 = Uri.parse("/LOCATION/6/").absolute();
		location_7 = Uri.parse("/LOCATION/7/").absolute();
		location_8 = Uri.parse("/LOCATION/8/").absolute();
		location_9 = Uri.parse("/LOCATION/9/").absolute();
		location_10 = Uri.parse("/LOCATION/10/").absolute();

		// The checkResult methods compare Uri.get of a returned node with these values, so events
		// and dates must use the same absolute /TYPE/id/ form as the locations.
		event_2 = Uri.parse("/EVENT/2/").absolute();
		event_3 = Uri.parse("/EVENT/3/").absolute();

		date_11 = Uri.parse("/DATE/11/").absolute();
		date_12 = Uri.parse("/DATE/12/").absolute();
		date_13 = Uri.parse("/DATE/13/").absolute();
		date_14 = Uri.parse("/DATE/14/").absolute();

		// Built with the same parse-then-absolute pattern as the other URIs.
		country_1 = Uri.parse("/COUNTRY/1/").absolute();
		custom_1 = Uri.parse("/CUSTOM/1/").absolute();
		category_1 = Uri.parse("/CATEGORY/1/").absolute();
		city_3 = Uri.parse("/CITY/1/").absolute();
		media_1 = Uri.parse("/MEDIA/1/").absolute();
	}

	@Test
	public void testFlat() throws Exception
	{
		LOG.info("<-- start of test-case");
		// handleFlat checks the returned list against handled before the counts below are
		// asserted. A node that was never recorded therefore fails there first, because
		// handled.get returns null and cannot equal the list entry.
		handleFlat();
		// Everything recorded is logged before any assertion, so a failing count still leaves the
		// full picture in the log.
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		// A successful resolution must leave errors, warnings and info all empty; the failure
		// tests further down expect errors instead.
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// 14 = nine locations (1, 2, 4 to 10) + event_3 + four dates (11 to 14). Only 6 of them
		// are top-level entries in the flat list; the other 8 are reached through references.
		Assert.assertEquals("wrong number of handled nodes", 14, handled.size());
		// No reference may stay unresolved and no node may be left incomplete, so every location,
		// event and date in the file resolved.
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		// With the size fixed at 14, these fourteen key checks pin handled to exactly this set of
		// URIs.
		Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
		Assert.assertTrue(location_2 + " was not handled", handled.containsKey(location_2));
		Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
		Assert.assertTrue(date_11 + " was not handled", handled.containsKey(date_11));
		Assert.assertTrue(location_4 + " was not handled", handled.containsKey(location_4));
		Assert.assertTrue(date_12 + " was not handled", handled.containsKey(date_12));
		Assert.assertTrue(location_5 + " was not handled", handled.containsKey(location_5));
		Assert.assertTrue(date_13 + " was not handled", handled.containsKey(date_13));
		Assert.assertTrue(location_6 + " was not handled", handled.containsKey(location_6));
		Assert.assertTrue(date_14 + " was not handled", handled.containsKey(date_14));
		Assert.assertTrue(location_7 + " was not handled", handled.containsKey(location_7));
		Assert.assertTrue(location_8 + " was not handled", handled.containsKey(location_8));
		Assert.assertTrue(location_9 + " was not handled", handled.containsKey(location_9));
		Assert.assertTrue(location_10 + " was not handled", handled.containsKey(location_10));
		// The deep checks read the same handled map. checkDates also depends on location_4 to
		// location_7 being present, which the key checks above guarantee.
		checkLocations();
		checkEvents();
		checkDates();
	}

	/**
	 * Reads the flat document without the pending flag and checks the top-level list in one step.
	 */
	public void handleFlat() throws Exception
	{
		Object object = unmarshal("/resolution/flat.xml", false);
		checkResultFlat(object);
	}

	public void checkResultFlat(Object object)
	{
		// Fails with a clear assertion if the root maps to a different list type, before the cast
		// below could throw a ClassCastException.
		Assert.assertTrue(object instanceof FlatNodeList);
		FlatNodeList list = (FlatNodeList)object;
		// The list keeps document order. Each index is compared with the instance recorded in
		// handled, so reordering the flat file breaks these assertions.
		Assert.assertEquals(6, list.getNodes().size());
		// If handled holds no entry for location_1, this compares null with the first list entry
		// and fails. A resolution gap therefore shows up here as well as in the counts.
		Assert.assertEquals(handled.get(location_1), list.getNodes().get(0));
		Assert.assertEquals(handled.get(location_2), list.getNodes().get(1));
		Assert.assertEquals(handled.get(event_3), list.getNodes().get(2));
		Assert.assertEquals(handled.get(location_8), list.getNodes().get(3));
		Assert.assertEquals(handled.get(location_9), list.getNodes().get(4));
		Assert.assertEquals(handled.get(location_10), list.getNodes().get(5));
	}

	/**
	 * The expectations are identical to testFlat; only the input format and the shape of the
	 * top-level list differ.
	 */
	@Test
	public void testDetached() throws Exception
	{
		LOG.info("<-- start of test-case");
		handleDetached();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// The same 14 nodes as the flat case, even though here every one of them is a top-level
		// entry.
		Assert.assertEquals("wrong number of handled nodes", 14, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
		Assert.assertTrue(location_2 + " was not handled", handled.containsKey(location_2));
		Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
		Assert.assertTrue(date_11 + " was not handled", handled.containsKey(date_11));
		Assert.assertTrue(location_4 + " was not handled", handled.containsKey(location_4));
		Assert.assertTrue(date_12 + " was not handled", handled.containsKey(date_12));
		Assert.assertTrue(location_5 + " was not handled", handled.containsKey(location_5));
		Assert.assertTrue(date_13 + " was not handled", handled.containsKey(date_13));
		Assert.assertTrue(location_6 + " was not handled", handled.containsKey(location_6));
		Assert.assertTrue(date_14 + " was not handled", handled.containsKey(date_14));
		Assert.assertTrue(location_7 + " was not handled", handled.containsKey(location_7));
		Assert.assertTrue(location_8 + " was not handled", handled.containsKey(location_8));
		Assert.assertTrue(location_9 + " was not handled", handled.containsKey(location_9));
		Assert.assertTrue(location_10 + " was not handled", handled.containsKey(location_10));
		checkLocations();
		checkEvents();
		checkDates();
	}

	/**
	 * Reads the detached document without the pending flag.
	 */
	public void handleDetached() throws Exception
	{
		Object object = unmarshal("/resolution/detached.xml", false);
		checkResultDetached(object);
	}

	public void checkResultDetached(Object object)
	{
		Assert.assertTrue(object instanceof DetachedNodeList);
		DetachedNodeList list = (DetachedNodeList)object;
		// Here all 14 nodes are top-level entries, so the list size equals the handled count, and
		// the index order follows the detached file.
		Assert.assertEquals(14, list.getNodes().size());
		Assert.assertEquals(handled.get(location_1), list.getNodes().get(0));
		Assert.assertEquals(handled.get(location_2), list.getNodes().get(1));
		Assert.assertEquals(handled.get(event_3), list.getNodes().get(2));
		// Dates are interleaved with locations in document order: location 4, date 11, date 12,
		// location 5, date 13, location 6, location 7, date 14. The list indices follow that
		// order.
		Assert.assertEquals(handled.get(location_4), list.getNodes().get(3));
		Assert.assertEquals(handled.get(date_11), list.getNodes().get(4));
		Assert.assertEquals(handled.get(date_12), list.getNodes().get(5));
		Assert.assertEquals(handled.get(location_5), list.getNodes().get(6));
		Assert.assertEquals(handled.get(date_13), list.getNodes().get(7));
		Assert.assertEquals(handled.get(location_6), list.getNodes().get(8));
		Assert.assertEquals(handled.get(location_7), list.getNodes().get(9));
		Assert.assertEquals(handled.get(date_14), list.getNodes().get(10));
		Assert.assertEquals(handled.get(location_8), list.getNodes().get(11));
		Assert.assertEquals(handled.get(location_9), list.getNodes().get(12));
		Assert.assertEquals(handled.get(location_10), list.getNodes().get(13));
	}

	/**
	 * Each location covers a different mix of country, state, city, district and regions.
	 * getRegions is never null: a location without regions has an empty list.
	 */
	public void checkLocations()
	{
		LOG.info("<-- checking results");
		// Expected references per location: 1 has all four places and region 5; 2 has only
		// country; 4 only state; 5 only city; 6 only district; 7 only region; 8 all but country; 9
		// all but city; 10 nothing.
		NodeData node;
		LocationData location;
		// Each block asserts presence, source, id and node type before the cast to LocationData. A
		// node of another type therefore fails with an assertion, not a ClassCastException.
		node = handled.get(location_1);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("1", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		// Location 1 carries all four place references plus one region.
		Assert.assertEquals(country, location.getCountry());
		Assert.assertEquals(state, location.getState());
		Assert.assertEquals(city, location.getCity());
		Assert.assertEquals(district, location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		// Exactly one region, equal by equals to region 5 from createRegion.
		Assert.assertEquals(1, location.getRegions().size());
		Assert.assertEquals(region, location.getRegions().get(0));
		// Location 2 keeps only its country. The remaining getters must be null, and regions must
		// be empty.
		node = handled.get(location_2);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("2", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		Assert.assertEquals(country, location.getCountry());
		Assert.assertNull(location.getState());
		Assert.assertNull(location.getCity());
		Assert.assertNull(location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(0, location.getRegions().size());
		node = handled.get(location_4);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("4", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		// Locations 4 to 7 each carry exactly one of state, city, district or region. They are the
		// locations the four dates point to.
		Assert.assertNull(location.getCountry());
		Assert.assertEquals(state, location.getState());
		Assert.assertNull(location.getCity());
		Assert.assertNull(location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(0, location.getRegions().size());
		// Location 5 carries only city 3; it is the location date_12 points to.
		node = handled.get(location_5);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("5", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		Assert.assertNull(location.getCountry());
		Assert.assertNull(location.getState());
		Assert.assertEquals(city, location.getCity());
		Assert.assertNull(location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(0, location.getRegions().size());
		// Location 6 carries only district 4; it is the location date_13 points to.
		node = handled.get(location_6);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("6", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		Assert.assertNull(location.getCountry());
		Assert.assertNull(location.getState());
		Assert.assertNull(location.getCity());
		Assert.assertEquals(district, location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(0, location.getRegions().size());
		// Location 7 carries only region 5; it is the location date_14 points to.
		node = handled.get(location_7);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("7", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		Assert.assertNull(location.getCountry());
		Assert.assertNull(location.getState());
		Assert.assertNull(location.getCity());
		Assert.assertNull(location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(1, location.getRegions().size());
		Assert.assertEquals(region, location.getRegions().get(0));
		// Location 8 carries everything except a country.
		node = handled.get(location_8);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("8", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		Assert.assertNull(location.getCountry());
		Assert.assertEquals(state, location.getState());
		Assert.assertEquals(city, location.getCity());
		Assert.assertEquals(district, location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(1, location.getRegions().size());
		Assert.assertEquals(region, location.getRegions().get(0));
		// Location 9 carries everything except a city.
		node = handled.get(location_9);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("9", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		Assert.assertEquals(country, location.getCountry());
		Assert.assertEquals(state, location.getState());
		Assert.assertNull(location.getCity());
		Assert.assertEquals(district, location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(1, location.getRegions().size());
		Assert.assertEquals(region, location.getRegions().get(0));
		node = handled.get(location_10);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("10", node.getId());
		Assert.assertEquals(NodeType.LOCATION, node.getNodeType());
		location = (LocationData)node;
		// Location 10 carries no place references at all; regions is still an empty list, not
		// null.
		Assert.assertNull(location.getCountry());
		Assert.assertNull(location.getState());
		Assert.assertNull(location.getCity());
		Assert.assertNull(location.getDistrict());
		Assert.assertNotNull(location.getRegions());
		Assert.assertEquals(0, location.getRegions().size());
	}

	@Test
	public void testRefLocations() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads the ref document that contains only locations, with the pending flag off.
		handleRefLocations();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// 9 = the nine locations; no events or dates are read from this file.
		Assert.assertEquals("wrong number of handled nodes", 9, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		// With the size fixed at 9, these nine key checks leave no room for an event or date in
		// handled.
		Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
		Assert.assertTrue(location_2 + " was not handled", handled.containsKey(location_2));
		Assert.assertTrue(location_4 + " was not handled", handled.containsKey(location_4));
		Assert.assertTrue(location_5 + " was not handled", handled.containsKey(location_5));
		Assert.assertTrue(location_6 + " was not handled", handled.containsKey(location_6));
		Assert.assertTrue(location_7 + " was not handled", handled.containsKey(location_7));
		Assert.assertTrue(location_8 + " was not handled", handled.containsKey(location_8));
		Assert.assertTrue(location_9 + " was not handled", handled.containsKey(location_9));
		Assert.assertTrue(location_10 + " was not handled", handled.containsKey(location_10));
		checkLocations();
	}

	/**
	 * Reads the locations-only ref document.
	 */
	public void handleRefLocations() throws Exception
	{
		Object object = unmarshal("/resolution/ref-locations.xml", false);
		checkResultRefLocations(object);
	}

	public void checkResultRefLocations(Object object)
	{
		// Unlike the flat and detached checks, this one does not compare entries by index; only
		// the count of top-level entries is asserted.
		Assert.assertTrue(object instanceof RefNodeList);
		RefNodeList list = (RefNodeList)object;
		// The ref list holds the same nine locations as top-level entries.
		Assert.assertEquals(9, list.getNodes().size());
	}

	@Test
	public void testRefEvents() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads the events ref document; with this setup the event and its dates resolve fully.
		handleRefEvents();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// 5 = event_3 + the four dates; the locations are not recorded on their own here.
		Assert.assertEquals("wrong number of handled nodes", 5, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		// Only the event and the four dates are required as keys. The locations are absent from
		// handled until they are added below.
		Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
		Assert.assertTrue(date_11 + " was not handled", handled.containsKey(date_11));
		Assert.assertTrue(date_12 + " was not handled", handled.containsKey(date_12));
		Assert.assertTrue(date_13 + " was not handled", handled.containsKey(date_13));
		Assert.assertTrue(date_14 + " was not handled", handled.containsKey(date_14));
		// checkEvents needs only event_3, so it can run before the locations are put into handled.
		checkEvents();
		// Die Locations müssen manuell hinzugefügt werden, da sie nicht
		// als eigene Nodes aufgelöst werden
		handled.put(location_4, ((Date)handled.get(date_11)).getLocation());
		handled.put(location_5, ((Date)handled.get(date_12)).getLocation());
		handled.put(location_6, ((Date)handled.get(date_13)).getLocation());
		handled.put(location_7, ((Date)handled.get(date_14)).getLocation());
		// checkDates now finds location_4 to location_7 in handled and can look up each date's
		// expected location.
		checkDates();
	}

	/**
	 * Same document as handleRefUncompleteEvents; only the recorded outcome differs between the
	 * two tests.
	 */
	public void handleRefEvents() throws Exception
	{
		Object object = unmarshal("/resolution/ref-events.xml", false);
		checkResultRefEvents(object);
	}

	public void checkResultRefEvents(Object object)
	{
		Assert.assertTrue(object instanceof RefNodeList);
		RefNodeList list = (RefNodeList)object;
		// The ref list holds only the event; the dates and locations are reached through it.
		Assert.assertEquals(1, list.getNodes().size());
		// The single top-level entry must equal the recorded event_3.
		Assert.assertEquals(handled.get(event_3), list.getNodes().get(0));
	}

	public void checkEvents()
	{
		LOG.info("<-- checking results");

		NodeData node;

		// Only event_3 is checked here; event_2 is verified in checkCircle.
		node = handled.get(event_3);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("3", node.getId());
		Assert.assertEquals(NodeType.EVENT, node.getNodeType());
	}

	/**
	 * All four dates belong to event_3, and each points to its own location: 11→4, 12→5, 13→6,
	 * 14→7.
	 */
	public void checkDates()
	{
		LOG.info("<-- checking results");

		NodeData node;
		DateData date;

		node = handled.get(date_11);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("11", node.getId());
		Assert.assertEquals(NodeType.DATE, node.getNodeType());
		date = (DateData)node;
		// The date's event must equal the recorded event_3, so the date's reference must have
		// resolved to a node equal to that event.
		Assert.assertEquals(handled.get(event_3), date.getEvent());
		// The expected location is read from handled. In testRefEvents it was put there from the
		// date itself just before this check.
		Assert.assertEquals(handled.get(location_4), date.getLocation());

		node = handled.get(date_12);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("12", node.getId());
		Assert.assertEquals(NodeType.DATE, node.getNodeType());
		date = (DateData)node;
		Assert.assertEquals(handled.get(event_3), date.getEvent());
		Assert.assertEquals(handled.get(location_5), date.getLocation());

		node = handled.get(date_13);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("13", node.getId());
		Assert.assertEquals(NodeType.DATE, node.getNodeType());
		date = (DateData)node;
		Assert.assertEquals(handled.get(event_3), date.getEvent());
		Assert.assertEquals(handled.get(location_6), date.getLocation());

		node = handled.get(date_14);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("14", node.getId());
		Assert.assertEquals(NodeType.DATE, node.getNodeType());
		date = (DateData)node;
		Assert.assertEquals(handled.get(event_3), date.getEvent());
		Assert.assertEquals(handled.get(location_7), date.getLocation());
	}

	@Test
	public void testRefUncompleteEvents() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads the same events document as testRefEvents, with the pending flag off.
		handleRefUncompleteEvents();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		// With the same document as testRefEvents, nothing is handled, not even event_3. Instead
		// there are 9 errors, the four referenced locations 4 to 7 are missing, and 5 nodes are
		// incomplete. Only the four dates among the five incomplete entries are asserted by name.
		Assert.assertEquals("wrong number of errors", 9, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 4, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 5, incomplete.size());
		// missing holds UriIdentifier wrappers, so each location must be wrapped in the same
		// absolute Uri; a bare Uri would not be found.
		Assert.assertTrue("/LOCATION/4/ should be missing", missing.contains(new UriIdentifier(location_4)));
		Assert.assertTrue("/LOCATION/5/ should be missing", missing.contains(new UriIdentifier(location_5)));
		Assert.assertTrue("/LOCATION/6/ should be missing", missing.contains(new UriIdentifier(location_6)));
		Assert.assertTrue("/LOCATION/7/ should be missing", missing.contains(new UriIdentifier(location_7)));
		Assert.assertTrue("/DATE/11/ should be incomplete", incomplete.containsKey(date_11));
		Assert.assertTrue("/DATE/12/ should be incomplete", incomplete.containsKey(date_12));
		Assert.assertTrue("/DATE/13/ should be incomplete", incomplete.containsKey(date_13));
		Assert.assertTrue("/DATE/14/ should be incomplete", incomplete.containsKey(date_14));
	}

	/**
	 * Reads the same file as handleRefEvents but expects the opposite outcome. Both tests can only
	 * pass if something other than the document differs between the two runs.
	 */
	public void handleRefUncompleteEvents() throws Exception
	{
		Object object = unmarshal("/resolution/ref-events.xml", false);
		checkResultRefUncompleteEvents(object);
	}

	public void checkResultRefUncompleteEvents(Object object)
	{
		// Even though resolution fails, the ref list still contains exactly one entry.
		Assert.assertTrue(object instanceof RefNodeList);
		RefNodeList list = (RefNodeList)object;
		Assert.assertEquals(1, list.getNodes().size());
		// Compared by URI rather than against handled, because handled stays empty in this test
		// and handled.get(event_3) would be null.
		Assert.assertEquals(event_3, Uri.get((DataEntry)list.getNodes().get(0)));
	}

	@Test
	public void testSelfReference() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads a document whose root is a single event that refers to itself.
		handleSelfReference();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// Only event_3 is handled, because its single nested reference is the event itself.
		Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		NodeData node = handled.get(event_3);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("3", node.getId());
		Assert.assertEquals(NodeType.EVENT, node.getNodeType());
		// getNodes on a node is a map keyed by TypeInfo. It must hold exactly one entry, the one
		// for type.
		Assert.assertNotNull(node.getNodes());
		Assert.assertEquals(1, node.getNodes().size());
		// instanceof is false for null, so this also fails when the map has no entry for type.
		Assert.assertTrue(node.getNodes().get(type) instanceof NodesInfo);
		NodesInfo nodes = (NodesInfo)node.getNodes().get(type);
		Assert.assertNotNull(nodes);
		// Exactly one nested node, which must be the event itself.
		Assert.assertEquals(1, nodes.getNodes().size());
		Assert.assertEquals(node, nodes.getNodes().get(0));
		// Identity, not only equality: the self-reference must resolve to the very instance being
		// built. A copy with equal fields would pass the assertEquals above but fail here.
		Assert.assertTrue(node == nodes.getNodes().get(0));
	}

	/**
	 * Reads the self-reference document with the pending flag off.
	 */
	public void handleSelfReference() throws Exception
	{
		Object object = unmarshal("/resolution/self-reference.xml", false);
		checkResultSelfReference(object);
	}

	public void checkResultSelfReference(Object object)
	{
		// Here the root is an EventData rather than one of the list types.
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof EventData);
		Assert.assertEquals(handled.get(event_3), object);
	}

	@Test
	public void testCircleA() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads circle-a, where both events of the cycle come in one document.
		handleCircleA();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// 4 = event_2, event_3, date_12 and date_14. checkCircle confirms each of them by key.
		Assert.assertEquals("wrong number of handled nodes", 4, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		checkCircle();
	}

	/**
	 * Reads circle-a in a single pass with the pending flag off.
	 */
	public void handleCircleA() throws Exception
	{
		Object object = unmarshal("/resolution/circle-a.xml", false);
		checkResultCircleA(object);
	}

	public void checkResultCircleA(Object object)
	{
		Assert.assertTrue(object instanceof RefNodeList);
		RefNodeList list = (RefNodeList)object;
		// circle-a holds both events as top-level entries, event_2 before event_3.
		Assert.assertEquals(2, list.getNodes().size());
		Assert.assertEquals(handled.get(event_2), list.getNodes().get(0));
		Assert.assertEquals(handled.get(event_3), list.getNodes().get(1));
	}

	@Test
	public void testCircleB() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads the cycle split across two documents, with a reset between them; see
		// handleCircleB.
		handleCircleB();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// The same four nodes as circle A, although three reads feed the recordings.
		Assert.assertEquals("wrong number of handled nodes", 4, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		checkCircle();
	}

	public void handleCircleB() throws Exception
	{
		// Three slots hold the results of three stagings: circle-b1, circle-b2, then circle-b1
		// again.
		Object[] objects = new Object[3];
		// The order is part of the test. Both files are staged with pending set before the reset,
		// the first file is staged once more after it, and Storage.clear runs only after the last
		// read.
		objects[0] = unmarshal("/resolution/circle-b1.xml", true);
		objects[1] = unmarshal("/resolution/circle-b2.xml", true);
		Storage.reset(true);
		// Reading circle-b1 a second time must yield event_2 again. Because handled is keyed by
		// URI, the repeat replaces the earlier entry, which is why testCircleB still expects
		// exactly 4 handled nodes.
		objects[2] = unmarshal("/resolution/circle-b1.xml", true);
		// clear(true) runs before the result check, so checkResultHandleCircleB sees handled as it
		// stood after the last read.
		Storage.clear(true);
		checkResultHandleCircleB(objects);
	}

	public void checkResultHandleCircleB(Object[] objects)
	{
		// All three reads must return an EventData root: circle-b1 gives event_2, circle-b2 gives
		// event_3.
		Assert.assertNotNull(objects[0]);
		Assert.assertTrue(objects[0] instanceof EventData);
		Assert.assertNotNull(objects[1]);
		Assert.assertTrue(objects[1] instanceof EventData);
		Assert.assertNotNull(objects[2]);
		Assert.assertTrue(objects[2] instanceof EventData);
		// objects[0] and objects[2] must each equal the single event_2 entry. Since the comparison
		// uses equals, the two reads need not return the same instance.
		Assert.assertEquals(handled.get(event_2), objects[0]);
		Assert.assertEquals(handled.get(event_3), objects[1]);
		Assert.assertEquals(handled.get(event_2), objects[2]);
	}

	/**
	 * Verifies a cycle that spans both events. date_12 belongs to event_2 and its node state
	 * points to date_14; date_14 belongs to event_3 and its node state points back to date_12.
	 */
	public void checkCircle()
	{
		NodeData node;
		DateData date;
		NodeStateInfo state;

		// Key checks come first, so a missing node fails with a message that names its URI before
		// the per-node assertions run.
		Assert.assertTrue(event_2 + " was not handled", handled.containsKey(event_2));
		Assert.assertTrue(date_12 + " was not handled", handled.containsKey(date_12));
		Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
		Assert.assertTrue(date_14 + " was not handled", handled.containsKey(date_14));

		node = handled.get(event_2);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("2", node.getId());
		Assert.assertEquals(NodeType.EVENT, node.getNodeType());

		node = handled.get(date_12);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("12", node.getId());
		Assert.assertEquals(NodeType.DATE, node.getNodeType());
		date = (DateData)node;
		Assert.assertEquals(handled.get(event_2), date.getEvent());
		// The node state carries the cross link. Its getNode must equal the date recorded for the
		// other event.
		state = date.getNodeState();
		Assert.assertNotNull(state);
		Assert.assertEquals(handled.get(date_14), state.getNode());

		node = handled.get(event_3);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("3", node.getId());
		Assert.assertEquals(NodeType.EVENT, node.getNodeType());

		// Second half of the cycle: date_14's state must point back at date_12, closing the loop.
		node = handled.get(date_14);
		Assert.assertNotNull(node);
		Assert.assertEquals(source, node.getSource());
		Assert.assertEquals("14", node.getId());
		Assert.assertEquals(NodeType.DATE, node.getNodeType());
		date = (DateData)node;
		Assert.assertEquals(handled.get(event_3), date.getEvent());
		state = date.getNodeState();
		Assert.assertNotNull(state);
		Assert.assertEquals(handled.get(date_12), state.getNode());
	}

	@Test
	public void testResolveCategoryByName() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads an event whose category reference is given by name, with the pending flag off.
		handleResolveCategoryByName();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// Only the event counts as handled; the category it resolves by name does not appear in
		// handled.
		Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		Assert.assertTrue(event_3 + " was not handled", handled.containsKey(event_3));
		EventData event = (EventData)handled.get(event_3);
		Assert.assertNotNull(event);
		Assert.assertNotNull(event.getCategories());
		Assert.assertEquals(1, event.getCategories().size());
		// Categories are iterated rather than indexed, so only the single element is compared, by
		// equals, with category 1 from createCategory.
		Assert.assertEquals(category, event.getCategories().iterator().next());
	}

	/**
	 * Reads the category-by-name document.
	 */
	public void handleResolveCategoryByName() throws Exception
	{
		Object object = unmarshal("/resolution/category-by-name.xml", false);
		checkResultResolveCategoryByName(object);
	}

	public void checkResultResolveCategoryByName(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof EventData);
		// The returned event is identified by its Uri, not by comparing it with the entry in
		// handled.
		Assert.assertEquals("unexpected result", event_3, Uri.get((EventData)object));
	}

	@Test
	public void testResolveCityByNameAndCountry() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads a location whose city is named together with its country.
		handleResolveCityByNameAndCountry();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// Only location_1 is handled; the city found by name and country is not recorded as a
		// handled node.
		Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		Assert.assertTrue(location_1 + " was not handled", handled.containsKey(location_1));
		LocationData location = (LocationData)handled.get(location_1);
		Assert.assertNotNull(location);
		Assert.assertNotNull(location.getCity());
		// The expected city equals createCity, the same values that setUpDefaults stores as the
		// CITY default.
		Assert.assertEquals(city, location.getCity());
	}

	/**
	 * Reads the city-by-name document.
	 */
	public void handleResolveCityByNameAndCountry() throws Exception
	{
		Object object = unmarshal("/resolution/city-by-name.xml", false);
		checkResultResolveCityByNameAndCountry(object);
	}

	public void checkResultResolveCityByNameAndCountry(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof LocationData);
		// The returned root must be the location identified as location_1.
		Assert.assertEquals("unexpected result", location_1, Uri.get((LocationData)object));
	}

	@Test
	public void testResolveMediaByUri() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads a custom node that refers to a media node by URI.
		handleResolveMediaByUri();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 0, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		// Only custom_1 is handled; the media resolved by URI is not counted.
		Assert.assertEquals("wrong number of handled nodes", 1, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 0, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 0, incomplete.size());
		Assert.assertTrue(custom_1 + " was not handled", handled.containsKey(custom_1));
		CustomData custom = (CustomData)handled.get(custom_1);
		Assert.assertNotNull(custom);
		Assert.assertNotNull(custom.getMedia());
		Assert.assertEquals(1, custom.getMedia().size());
		// The single media must equal createMedia: id 1 with the URI set there.
		Assert.assertEquals(media, custom.getMedia().iterator().next());
	}

	/**
	 * Reads the media-by-URI document.
	 */
	public void handleResolveMediaByUri() throws Exception
	{
		Object object = unmarshal("/resolution/media-by-uri.xml", false);
		checkResultResolveMediaByUri(object);
	}

	public void checkResultResolveMediaByUri(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof CustomData);
		// The returned root must be the custom node identified as custom_1.
		Assert.assertEquals("unexpected result", custom_1, Uri.get((CustomData)object));
	}

	@Test
	public void testIncompleteFeatureMissing() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads an event that names a feature which does not resolve.
		handleIncompleteFeatureMissing();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		// Each incomplete test expects the same pattern: 2 errors, exactly 1 missing identifier
		// and 1 incomplete node, with nothing handled.
		Assert.assertEquals("wrong number of errors", 2, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 1, incomplete.size());
		// The unresolved feature is recorded by name in missing.
		Assert.assertTrue("feature MISSING should be missing!", missing.contains(new FeatureIdentifier("MISSING")));
		Assert.assertTrue(event_3 + " should be incomplete!", incomplete.containsKey(event_3));
		// The same identifier appears both in the shared missing set and in event_3's own set of
		// unresolved references.
		Assert.assertEquals("wrong number of missing references", 1, incomplete.get(event_3).size());
		Assert.assertTrue("feature MISSING should be a missing references", incomplete.get(event_3).contains(new FeatureIdentifier("MISSING")));
	}

	public void handleIncompleteFeatureMissing() throws Exception
	{
		Object object = unmarshal("/resolution/feature-missing.xml", false);
		checkResultIncompleteFeatureMissing(object);
	}

	public void checkResultIncompleteFeatureMissing(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof EventData);
		// Even when incomplete, the document still yields the event as its root.
		Assert.assertEquals("unexpected result", event_3, Uri.get((EventData)object));
	}

	@Test
	public void testIncompleteTypeMissing() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads an event whose type does not resolve.
		handleIncompleteTypeMissing();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		// Errors stay at 2 whether event_3 lacks one reference, as in the feature test, or two, as
		// here. The error count is therefore not one per missing reference.
		Assert.assertEquals("wrong number of errors", 2, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
		// missing holds only the type, not event_3's own URI, so the self-entry in the incomplete
		// set does not add to missing.
		Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 1, incomplete.size());
		Assert.assertTrue("type MISSING should be missing!", missing.contains(new TypeIdentifier("MISSING")));
		Assert.assertTrue(event_3 + " should be incomplete!", incomplete.containsKey(event_3));
		// Two missing references: the unknown type, and event_3's own URI. The node lists itself
		// among the references it could not complete.
		Assert.assertEquals("wrong number of missing references", 2, incomplete.get(event_3).size());
		Assert.assertTrue(event_3 + " should be a missing references", incomplete.get(event_3).contains(new UriIdentifier(event_3)));
		Assert.assertTrue("type MISSING should be a missing references", incomplete.get(event_3).contains(new TypeIdentifier("MISSING")));
	}

	public void handleIncompleteTypeMissing() throws Exception
	{
		// Reads the type-missing document.
		Object object = unmarshal("/resolution/type-missing.xml", false);
		checkResultIncompleteTypeMissing(object);
	}

	public void checkResultIncompleteTypeMissing(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof EventData);
		Assert.assertEquals("unexpected result", event_3, Uri.get((EventData)object));
	}

	@Test
	public void testIncompleteCategoryByNameMissing() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads an event whose category is given by a name that does not resolve.
		handleIncompleteCategoryByNameMissing();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 2, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 1, incomplete.size());
		// The missing category is identified by node type and name only, with no id.
		Assert.assertTrue("category with name MISSING should be missing!", missing.contains(new NamedNodeIdentifier(NodeType.CATEGORY, "MISSING")));
		Assert.assertTrue(event_3 + " should be incomplete!", incomplete.containsKey(event_3));
		Assert.assertEquals("wrong number of missing references", 1, incomplete.get(event_3).size());
		Assert.assertTrue("category with name MISSING should be a missing references", incomplete.get(event_3).contains(new NamedNodeIdentifier(NodeType.CATEGORY, "MISSING")));
	}

	public void handleIncompleteCategoryByNameMissing() throws Exception
	{
		// Reads the category-missing document.
		Object object = unmarshal("/resolution/category-missing.xml", false);
		checkResultIncompleteCategoryByNameMissing(object);
	}

	public void checkResultIncompleteCategoryByNameMissing(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof EventData);
		Assert.assertEquals("unexpected result", event_3, Uri.get((EventData)object));
	}

	@Test
	public void testIncompleteCityByNameAndCountryMissing() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads a location whose city is given by name and country but does not resolve.
		handleIncompleteCityByNameAndCountryMissing();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 2, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 1, incomplete.size());
		// The lookup key includes the country by URI (country_1), so an unresolved city is
		// reported per name and country, not by name alone.
		Assert.assertTrue("city with name MISSING and country Deutschland should be missing!", missing.contains(new LocalizedNamedNodeIdentifier(NodeType.CITY, country_1, "MISSING")));
		// The incomplete node is location_1, the same location the successful city test resolves.
		Assert.assertTrue(location_1 + " should be incomplete!", incomplete.containsKey(location_1));
		Assert.assertEquals("wrong number of missing references", 1, incomplete.get(location_1).size());
		Assert.assertTrue("city with name MISSING and country Deutschland should be a missing references", incomplete.get(location_1).contains(new LocalizedNamedNodeIdentifier(NodeType.CITY, country_1, "MISSING")));
	}

	public void handleIncompleteCityByNameAndCountryMissing() throws Exception
	{
		// Reads the city-missing document.
		Object object = unmarshal("/resolution/city-missing.xml", false);
		checkResultIncompleteCityByNameAndCountryMissing(object);
	}

	public void checkResultIncompleteCityByNameAndCountryMissing(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof LocationData);
		Assert.assertEquals("unexpected result", location_1, Uri.get((LocationData)object));
	}

	@Test
	public void testIncompleteMediaByUriMissing() throws Exception
	{
		LOG.info("<-- start of test-case");
		// Reads a custom node whose media URI does not resolve.
		handleIncompleteMediaByUriMissing();
		missing.forEach(identifier -> LOG.debug("missing: {}", identifier));
		incomplete.entrySet().forEach(e -> LOG.debug("incomplete: {}", e.getKey()));
		errors.forEach(message -> LOG.debug("error: {}", message));
		warnings.forEach(message -> LOG.debug("warning: {}", message));
		info.forEach(message -> LOG.debug("info: {}", message));
		handled.entrySet().forEach(e -> LOG.debug("handled: {}", e.getKey()));
		Assert.assertEquals("wrong number of errors", 2, errors.size());
		Assert.assertEquals("wrong number of warnings", 0, warnings.size());
		Assert.assertEquals("wrong number of info", 0, info.size());
		Assert.assertEquals("wrong number of handled nodes", 0, handled.size());
		Assert.assertEquals("wrong number of missing nodes", 1, missing.size());
		Assert.assertEquals("wrong number of incomplete nodes", 1, incomplete.size());
		// The media lookup is keyed by node type and URI. The URI here differs from the one
		// createMedia sets, so it cannot match the default media.
		Assert.assertTrue("media with URI http://missing.com should be missing!", missing.contains(new NodeWithUriIdentifier(NodeType.MEDIA, new URI("http://missing.com"))));
		// The node left incomplete is custom_1, with exactly one unresolved reference: the media.
		Assert.assertTrue(custom_1 + " should be incomplete!", incomplete.containsKey(custom_1));
		Assert.assertEquals("wrong number of missing references", 1, incomplete.get(custom_1).size());
		Assert.assertTrue("media with URI http://missing.com should be a missing references", incomplete.get(custom_1).contains(new NodeWithUriIdentifier(NodeType.MEDIA, new URI("http://missing.com"))));
	}

	public void handleIncompleteMediaByUriMissing() throws Exception
	{
		// Reads the media-missing document.
		Object object = unmarshal("/resolution/media-missing.xml", false);
		checkResultIncompleteMediaByUriMissing(object);
	}

	public void checkResultIncompleteMediaByUriMissing(Object object)
	{
		Assert.assertNotNull(object);
		Assert.assertTrue(object instanceof CustomData);
		Assert.assertEquals("unexpected result", custom_1, Uri.get((CustomData)object));
	}


	/**
	 * The pending flag is passed through unchanged. Only circle-b stages with it set; all other
	 * tests pass false.
	 */
	public Object unmarshal(String path, boolean pending) throws Exception
	{
		LOG.debug("<-- unmarshalling {}", path);
		// stage takes the source factory, a null second argument and the pending flag. Its result
		// is the unmarshalled root, which each checkResult method type-tests before casting.
		return this.marshaller.stage(createSourceFactory(path), null, pending);
	}

	/**
	 * A new XML reader is created on every call, so no parser state carries over between files.
	 */
	public SourceFactory createSourceFactory(String path) throws Exception
	{
		// XMLReaderFactory picks the SAX driver from system configuration or the platform default.
		// TestData.get supplies the input for the given resource path, and the third argument is
		// passed to SourceFactory.create unchanged.
		return SourceFactory.create(
				XMLReaderFactory.createXMLReader(),
				new StreamSource(TestData.get(path)),
				8192);
	}


	/**
	 * Filled from BaseConfig.marshaller. Unlike source, this field is package-private.
	 */
	@Autowired
	ApiJaxb2Marshaller marshaller;


	/**
	 * Resets every recording after each test so the counts asserted by the next test start at
	 * zero.
	 */
	@After
	public void clearRecordings()
	{
		// Must cover all six recordings; any left out would leak entries into the next test's size
		// assertions.
		handled.clear();
		// JUnit calls @After methods even when the test or its assertions fail, so a failed test
		// cannot leave entries for the next one. The defaults map is not cleared here, because
		// setUp replaces it.
		missing.clear();
		incomplete.clear();
		errors.clear();
		warnings.clear();
		info.clear();
	}


	/**
	 * Shared beans for the subclasses' test contexts.
	 */
	@Configuration
	public static class BaseConfig
	{
		/**
		 * Injected into the source field by type, so a test context with a second URI bean would
		 * make that injection ambiguous.
		 */
		@Bean
		public URI source() throws URISyntaxException
		{
			// The source URI every resolved node must carry.
			return new URI("http://references-resolution");
		}

		/**
		 * Spring beans are singletons by default, so all tests in one context share this
		 * marshaller instance.
		 */
		@Bean
		public ApiJaxb2Marshaller marshaller()
		{
			// The three packages match the three root formats the tests read: detached, ref and
			// flat lists. Each is paired with its own schema.
			ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
			marshaller.setPackagesToScan(
					"de.renlavex.yourshouter.api.model.detached",
					"de.renlavex.yourshouter.api.model.ref",
					"de.renlavex.yourshouter.api.model.flat");
			marshaller.setSchemas(
					new ClassPathResource("/detached.xsd"),
					new ClassPathResource("/ref.xsd"),
					new ClassPathResource("/flat.xsd"));
			return marshaller;
		}
	}
}
