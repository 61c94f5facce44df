/*
 * Runs the roundtrip tests of PersistentRoundtripTest with a NodeStore placed between the tests
 * and an InMemoryNodeService. The handler bean writes nodes through NodeStore.store, and getNode
 * reads them back through NodeStore.get. The configuration registers the one service as both
 * NodeRepository and NodeService and builds the store on it with the simple strategies and a
 * logging notifier. The service is emptied after every test method.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentRoundtripTest;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryNodeService;
import de.renlavex.yourshouter.api.persistence.mem.InMemorySourceRepository;
import de.renlavex.yourshouter.api.storage.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeIdentityStrategy;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeTrackingStrategy;

import org.junit.After;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Testcase für den Storage-Service
 *
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class StorageRoundtripTest extends PersistentRoundtripTest
{
	private final static Logger LOG = LoggerFactory.getLogger(StorageRoundtripTest.class);



@Configuration
	@Import(PersistentRoundtripTest.PersistentTestConfig.class)
	public static class StorageTestConfig
	{
		@Bean
		public InMemoryNodeService nodes()
		{
			return new InMemoryNodeService();
		}

		/**
		 * Same instance as the nodes bean, so the store and the test's nodes field share one
		 * in-memory repository.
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

		@Bean
		public InMemorySourceRepository sourceRepository()
		{
			return new InMemorySourceRepository();
		}

		@Bean
		public NodeStore store(NodeRepository nodeRepository)
		{
			// Strategies and notifier are local to this method and are not beans of their own.
			NodeIdentityStrategy identity = new SimpleNodeIdentityStrategy();
			NodeTrackingStrategy tracker = new SimpleNodeTrackingStrategy();
			Notifier notifier = new LogNotifier();
			return new NodeStore(nodeRepository, identity, tracker, notifier);
		}

		@Bean
		public NodeHandler handler(NodeStore store)
		{
			// Each node goes through NodeStore.store. The node carried by the returned status, not
			// the argument, is handed back after the status is logged.
			return node ->
			{
				NodeStatus status = store.store(node);
				LOG.debug("HANDLING RESULT: {}", status);
				return status.node;
			};
		}
	}


	@Autowired
	public NodeStore store;
	@Autowired
	public InMemoryNodeService nodes;



	/**
	 * Reads through NodeStore.get rather than from nodes directly, so the read side of the
	 * roundtrip also passes through the store.
	 */
	public NodeData getNode(Uri uri)
	{
		return store.get(uri);
	}

	/**
	 * The Spring context is reused between test methods, so the shared in-memory service is
	 * cleared to keep one test's nodes out of the next.
	 */
	@After
	public void clearRepository()
	{
		nodes.clear();
	}
}
