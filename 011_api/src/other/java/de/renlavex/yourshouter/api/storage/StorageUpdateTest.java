/*
 * Reruns the inherited in-memory update tests with every node routed through a NodeStore instead
 * of the plain handler setup. The nested configuration adds simple identity and tracking
 * strategies and a logging notifier to the in-memory test configuration, builds a NodeStore from
 * them, and exposes a handler that stores each node.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryUpdateTest;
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

/**
 * The Spring context for this class is built only from the nested configuration, which in turn
 * imports the in-memory test beans.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = StorageUpdateTest.StorageUpdateTestConfig.class)
public class StorageUpdateTest extends InMemoryUpdateTest
{
  private static final Logger LOG = LoggerFactory.getLogger(StorageUpdateTest.class);

  @Configuration
  @Import(InMemoryUpdateTest.InMemoryUpdateTestConfig.class)
  public static class StorageUpdateTestConfig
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

    /**
     * Spring injects all four parameters by type; NodeRepository is not declared here, so it must
     * come from the imported configuration.
     */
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
      // Returns status.node rather than the incoming node, so callers see the node as the store
      // reports it after storing.
      return node ->
      {
        NodeStatus status = store.store(node);
        LOG.info("store(node) -> {}", status);
        return status.node;
      };
    }
  }
}
