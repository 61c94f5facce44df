/*
 * Runs the inherited miscellaneous model tests against the persistence layer. The configuration
 * imports the base config and supplies a StorageHandler that stores each node through
 * NodeRepository, plus a LogNotifier. Reads use the repository and counts use NodeService, both
 * autowired, so the inherited checks see what persistence holds rather than in-memory objects.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.MiscTest;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public class PersistentMiscTest extends MiscTest
{
  @Autowired
  public NodeRepository nodeRepository;
  @Autowired
  public NodeService nodeService;


  public NodeData get(Uri uri)
  {
    // The lookup goes to the repository, so the result reflects what store() persisted for that
    // URI.
    return nodeRepository.get(uri);
  }

  @Override
  public long countNodes()
  {
    // Counted by the service over stored nodes, called with an empty type array.
    return nodeService.count(new DataEntry.NodeType[0]);
  }


  @Configuration
  @Import(MiscTestConfig.class)
  public static class PersistentMiscTestConfig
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
