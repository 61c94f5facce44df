/*
 * Runs the inherited NodeRepositoryTest cases for storing and reading nodes against
 * JpaNodeRepository. Each override adds @Transactional so the superclass body runs in a Spring
 * test-managed transaction. The flush method lets pending entity changes be written to the
 * database inside that transaction. The nested configuration chains dataSource, then
 * entityManagerFactory, then transactionManager. Creating the repository bean also stores it in a
 * static field of StringGeneratorDataConverter.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.NodeRepositoryTest;
import de.renlavex.yourshouter.api.persistence.NodeRepositoryTest.NodeRepositoryTestConfig;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * No Rollback annotation is present, so Spring's default applies and each test-managed transaction
 * is rolled back when the test ends.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes=JpaNodeRepositoryTest.JpaNodeRepositoryTestConfig.class)
public class JpaNodeRepositoryTest extends NodeRepositoryTest
{
  /**
   * Spring injects a shared EntityManager that is bound to the current transaction, the same one
   * the transactional tests run in.
   */
  @PersistenceContext
  EntityManager em;


  @Override
  @Transactional
  public void testStoreAndGetPerson() throws Exception
  {
    super.testStoreAndGetPerson();
  }

  @Override
  @Transactional
  public void testStoreAndGetVenue() throws Exception
  {
    super.testStoreAndGetVenue();
  }

  @Override
  @Transactional
  public void testStoreAndGetDateWithType() throws Exception
  {
    super.testStoreAndGetDateWithType();
  }

  @Override
  @Transactional
  public void testStoreAndGetEventWithGenerator() throws Exception
  {
    super.testStoreAndGetEventWithGenerator();
  }

  @Override
  @Transactional
  public void testSpecialCharacters() throws Exception
  {
    super.testSpecialCharacters();
  }


  @Override
  @Transactional
  public void testStored()
  {
    super.testStored();
  }

  @Override
  @Transactional
  public void testExists()
  {
    super.testExists();
  }

  @Override
  @Transactional
  public void testVersion()
  {
    super.testVersion();
  }


  /**
   * Sends all pending inserts and updates as SQL within the current transaction without
   * committing. This makes database errors and generated values appear before the rollback, and it
   * needs an active transaction to succeed.
   */
  public void flush()
  {
    em.flush();
  }


  @Configuration
  @Import(NodeRepositoryTestConfig.class)
  @PropertySource("classpath:application.properties")
  static public class JpaNodeRepositoryTestConfig
  {
    /**
     * The repository is handed to the converter's static field as a side effect of building this
     * bean. That field is therefore set only once Spring creates nodeRepository, and every later
     * context that builds this bean overwrites it.
     */
    @Bean
    public JpaNodeRepository nodeRepository()
    {
      JpaNodeRepository repository = new JpaNodeRepository();
      StringGeneratorDataConverter.repository = repository;
      return repository;
    }

    /**
     * Named transactionManager so the test framework finds it by default. It receives the
     * EntityManagerFactory produced by the FactoryBean below.
     */
    @Bean
    public JpaTransactionManager transactionManager(
	EntityManagerFactory entityManagerFactory)
    {
      return new JpaTransactionManager(entityManagerFactory);
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
	DataSource dataSource)
    {
      LocalContainerEntityManagerFactoryBean factory =
	  new LocalContainerEntityManagerFactoryBean();
      // Hibernate is the JPA provider, and connections come from the dataSource bean.
      factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
      factory.setDataSource(dataSource);
      return factory;
    }

    /**
     * Connection settings come from the jdbc.* keys in application.properties, and
     * DriverManagerDataSource opens an unpooled connection per request.
     */
    @Bean
    public DataSource dataSource(
	@Value("${jdbc.driver}") String driver,
	@Value("${jdbc.url}") String url,
	@Value("${jdbc.username}") String user,
	@Value("${jdbc.password}") String password)
    {
      DriverManagerDataSource source =
	  new DriverManagerDataSource(url, user, password);
      source.setDriverClassName(driver);
      return source;
    }
  }
}
