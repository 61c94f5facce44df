/*
 * Checks what the Elasticsearch persistence auto-configuration adds with only a client bean, and
 * that it backs off when a NodeRepository is already defined. context registers the given
 * configurations before the auto-configuration and refreshes, so the conditions see the user
 * beans.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.SourceService;
import de.renlavex.yourshouter.api.storage.Factory;

import org.elasticsearch.client.Client;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class ElasticsearchPersistenceAutoConfigurationTest extends ElasticsearchTestNode
{
  @Configuration
  public static class ClientConfig
  {
    @Bean
    public Client client()
    {
      // The static client of the test node, shared with the nested configurations.
      return client;
    }
  }

  @Configuration
  public static class RepositoryConfig
  {
    @Bean
    public NodeRepository nodeRepository()
    {
      // A repository with a queue length of 1 and no mappings, only there to occupy the
      // NodeRepository slot.
      return new ElasticsearchNodeRepository(client, 1, null);
    }
  }

  AnnotationConfigApplicationContext context(Class<?>... configs)
  {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.register(configs);
    context.register(ElasticsearchPersistenceAutoConfiguration.class);
    context.refresh();
    return context;
  }

  @Test
  public void testBeansAndBackOff()
  {
    try (AnnotationConfigApplicationContext context = context(ClientConfig.class))
    {
      assertNotNull(context.getBean(Factory.ModelFactory.class));
      assertNotNull(context.getBean(SourceService.class));
      assertNotNull(context.getBean(ElasticsearchSourceRepository.class));
      assertNotNull(context.getBean(ElasticsearchNodeService.class));
      // The Elasticsearch repository is itself the NodeRepository bean, not a second instance.
      assertSame(context.getBean(ElasticsearchNodeRepository.class), context.getBean(NodeRepository.class));
    }
    try (AnnotationConfigApplicationContext context = context(ClientConfig.class, RepositoryConfig.class))
    {
      // With a repository already defined, the auto-configuration adds no repository, node service
      // or source service of its own.
      assertEquals(1, context.getBeanNamesForType(NodeRepository.class).length);
      assertEquals(0, context.getBeanNamesForType(ElasticsearchNodeService.class).length);
      assertEquals(0, context.getBeanNamesForType(SourceService.class).length);
    }
  }
}
