/*
 * Runs the reference-resolution tests of PersistentReferencesResolutionTest with nodes stored
 * through a NodeStore. The store is built on the RecordingNodeRepository, which is not declared
 * here and so must come from the imported PersistentBaseConfig. The handler bean stores each node
 * and returns the node from the status. Before each test, the inherited country, state, city,
 * district and region nodes are put directly into the InMemoryNodeService, which is emptied after
 * each test.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.persistence.PersistentReferencesResolutionTest;
import de.renlavex.yourshouter.api.persistence.RecordingNodeRepository;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryNodeService;
import de.renlavex.yourshouter.api.persistence.mem.InMemorySourceRepository;
import de.renlavex.yourshouter.api.storage.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeIdentityStrategy;
import de.renlavex.yourshouter.api.storage.util.SimpleNodeTrackingStrategy;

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
public class StorageReferencesResolutionTest extends PersistentReferencesResolutionTest
{
	private final static Logger LOG = LoggerFactory.getLogger(StorageReferencesResolutionTest.class);



	@Configuration
	@Import({PersistentBaseConfig.class})
	public static class StorageTestConfig
	{
		@Bean
		public NodeHandler handler(NodeStore store)
		{
			return node ->
			{
				NodeStatus status = store.store(node);
				// Returns the node carried by the store's status instead of the argument.
				LOG.debug("HANDLING RESULT: {}", status);
				return status.node;
			};
		}

		@Bean
		public NodeStore store(RecordingNodeRepository recordingNodeRepository)
		{
			// The strategies and notifier are created inside this method, not as beans, so they
			// belong to this store alone.
			NodeIdentityStrategy identity = new SimpleNodeIdentityStrategy();
			NodeTrackingStrategy tracker = new SimpleNodeTrackingStrategy();
			Notifier notifier = new LogNotifier();
			return new NodeStore(recordingNodeRepository, identity, tracker, notifier);
		}

		// Declared under the Storage.NodeRepository type but backed by an InMemoryNodeService.
		@Bean
		public Storage.NodeRepository nodeRepository()
		{
			return new InMemoryNodeService();
		}

		@Bean
		public InMemorySourceRepository sourceRepository()
		{
			return new InMemorySourceRepository();
		}
	}


	@Autowired
	public InMemoryNodeService nodes;


	@Before
	public void setUpRepository()
	{
		// Seeded through nodes.store, bypassing NodeStore and the handler, so these five nodes are
		// present before each test runs.
		nodes.store(country);
		nodes.store(state);
		nodes.store(city);
		nodes.store(district);
		nodes.store(region);
	}

	@After
	public void clearRepository()
	{
		// Empties the in-memory service after each test, so the nodes seeded in setUpRepository do
		// not pile up across methods in the reused context.
		nodes.clear();
	}
}
