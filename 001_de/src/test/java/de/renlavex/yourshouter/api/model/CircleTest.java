/*
 * Checks that fifteen XML resources in three layouts, detached, ref and flat with five each,
 * unmarshal into nodes that all match the same expected data. The nested configuration wires a
 * handler that stores each node into the static nodes map and a repository that reads from it, so
 * checkData inspects exactly what unmarshalling stored. setUp registers the feature and types from
 * data in config inside a short-lived stage; each test then unmarshals one resource inside its own
 * stage, checks the top-level count for its layout, asserts that errorLogger recorded nothing and
 * compares each stored node. tearDown and clearErrorLogger empty the shared state after every
 * test.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.stream.StreamSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes=CircleTest.CircleTestConfig.class)
public class CircleTest extends DeserializationTest
{
	private final static Logger LOG = LoggerFactory.getLogger(CircleTest.class);


	@Configuration
	public static class CircleTestConfig
	{
		/**
		 * Static and final, so the handler and repository share one map across all tests; it is
		 * never replaced, so tearDown has to clear it or nodes from one resource would still be
		 * found while checking the next.
		 */
		public static final Map<Uri, NodeData> nodes = new HashMap<Uri, NodeData>();

		@Bean
		public ApiJaxb2Marshaller marshaller() throws Exception
		{
	    	ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
			marshaller.setPackagesToScan(new String[]{"de.renlavex.yourshouter.api.model.detached","de.renlavex.yourshouter.api.model.flat","de.renlavex.yourshouter.api.model.ref"});
			marshaller.setSchemas(new Resource[] { new ClassPathResource("/detached.xsd"), new ClassPathResource("/flat.xsd"), new ClassPathResource("/ref.xsd") });
			marshaller.setReadAheadLimit(16384);
			return marshaller;
		}

		@Bean
		public StorageHandler handler()
		{
			// No duplicate check: a second node with the same Uri replaces the first without
			// failing.
			return n ->
			{
				Uri uri = n.getUri();
				nodes.put(uri, n);
			};
		}

		@Bean
		public Storage.NodeRepository nodeRepository()
		{
			return uri -> nodes.get(uri);
		}

		@Bean
		public URI source()
		{
			return URI.create("http://test-data");
		}

		/**
		 * The URI parameter is filled from the source bean below it.
		 */
		@Bean
		public TestConfiguration config(URI source)
		{
			return new ModelTestConfiguration(source, null);
		}

		@Bean
		public RecordingErrorHandler errorLogger()
		{
			// A single instance lives in the context that Spring caches across the test methods,
			// so recorded problems would pile up without clearErrorLogger.
			return new RecordingErrorHandler();
		}
	}

	@Autowired public ApiJaxb2Marshaller marshaller;
	@Autowired public RecordingErrorHandler errorLogger;
	@Autowired public StorageHandler nodeHandler;
	@Autowired public TestConfiguration config;
	@Autowired public Storage.NodeRepository nodeRepository;

	@Test
	public void testDetached1()
	{
		LOG.info("<-- start of test-case");
		checkDetached(unmarshal("/circles/detached-1.xml"));
	}

	@Test
	public void testDetached2()
	{
		LOG.info("<-- start of test-case");
		checkDetached(unmarshal("/circles/detached-2.xml"));
	}

	@Test
	public void testDetached3()
	{
		LOG.info("<-- start of test-case");
		checkDetached(unmarshal("/circles/detached-3.xml"));
	}

	@Test
	public void testDetached4()
	{
		LOG.info("<-- start of test-case");
		checkDetached(unmarshal("/circles/detached-4.xml"));
	}

	@Test
	public void testDetached5()
	{
		LOG.info("<-- start of test-case");
		checkDetached(unmarshal("/circles/detached-5.xml"));
	}

	@Test
	public void testRef1()
	{
		LOG.info("<-- start of test-case");
		checkRef(unmarshal("/circles/ref-1.xml"));
	}

	@Test
	public void testRef2()
	{
		LOG.info("<-- start of test-case");
		checkRef(unmarshal("/circles/ref-2.xml"));
	}

	@Test
	public void testRef3()
	{
		LOG.info("<-- start of test-case");
		checkRef(unmarshal("/circles/ref-3.xml"));
	}

	@Test
	public void testRef4()
	{
		LOG.info("<-- start of test-case");
		checkRef(unmarshal("/circles/ref-4.xml"));
	}

	@Test
	public void testRef5()
	{
		LOG.info("<-- start of test-case");
		checkRef(unmarshal("/circles/ref-5.xml"));
	}

	@Test
	public void testFlat1()
	{
		LOG.info("<-- start of test-case");
		checkFlat(unmarshal("/circles/flat-1.xml"));
	}

	@Test
	public void testFlat2()
	{
		LOG.info("<-- start of test-case");
		checkFlat(unmarshal("/circles/flat-2.xml"));
	}

	@Test
	public void testFlat3()
	{
		LOG.info("<-- start of test-case");
		checkFlat(unmarshal("/circles/flat-3.xml"));
	}

	@Test
	public void testFlat4()
	{
		LOG.info("<-- start of test-case");
		checkFlat(unmarshal("/circles/flat-4.xml"));
	}

	@Test
	public void testFlat5()
	{
		LOG.info("<-- start of test-case");
		checkFlat(unmarshal("/circles/flat-5.xml"));
	}

	/**
	 * Detached resources must yield 22 top-level nodes, ref 19 and flat 12; all three layouts then
	 * pass the same result and data checks.
	 */
	public void checkDetached(List<NodeData> list)
	{
		assertEquals("wrong number of top-level-nodes", 22, list.size());
		checkResult();
		checkData();
	}

	public void checkRef(List<NodeData> list)
	{
		assertEquals("wrong number of top-level-nodes", 19, list.size());
		checkResult();
		checkData();
	}

	public void checkFlat(List<NodeData> list)
	{
		assertEquals("wrong number of top-level-nodes", 12, list.size());
		checkResult();
		checkData();
	}

	/**
	 * Every problem list recorded by errorLogger must be empty; one entry in missing fails the
	 * first assertion with expected 0, actual 1.
	 */
	public void checkResult()
	{
		assertEquals("wrong number of missing elements", 0, errorLogger.missing.size());
		assertEquals("wrong number of incomplete nodes", 0, errorLogger.incomplete.size());
		assertEquals("wrong number of error-messages", 0, errorLogger.errors.size());
		assertEquals("wrong number of warning-messages", 0, errorLogger.warnings.size());
		assertEquals("wrong number of info-messages", 0, errorLogger.info.size());
	}

	/**
	 * Looks each expected node up by Uri in the repository, that is in CircleTestConfig.nodes;
	 * party is only checked for presence, every other node goes to its compare method.
	 */
	public void checkData()
	{
		compareCategory(nodeRepository.get(data.concerts.getUri()));
		assertNotNull(nodeRepository.get(data.party.getUri()));
		compareCountry(nodeRepository.get(data.country.getUri()));
		compareState(nodeRepository.get(data.state.getUri()));
		compareCity(nodeRepository.get(data.city.getUri()));
		compareDistrict(nodeRepository.get(data.district.getUri()));
		compareRegion(nodeRepository.get(data.region.getUri()));
		compareCustom(nodeRepository.get(data.custom.getUri()));
		compareMedia(nodeRepository.get(data.media.getUri()));
		comparePerson(nodeRepository.get(data.person.getUri()));
		compareOrganization(nodeRepository.get(data.organization.getUri()));
		compareGroup(nodeRepository.get(data.group.getUri()));
		compareSpecial(nodeRepository.get(data.special.getUri()));
		compareExhibition(nodeRepository.get(data.exhibition.getUri()));
		comparePlace(nodeRepository.get(data.place.getUri()));
		compareVenue(nodeRepository.get(data.venue.getUri()));
		compareLocation(nodeRepository.get(data.location.getUri()));
		compareSubunit(nodeRepository.get(data.subunit.getUri()));
		compareDateWithPlace(nodeRepository.get(data.dateWithPlace.getUri()));
		compareDateWithVenue(nodeRepository.get(data.dateWithVenue.getUri()));
		compareDateWithLocation(nodeRepository.get(data.dateWithLocation.getUri()));
		compareEvent(nodeRepository.get(data.event.getUri()));
	}

	/**
	 * The stage is opened without a NodeService and with errorLogger as error handler, which
	 * checkResult inspects later; the node list is taken before finally closes the stage.
	 */
	public List<NodeData> unmarshal(String path)
	{
		InputStream is = CircleTest.class.getResourceAsStream(path);
		StreamSource source = new StreamSource(is);
		Storage.openStage(nodeRepository, null, config, nodeHandler, null, errorLogger);
		try
		{
			Object result = marshaller.unmarshal(source);
			// Logged before the type assertion, so recorded problems show even when the result
			// type is wrong.
			errorLogger.log();
			assertTrue("unexpected result-type", result instanceof NodeList);
			NodeList list = (NodeList)result;
			return list.getNodes();
		}
		finally
		{
			Storage.closeStage();
		}
	}

	@After
	public void clearErrorLogger()
	{
		errorLogger.clear();
	}

	/**
	 * Hands DeserializationTest the expected TestData, built over a base URI and the default model
	 * factory.
	 */
	public CircleTest()
	{
		super(new TestData(URI.create("http://test-data/"), new DefaultModelFactory()));
	}

	@Override
	@Before
	public void setUp()
	{
		// The registrations below run inside their own stage, closed before the test's unmarshal
		// opens another one.
		Storage.openStage(nodeRepository, null, config, nodeHandler, null, null);
		config.putFeature(data.feature);
		config.putType(data.type);
		config.putType(data.singer);
		config.putType(data.around);
		config.putType(data.type_sold_out);
		config.putType(data.currency);
		config.putType(data.type_link);
		config.putType(data.type_number);
		config.putType(data.type_email);
		Storage.closeStage();
	}

	@Override
	@After
	public void tearDown()
	{
		// Both the static map and config outlive a single test method, so clearing them lets the
		// next setUp start from an empty map and fresh registrations.
		CircleTestConfig.nodes.clear();
		config.clear();
	}
}
