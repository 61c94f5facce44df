/*
 * Runs the inherited source repository test suite against a JPA repository backed by a real JDBC
 * database inside a Spring test context. Each override only adds a transaction boundary around the
 * inherited test body. The nested configuration wires the data source, Hibernate entity manager
 * factory, transaction manager and repository. Before each test, a static model factory is set
 * that the shared tests rely on.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.persistence.SourceRepositoryTest;
import de.renlavex.yourshouter.api.storage.Factory;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class JpaSourceRepositoryTest extends SourceRepositoryTest
{
  /**
   * Overrides exist so each inherited test runs in one transaction, which Spring's test support
   * rolls back by default, so stored sources do not leak between tests.
   */
  @Transactional
  @Override
  public void testAddAndRemove() throws Exception
  {
    super.testAddAndRemove();
  }

  @Transactional
  @Override
  public void testStoreUpdatedName() throws Exception
  {
    super.testStoreUpdatedName();
  }

  @Transactional
  @Override
  public void testGetByUri() throws Exception
  {
    super.testGetByUri();
  }

  @Transactional
  @Override
  public void testStoreNew() throws Exception
  {
    super.testStoreNew();
  }

  @Transactional
  @Override
  public void testStoreOverwrite() throws Exception
  {
    super.testStoreOverwrite();
  }

  @Transactional
  @Override
  public void testStoreAndFetchFeature() throws Exception
  {
    super.testStoreAndFetchFeature();
  }

  @Transactional
  @Override
  public void testStoreAndFetchType() throws Exception
  {
    super.testStoreAndFetchType();
  }

  @Transactional
  @Override
  public void testAddAndRemoveTypesAndFeatures() throws Exception
  {
    super.testAddAndRemoveTypesAndFeatures();
  }



  /**
   * The properties file must supply the jdbc.driver, jdbc.url, jdbc.username and jdbc.password
   * keys read by dataSource.
   */
  @Configuration
  @PropertySource("classpath:application.properties")
  public static class TestConfig
  {
    @Bean
    public JpaSourceRepository sources()
    {
      return new JpaSourceRepository();
    }

    /**
     * Spring passes in the EntityManagerFactory produced by the factory bean, not the bean itself.
     */
    @Bean
    public JpaTransactionManager transactionManager(EntityManagerFactory factory)
    {
      return new JpaTransactionManager(factory);
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean factory(DataSource source)
    {
      LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
      HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
      // Hibernate neither creates nor alters tables, so the schema must already exist at jdbc.url.
      adapter.setGenerateDdl(false);
      factory.setJpaVendorAdapter(adapter);
      factory.setDataSource(source);

      return factory;
    }

    @Bean
    public DataSource dataSource(
        @Value("${jdbc.driver}")
        String driver,
        @Value("${jdbc.url}")
        String url,
        @Value("${jdbc.username}")
        String user,
        @Value("${jdbc.password}")
        String password)
    {
      // DriverManagerDataSource opens a new connection per request without pooling.
      DriverManagerDataSource source = new DriverManagerDataSource(url, user, password);
      source.setDriverClassName(driver);
      return source;
    }
  }



  /**
   * Factory.factory is static shared state, so it is reassigned before every test method.
   */
  @Before
  public void setUpFactory()
  {
    Factory.factory = new DefaultModelFactory();
  }
}
