/*
 * Runs the shared UpdateTest cases against persistence, writing each handled node into the
 * NodeRepository through the configured StorageHandler and counting nodes through NodeService.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.UpdateTest;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public class PersistentUpdateTest
  extends UpdateTest
{
  @Autowired
  public NodeService nodeService;


  @Override
  public long countNodes()
  {
    // Passes an empty type array, naming no node type, and returns the service's count unchanged.
    return nodeService.count(new DataEntry.NodeType[0]);
  }



  @Configuration
  @Import(UpdateTestConfig.class)
  public static class PersistentUpdateTestConfig
  {
    @Bean
    public StorageHandler nodeHandler(NodeRepository nodeRepository)
    {
      // Each node handed over by storage goes straight to the repository, with no recording in
      // between.
      return node -> nodeRepository.store(node);
    }

    @Bean
    public LogNotifier notifier()
    {
      return new LogNotifier();
    }
  }
}
