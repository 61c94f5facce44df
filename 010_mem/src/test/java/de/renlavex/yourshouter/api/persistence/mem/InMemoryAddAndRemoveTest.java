/*
 * Runs the inherited add-and-remove tests against the in-memory store. The nested configuration,
 * picked up by the bare ContextConfiguration, imports the base beans and registers one
 * InMemoryNodeService for both repository and service roles, plus the in-memory handler factory.
 * Each test ends by clearing that store.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.AddAndRemoveTest;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class InMemoryAddAndRemoveTest extends AddAndRemoveTest
{
	@Autowired
	InMemoryNodeService nodes;


	@Configuration
	@Import(AddAndRemoveTest.AddAndRemoveTestConfig.class)
	public static class InMemoryAddAndRemoveTestConfig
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

		@Bean
		public PersistenceHandlerFactory persistenceHandlerFactory()
		{
			return InMemoryPersistenceHandler.FACTORY;
		}
	}


	/**
	 * Spring reuses the cached context and its singleton store across test methods, so clearing
	 * here keeps nodes from one test out of the next.
	 */
	@After
	public void clearRepository()
	{
		nodes.clear();
	}
}
