/*
 * Runs the inherited circle tests against the in-memory store. The named configuration imports the
 * base circle beans and adds one InMemoryNodeService, which the bean methods hand out as both
 * NodeRepository and NodeService, so reads and writes in a test reach the same instance.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentCircleTest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = InMemoryCircleTest.InMemoryCircleTestConfig.class )
public class InMemoryCircleTest extends PersistentCircleTest
{
	@Autowired
	InMemoryNodeService nodes;


	@Configuration
	@Import(PersistentCircleTest.PersistentCircleTestConfig.class)
	static public class InMemoryCircleTestConfig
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


	/**
	 * Runs after every test because the cached Spring context keeps the same store alive between
	 * methods.
	 */
	@After
	public void clearRepository()
	{
		nodes.clear();
	}
}
