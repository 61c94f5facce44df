/*
 * Runs the inherited incomplete-data tests with persistence behind them. Feature and type creation
 * go to the test configuration, and node counts come from NodeService. The nested configuration
 * imports the base config and supplies a StorageHandler that stores each node in the
 * NodeRepository, along with a LogNotifier.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.IncompleteTest;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public class PersistentIncompleteTest extends IncompleteTest
{
  @Autowired
  public NodeService nodeService;


  @Override
  public void createFeature(String name)
  {
    config.createFeature(name);
  }

  @Override
  public void createType(String name)
  {
    config.createType(name);
  }

  @Override
  public long countNodes()
  {
    // The count comes from the service over persisted nodes, called with an empty type array, so
    // the inherited tests compare against what was actually stored.
    return nodeService.count(new DataEntry.NodeType[0]);
  }


  @Configuration
  @Import(IncompleteTestConfig.class)
  public static class PersistentIncompleteTestConfig
  {
    @Bean
    public StorageHandler nodeHandler(NodeRepository nodeRepository)
    {
      return node -> nodeRepository.store(node);
    }

    @Bean
    public LogNotifier notifier()
    {
      return new LogNotifier();
    }
  }
}
