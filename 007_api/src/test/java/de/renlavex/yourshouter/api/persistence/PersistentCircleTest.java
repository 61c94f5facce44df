/*
 * Runs the inherited circle model tests against the persistence layer. The configuration imports
 * the base test config and adds a StorageHandler that passes each node to NodeRepository.store,
 * plus a LogNotifier in place of the storing one.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.CircleTest;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public class PersistentCircleTest extends CircleTest
{
  @Autowired
  public NodeRepository nodeRepository;


  @Override
  public void checkData()
  {
    // Adds no checks of its own; it only delegates to the inherited verification.
    super.checkData();
  }


  @Configuration
  @Import(CircleTestConfig.class)
  public static class PersistentCircleTestConfig
  {
    @Bean
    public StorageHandler handler(NodeRepository nodeRepository)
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
