/*
 * Spring-run JUnit tests that feed XML fixture files through the inherited load helper and then
 * read the resulting nodes back from the JPA repository by URI. The nested configuration supplies
 * a base URI, a StorageHandler that passes each node to the repository, and a Hibernate-backed JPA
 * stack over a DataSource built from application.properties. Each test is @Transactional, so
 * Spring's test support rolls back what it stored and tests do not see one another's data. The
 * assertions pin down versioning: loading identical content again keeps the stored version, while
 * an update fixture raises it.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.BaseTest;
import de.renlavex.yourshouter.api.model.BaseTest.BaseTestConfig;
import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.net.URI;
import java.net.URISyntaxException;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
public class ApiOperationsTest extends BaseTest
{
	/**
	 * Used only to log a marker at the start of each test case.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ApiOperationsTest.class);
	
	/**
	 * Injected by Spring and used only by countNodes; the tests themselves read through the
	 * inherited nodeRepository.
	 */
	@Autowired public NodeService nodeService;
	
	
	/**
	 * Loads each fixture twice and checks that the second load finds the same type, id and
	 * version, so reloading unchanged data must not create a new version. Fixtures are loaded in
	 * the order country, city, location, categories, custom, the same order updateCustom uses for
	 * its setup.
	 */
	@Test
	@Transactional
	public void testStore()
	{
		LOG.info("<-- start of test-case");

		load("/api/COUNTRY_1.xml");
		// Each lookup URI is the base URI returned by source() followed by node type and id, here
		// COUNTRY/1/.
		NodeData node = nodeRepository.get(Uri.parse("http://api.operations.test/COUNTRY/1/"));
		assertNotNull(node);
		assertEquals(NodeType.COUNTRY, node.getNodeType());
		assertEquals("1", node.getId());
		// These fixtures store a node without a version, so a first load leaves it null.
		assertNull(node.getVersion());
		// Second load of identical content; the assertions below expect the node to be unchanged
		// and its version still null.
		load("/api/COUNTRY_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/COUNTRY/1/"));
		assertNotNull(node);
		assertEquals(NodeType.COUNTRY, node.getNodeType());
		assertEquals("1", node.getId());
		assertNull(node.getVersion());

		load("/api/CITY_2.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CITY/2/"));
		assertNotNull(node);
		assertEquals(NodeType.CITY, node.getNodeType());
		assertEquals("2", node.getId());
		assertNull(node.getVersion());
		load("/api/CITY_2.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CITY/2/"));
		assertNotNull(node);
		assertEquals(NodeType.CITY, node.getNodeType());
		assertEquals("2", node.getId());
		assertNull(node.getVersion());

		load("/api/LOCATION_518128694864784.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/LOCATION/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.LOCATION, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertNull(node.getVersion());
		load("/api/LOCATION_518128694864784.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/LOCATION/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.LOCATION, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertNull(node.getVersion());

		load("/api/CATEGORY_186982054657561.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/186982054657561/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("186982054657561", node.getId());
		assertNull(node.getVersion());
		load("/api/CATEGORY_186982054657561.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/186982054657561/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("186982054657561", node.getId());
		assertNull(node.getVersion());

		load("/api/CATEGORY_1874409019452971.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/1874409019452971/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("1874409019452971", node.getId());
		assertNull(node.getVersion());
		load("/api/CATEGORY_1874409019452971.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/1874409019452971/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("1874409019452971", node.getId());
		assertNull(node.getVersion());

		load("/api/CATEGORY_244600818962350.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/244600818962350/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("244600818962350", node.getId());
		assertNull(node.getVersion());
		load("/api/CATEGORY_244600818962350.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/244600818962350/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("244600818962350", node.getId());
		assertNull(node.getVersion());

		load("/api/CUSTOM_518128694864784.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CUSTOM/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.CUSTOM, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		// Unlike the other fixtures, the CUSTOM node already has version 5 after its first load,
		// and the repeated load keeps it at 5.
		assertEquals(new Integer(5), node.getVersion());
		load("/api/CUSTOM_518128694864784.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CUSTOM/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.CUSTOM, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(5), node.getVersion());
	}
	
	/**
	 * Traces one category's version: null after the initial load, 1 after update_1, still 1 when
	 * update_1 is loaded again, then 2 after update_2.
	 */
	@Test
	@Transactional
	public void updateCategory()
	{
		LOG.info("<-- start of test-case");

		load("/api/CATEGORY_244600818962350.xml");
		NodeData node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/244600818962350/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("244600818962350", node.getId());
		assertNull(node.getVersion());
		load("/api/CATEGORY_244600818962350_update_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/244600818962350/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("244600818962350", node.getId());
		assertEquals(new Integer(1), node.getVersion());
		// Reloading an update that is already stored must not raise the version a second time.
		load("/api/CATEGORY_244600818962350_update_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/244600818962350/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("244600818962350", node.getId());
		assertEquals(new Integer(1), node.getVersion());
		load("/api/CATEGORY_244600818962350_update_2.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CATEGORY/244600818962350/"));
		assertNotNull(node);
		assertEquals(NodeType.CATEGORY, node.getNodeType());
		assertEquals("244600818962350", node.getId());
		assertEquals(new Integer(2), node.getVersion());
	}
	
	/**
	 * Same version trace as updateCategory (null, 1, 1, 2) for a location; the country and city
	 * fixtures are loaded first, as in testStore.
	 */
	@Test
	@Transactional
	public void updateLocation()
	{
		LOG.info("<-- start of test-case");

		load("/api/COUNTRY_1.xml");
		load("/api/CITY_2.xml");
		load("/api/LOCATION_518128694864784.xml");
		NodeData node = nodeRepository.get(Uri.parse("http://api.operations.test/LOCATION/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.LOCATION, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertNull(node.getVersion());
		load("/api/LOCATION_518128694864784_update_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/LOCATION/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.LOCATION, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(1), node.getVersion());
		load("/api/LOCATION_518128694864784_update_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/LOCATION/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.LOCATION, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(1), node.getVersion());
		load("/api/LOCATION_518128694864784_update_2.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/LOCATION/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.LOCATION, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(2), node.getVersion());
	}
	
	/**
	 * Loads every fixture from testStore before the custom node, then follows its version 5, 8, 8,
	 * 12. The steps are +3 and then +4 rather than +1 as for categories and locations, and a
	 * repeated update_1 leaves the version at 8.
	 */
	@Test
	@Transactional
	public void updateCustom()
	{
		LOG.info("<-- start of test-case");

		load("/api/COUNTRY_1.xml");
		load("/api/CITY_2.xml");
		load("/api/LOCATION_518128694864784.xml");
		load("/api/CATEGORY_186982054657561.xml");
		load("/api/CATEGORY_1874409019452971.xml");
		load("/api/CATEGORY_244600818962350.xml");
		load("/api/CUSTOM_518128694864784.xml");
		NodeData node = nodeRepository.get(Uri.parse("http://api.operations.test/CUSTOM/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.CUSTOM, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(5), node.getVersion());
		load("/api/CUSTOM_518128694864784_update_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CUSTOM/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.CUSTOM, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(8), node.getVersion());
		load("/api/CUSTOM_518128694864784_update_1.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CUSTOM/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.CUSTOM, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(8), node.getVersion());
		load("/api/CUSTOM_518128694864784_update_2.xml");
		node = nodeRepository.get(Uri.parse("http://api.operations.test/CUSTOM/518128694864784/"));
		assertNotNull(node);
		assertEquals(NodeType.CUSTOM, node.getNodeType());
		assertEquals("518128694864784", node.getId());
		assertEquals(new Integer(12), node.getVersion());
	}
	
	/**
	 * Loads a fixture holding an event and its generator, then checks that the stored event refers
	 * to the generator by id. The cast to EventData throws ClassCastException if the repository
	 * returns another NodeData type for the EVENT URI.
	 */
	@Test
	@Transactional
	public void loadEventWithGenerator()
	{
		LOG.info("<-- start of test-case");

		load("/api/with-generator.xml", 2);
		NodeData node = nodeRepository.get(Uri.parse("http://api.operations.test/EVENT/1382.1282615428/"));
		assertNotNull(node);
		assertEquals(node.getId(), "1382.1282615428");
		EventData event = (EventData)node;
		assertNotNull(event.getGenerator());
		assertEquals(event.getGenerator().getId(), "1382.1282615425");
	}

	
	/**
	 * Returns whatever the inherited repository returns for the URI, including null when no node
	 * is stored under it.
	 */
	public NodeData get(Uri uri)
	{
		return nodeRepository.get(uri);

	}

	/**
	 * Counts nodes through the injected JpaNodeService instead of the repository.
	 */
	public long countNodes()
	{
		return nodeService.count();
	}
	
	
	/**
	 * Runs the inherited setup first, then registers two types by name, so both exist before any
	 * test loads a fixture.
	 */
	@Override
	public @Before void setUp()
	{
		super.setUp();

		createType("PHONE");
		createType("Facebook");		
	}
	
	/**
	 * Spring configuration for this test; it imports BaseTestConfig and reads the jdbc.*
	 * properties for the DataSource from application.properties.
	 */
	@Configuration
	@Import(BaseTestConfig.class)
	@PropertySource("classpath:application.properties")
	public static class ApiOperationsTestConfig
	{
		@Bean
		public URI source() throws URISyntaxException
		{
			// Base URI; every URI the tests look up starts with it.
			return new URI("http://api.operations.test/");
		}

		@Bean
		public StorageHandler nodeHandler(NodeRepository nodeRepository)
		{
			// Each node handed to this StorageHandler is written straight to the JPA repository.
			return node -> nodeRepository.store(node);
		}
		
		@Bean
		public LogNotifier notifier()
		{
			return new LogNotifier();
		}
		
		@Bean
		public JpaNodeRepository nodeRepository()
		{
			return new JpaNodeRepository();
		}
		
		@Bean
		public JpaNodeService nodeService()
		{
			return new JpaNodeService();
		}

		@Bean
		public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory)
		{
			// Binds transactions to the entity manager factory, so the @Transactional tests run
			// inside JPA transactions.
			return new JpaTransactionManager(entityManagerFactory);
		}

		@Bean
		public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource)
		{
			// Hibernate acts as the JPA provider, working over the DataSource bean defined below.
			LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
			factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
			factory.setDataSource(dataSource);

			return factory;
		}

		@Bean
		public DataSource dataSource(
				@Value("${jdbc.driver}") String driver,
				@Value("${jdbc.url}") String url,
				@Value("${jdbc.username}") String user,
				@Value("${jdbc.password}") String password)
		{
			// DriverManagerDataSource keeps no pool; it opens a new JDBC connection on every
			// request, using jdbc.url, jdbc.username and jdbc.password.
			DriverManagerDataSource source = new DriverManagerDataSource(url, user, password);
			// The driver class comes from jdbc.driver and is set separately, because the
			// constructor used here takes only url, user and password.
			source.setDriverClassName(driver);
			return source;
		}
	}

	public String buildPath(String name, String variant)
	{
		throw new RuntimeException("Not yet used - not yet implemented...");
	}
}
