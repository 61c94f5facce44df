/*
 * Runs the incomplete-data scenarios inherited from InMemoryIncompleteTest with each handled node
 * stored through a NodeStore. The nested configuration builds on the imported
 * InMemoryIncompleteTestConfig, which must supply the NodeRepository the store writes to, since
 * none is declared here. It adds simple identity and tracking strategies and a logging notifier.
 * The handler bean passes each node to the store and hands back the node carried by the returned
 * status.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryIncompleteTest;
import de.renlavex.yourshouter.api.storage.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeIdentityStrategy;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeTrackingStrategy;

import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(
		classes =
		{
				StorageIncompleteTest.StorageIncompleteTestConfig.class
		})
public class StorageIncompleteTest extends InMemoryIncompleteTest
{
	private final static Logger LOG = LoggerFactory.getLogger(StorageIncompleteTest.class);



	@Configuration
	@Import({InMemoryIncompleteTestConfig.class})
	public static class StorageIncompleteTestConfig
	{
		@Bean
		public NodeIdentityStrategy identity()
		{
			return new SimpleNodeIdentityStrategy();
		}

		@Bean
		public NodeTrackingStrategy tracker()
		{
			return new SimpleNodeTrackingStrategy();
		}

		@Bean
		public Notifier notifier()
		{
			return new LogNotifier();
		}

		// The repository comes from the imported configuration and the other three arguments from
		// the beans above, all injected by type.
		@Bean
		public NodeStore store(
				NodeRepository nodeRepository,
				NodeIdentityStrategy identity,
				NodeTrackingStrategy tracker,
				Notifier notifier)
		{
			return new NodeStore(nodeRepository, identity, tracker, notifier);
		}

		@Bean
		public NodeHandler handler(NodeStore store)
		{
			// Returns status.node instead of the incoming node, so whatever uses the handler works
			// on the store's result. The status itself is logged at info level.
			return node ->
			{
				NodeStatus status = store.store(node);
				LOG.info("store(node) -> {}", status);

				return status.node;
			};
		}
	}
}
