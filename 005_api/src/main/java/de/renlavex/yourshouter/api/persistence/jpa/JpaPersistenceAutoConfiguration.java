/*
 * Registers the JPA-backed node repository, node service and persistence handler factory with
 * Spring Boot. The repository is also handed to StringGeneratorDataConverter through a static
 * field, because that converter resolves referenced nodes through it. One of two nested
 * configurations builds the handler factory, chosen by whether a TransactionDefinition bean
 * exists. Without one, a default definition and DEFAULT_FLUSH_LIMIT are used; with one, that
 * definition and an Integer bean supply the settings.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Backs off completely when a NodeRepository or NodeService bean already exists. Comes after
 * Boot's JPA configuration, so that the handler factory sees its transaction manager.
 */
@Configuration
@AutoConfigureAfter(HibernateJpaAutoConfiguration.class)
@ConditionalOnMissingBean({NodeRepository.class, NodeService.class})
public class JpaPersistenceAutoConfiguration
{
  // Number of handled nodes after which a handler commits an intermediate transaction, used only
  // by the default factory below.
  public final static Integer DEFAULT_FLUSH_LIMIT = 1000;


  @Bean
  public JpaNodeRepository nodeRepository()
  {
    // Until this method runs, the converter's static repository is null, so a GeneratorData
    // attribute cannot be loaded before this bean exists.
    JpaNodeRepository repository = new JpaNodeRepository();

    // Make the repository statically available to the converter
    StringGeneratorDataConverter.repository = repository;

    return repository;
  }


  @Bean
  public JpaNodeService nodeService()
  {
    return new JpaNodeService();
  }


  // The conditions of the two nested classes are opposite, so exactly one of them contributes a
  // factory method.
  @ConditionalOnMissingBean(TransactionDefinition.class)
  static class DefaultJpaPersistenceHandlerFactory
  {
    /**
     * Like its counterpart, this needs a PlatformTransactionManager and backs off when any
     * PersistenceHandlerFactory is already defined.
     */
    @Bean
    @ConditionalOnMissingBean(PersistenceHandlerFactory.class)
    @ConditionalOnBean(PlatformTransactionManager.class)
    public JpaPersistenceHandlerFactory persistenceHandlerFactory(
        PlatformTransactionManager transactionManager)
    {
      // DefaultTransactionDefinition carries Spring's defaults: propagation REQUIRED, default
      // isolation, not read-only.
      return new JpaPersistenceHandlerFactory(
          transactionManager,
          new DefaultTransactionDefinition(),
          DEFAULT_FLUSH_LIMIT);
    }
  }


  // Here the flush limit comes from an Integer bean in the context instead of DEFAULT_FLUSH_LIMIT.
  @ConditionalOnBean(TransactionDefinition.class)
  static class ConfigurableJpaPersistenceHandlerFactory
  {
    @Bean
    @ConditionalOnMissingBean(PersistenceHandlerFactory.class)
    @ConditionalOnBean(PlatformTransactionManager.class)
    public JpaPersistenceHandlerFactory persistenceHandlerFactory(
        PlatformTransactionManager transactionManager,
        TransactionDefinition transactionDefinition,
        Integer flushLimit)
    {
      return new JpaPersistenceHandlerFactory(
          transactionManager,
          transactionDefinition,
          flushLimit);
    }
  }
}
