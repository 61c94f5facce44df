/*
 * Spring Boot auto-configuration that wraps the NodeRepository bean made by the persistence
 * configurations in an ActiveNodeRepository, which also gets the Apache HTTP client. It registers
 * one bean, guarded by the class, bean and ordering conditions on the class.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.elastic.ElasticsearchPersistenceAutoConfiguration;
import de.renlavex.yourshouter.api.persistence.jpa.JpaPersistenceAutoConfiguration;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryPersistenceAutoConfiguration;

import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Active only with the Apache HTTP client on the classpath and an existing NodeRepository bean;
 * comes after the persistence configurations that make one.
 */
@Configuration
@AutoConfigureAfter({
    // The ordering matters because ConditionalOnBean only sees beans registered by configurations
    // processed earlier.
    JpaPersistenceAutoConfiguration.class,
    InMemoryPersistenceAutoConfiguration.class,
    ElasticsearchPersistenceAutoConfiguration.class})
@ConditionalOnClass(CloseableHttpClient.class)
@ConditionalOnBean(NodeRepository.class)
public class TransportAutoConfiguration
{
	private static final Logger LOG = LoggerFactory.getLogger(TransportAutoConfiguration.class);


	// Built only when a CloseableHttpClient bean exists and no ActiveNodeRepository is defined
	// yet, so one defined by the application takes precedence over this wrapper.
	@Bean
  @ConditionalOnBean(CloseableHttpClient.class)
  @ConditionalOnMissingBean(ActiveNodeRepository.class)
	public ActiveNodeRepository activeNodeRepository(NodeRepository nodeRepository, CloseableHttpClient httpClient)
	{
		LOG.info("Wrapping NodeRepository \"{}\" with an ActiveNodeRepository", nodeRepository);
		return new ActiveNodeRepository(nodeRepository, httpClient);
	}
}
