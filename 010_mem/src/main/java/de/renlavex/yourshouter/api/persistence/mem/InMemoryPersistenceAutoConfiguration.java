/*
 * Spring Boot auto-configuration that sets up in-memory persistence: the properties, the node
 * service, and then the repository, handler factory and source repository that depend on it. Each
 * bean steps back when the application defines its own, and the last three are only created when
 * the node service bean is an InMemoryNodeService.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;
import de.renlavex.yourshouter.api.persistence.SourceRepository;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Adds an InMemoryNodeService as nodeService unless another NodeService exists. The other beans
 * are only added while the node service is an InMemoryNodeService, so a foreign NodeService
 * turns the whole configuration off. The bean methods are evaluated in this order, so the
 * conditions on InMemoryNodeService see the nodeService defined here.
 */
@Configuration
@EnableConfigurationProperties
public class InMemoryPersistenceAutoConfiguration
{
  @Bean
  @ConditionalOnMissingBean(InMemoryPersistenceProperties.class)
  public InMemoryPersistenceProperties inMemoryPersistenceProperties()
  {
    // The yourshouter.api.persistence.mem values are bound onto this object because the class
    // carries @EnableConfigurationProperties.
    return new InMemoryPersistenceProperties();
  }

  @Bean
  @ConditionalOnMissingBean(NodeService.class)
  public InMemoryNodeService nodeService(InMemoryPersistenceProperties properties)
  {
    // With no nodes file the service keeps its data in memory only; Spring infers the public
    // close() as the destroy method, so the file is written at shutdown.
    return new InMemoryNodeService(properties.nodes);
  }

  /**
   * Checked by name, because an InMemoryNodeService is a NodeRepository itself. The repository is
   * the node service, so both see the same nodes; only the node service bean writes its file.
   */
  @Bean(destroyMethod = "")
  @ConditionalOnMissingBean(name = "nodeRepository")
  @ConditionalOnBean(InMemoryNodeService.class)
  public NodeRepository nodeRepository(InMemoryNodeService nodeService)
  {
    // The empty destroyMethod stops Spring from also inferring close() for this bean, since it is
    // the very same object as the node service.
    return nodeService;
  }

  @Bean
  @ConditionalOnMissingBean(PersistenceHandlerFactory.class)
  @ConditionalOnBean(InMemoryNodeService.class)
  public PersistenceHandlerFactory persistenceHandlerFactory()
  {
    // All contexts share the one factory constant, which creates a new handler for each call.
    return InMemoryPersistenceHandler.FACTORY;
  }

  @Bean
  @ConditionalOnMissingBean(SourceRepository.class)
  @ConditionalOnBean(InMemoryNodeService.class)
  public InMemorySourceRepository sourceRepository(InMemoryPersistenceProperties properties)
  {
    // This bean also gets its close() inferred as the destroy method, so the sources file is
    // written at shutdown.
    return new InMemorySourceRepository(properties.sources);
  }
}
