/*
 * Runs the inherited incomplete-data tests against the in-memory store, wiring it in through a
 * nested configuration that imports the base test beans.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentIncompleteTest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = InMemoryIncompleteTest.InMemoryIncompleteTestConfig.class )
public class InMemoryIncompleteTest extends PersistentIncompleteTest
{
	@Autowired
	InMemoryNodeService nodes;


	@Configuration
	@Import(PersistentIncompleteTest.PersistentIncompleteTestConfig.class)
	static public class InMemoryIncompleteTestConfig
	{
		@Bean
		public InMemoryNodeService nodes()
		{
			// This is the only bean of the concrete type, and the two methods below take it as a
			// parameter, so Spring injects this one singleton and both interfaces resolve to a
			// single store.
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


	/**
	 * Resets the store after each test, because the Spring context and its store outlive
	 * individual test methods.
	 */
	@After
	public void clearRepository()
	{
		nodes.clear();
	}
}
