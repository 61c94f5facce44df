/*
 * Runs the shared RoundtripTest cases against real persistence: the configuration imports the base
 * test setup and adds a StorageHandler that writes each node it receives into the NodeRepository,
 * plus a LogNotifier bean.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.RoundtripTest;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public class PersistentRoundtripTest
  extends RoundtripTest
{

  @Configuration
  @Import(RoundtripTestConfig.class)
  public static class PersistentRoundtripTestConfig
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
