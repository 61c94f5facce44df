package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentMiscTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = InMemoryMiscTest.InMemoryMiscTestConfig.class )
public class InMemoryMiscTest extends PersistentMiscTest
{
	@Autowired
	InMemoryNodeService nodes;


	/**
	 * Adds in-memory storage beans to the imported misc test setup.
	 */
	@Configuration
	@Import(PersistentMiscTest.PersistentMiscTestConfig.class)
	static public class InMemoryMiscTestConfig
	{
		@Bean
		public InMemoryNodeService nodes()
		{
			return new InMemoryNodeService();
		}

		/**
		 * The same InMemoryNodeService is returned as repository and service, so both share one
		 * store.
		 */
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


	/**
	 * A place's parent location given by name in the detached model resolves by name.
	 */
	@Test
	public void testParentPlaceByName()
	{
		load("/misc/parent-by-name.xml", 2);

		PlaceData place = (PlaceData) get(Uri.parse("http://misc.test:666/PLACE/1/"));
		assertNotNull("parent place by name was lost", place.getLocation());
		assertEquals(Uri.parse("http://misc.test:666/LOCATION/1/"), place.getLocation().getUri());
		assertEquals("wrong number of missing references", 0, result.missing.size());
	}


	/**
	 * The context, and this store with it, outlives a single test, so it is emptied after each
	 * one.
	 */
	@After
	public void clearRepositories()
	{
		nodes.clear();
	}
}
