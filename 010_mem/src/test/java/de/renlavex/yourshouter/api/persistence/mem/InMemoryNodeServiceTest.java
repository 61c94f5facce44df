/*
 * Runs the inherited node service tests against the in-memory store, using the nested
 * configuration Spring finds by default. Before each test a static model factory is installed.
 * Several getter tests are overridden with log-only bodies, and the store is cleared after each
 * test.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.NodeServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class InMemoryNodeServiceTest extends NodeServiceTest
{
	/**
	 * Used only by the log-only overrides to note that a check is not implemented.
	 */
	private final static Logger LOG =
			LoggerFactory.getLogger(InMemoryNodeServiceTest.class);


	@Autowired
	InMemoryNodeService nodes;


	/**
	 * Each of these overrides only logs, so where the base class defines a test of the same name,
	 * the in-memory run makes no assertion for that getter.
	 */
	public void testGetCategories() { LOG.info("Not implemented"); }

	public void testGetCountries() { LOG.info("Not implemented"); }

	public void testGetStates() { LOG.info("Not implemented"); }

	public void testGetCities() { LOG.info("Not implemented"); }

	public void testGetDistricts() { LOG.info("Not implemented"); }

	public void testGetRegions() { LOG.info("Not implemented"); }

	public void testGetGroups() { LOG.info("Not implemented"); }

	public void testGetExhibitions() { LOG.info("Not implemented"); }

	public void testGetLocations() { LOG.info("Not implemented"); }

	public void testGetEvents() { LOG.info("Not implemented"); }

	public void testGetDates() { LOG.info("Not implemented"); }


	@Configuration
	@Import(NodeServiceTest.NodeServiceTestConfig.class)
	public static class InMemoryNodeServiceTestConfig
	{
		@Bean
		public InMemoryNodeService nodes()
		{
			return new InMemoryNodeService();
		}

		@Bean
		public NodeRepository nodeRepository(InMemoryNodeService nodes)
		{
			return nodes;
		}

		@Bean
		public NodeService nodeService(InMemoryNodeService nodes)
		{
			return nodes;
		}
	}


	@Before
	public void setUpFactory()
	{
		// Factory.factory is a static field, so this assignment affects the whole JVM and stays in
		// place after the test. Setting it before each test gives every test a fresh
		// DefaultModelFactory.
		de.renlavex.yourshouter.api.storage.Factory.factory =
				new DefaultModelFactory();
	}


	/**
	 * Clears the store that the cached context reuses between methods.
	 */
	@After
	public void clearRepository()
	{
		nodes.clear();
	}
}
