/*
 * Wires the Elasticsearch-backed repositories and services as Spring beans, but only when the
 * context has no NodeRepository bean yet. The node repository is built with mappings for every
 * node index and the sources index, and the source repository with the sources mapping. Both share
 * the injected Client.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.SourceService;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.Map;

import org.elasticsearch.client.Client;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnMissingBean(NodeRepository.class)
public class ElasticsearchPersistenceAutoConfiguration
{
  public final static String MAPPING_NODE = "/mapping/node.json";

  @Autowired
  Client client;

  @Autowired
  Factory.ModelFactory modelFactory;


  /**
   * Supplies DefaultModelFactory only if no other ModelFactory bean is defined.
   */
  @ConditionalOnMissingBean(Factory.ModelFactory.class)
  @Bean
  public Factory.ModelFactory modelFactory()
  {
    return new DefaultModelFactory();
  }

  /**
   * Declaring the node repository as a parameter makes Spring create it before this bean.
   */
  @Bean
  public ElasticsearchSourceRepository sourceRepository(ElasticsearchNodeRepository repository)
    throws Exception
  {
    Map<String, Object> mapping = ElasticsearchUtils.readMapping("/mapping/source.json");
    return new ElasticsearchSourceRepository(client, mapping);
  }

  @Bean
  public SourceService sourceService(
      ElasticsearchSourceRepository sourceRepository,
      ElasticsearchNodeRepository nodeRepository)
  {
    return new SourceService(sourceRepository, nodeRepository);
  }

  /**
   * Reads the node mapping for every node index, plus the sources mapping, before constructing the
   * repository; a missing or unreadable resource fails bean creation.
   */
  @Bean
  public ElasticsearchNodeRepository nodeRepository()
      throws Exception
  {
    Map<String, Object> mappings = ElasticsearchUtils.readMappings();
    return new ElasticsearchNodeRepository(client, 100, mappings);
  }

  @Bean
  public ElasticsearchNodeService nodeService(ElasticsearchNodeRepository repository)
  {
    return new ElasticsearchNodeService(repository, client);
  }
}
