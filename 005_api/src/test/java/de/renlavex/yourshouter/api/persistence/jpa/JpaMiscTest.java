/*
 * Runs the inherited miscellaneous persistence tests against the JPA implementation inside a
 * Spring test context built from JpaMiscTestConfig. Each override only adds @Transactional, so the
 * superclass body and everything it stores run in one transaction, which is then rolled back. The
 * configuration chains dataSource, then the Hibernate EntityManagerFactory, then
 * transactionManager, and adds the JPA repository and service on top of the imported
 * PersistentMiscTestConfig.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.PersistentMiscTest;
import de.renlavex.yourshouter.api.persistence.PersistentMiscTest.PersistentMiscTestConfig;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Rollback(true) undoes each test's transaction when the test ends, so the self-referencing data
 * these tests create does not remain between runs.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes=JpaMiscTest.JpaMiscTestConfig.class)
@Rollback(true)
public class JpaMiscTest extends PersistentMiscTest
{
  /**
   * The Flat, Ref and Detached variants for each relation are wrapped the same way. Each override
   * only opens a transaction around the inherited test.
   */
  @Override
  @Transactional
  public void testSelfReferenceThroughNodesFlat()
  {
    super.testSelfReferenceThroughNodesFlat();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughNodesRef()
  {
    super.testSelfReferenceThroughNodesRef();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughNodesDetached()
  {
    super.testSelfReferenceThroughNodesDetached();
  }


  @Override
  @Transactional
  public void testSelfReferenceThroughRoleFlat()
  {
    super.testSelfReferenceThroughRoleFlat();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughRoleRef()
  {
    super.testSelfReferenceThroughRoleRef();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughRoleDetached()
  {
    super.testSelfReferenceThroughRoleDetached();
  }



  @Override
  @Transactional
  public void testSelfReferenceThroughParentLocationFlat()
  {
    super.testSelfReferenceThroughParentLocationFlat();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughParentLocationRef()
  {
    super.testSelfReferenceThroughParentLocationRef();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughParentLocationDetached()
  {
    super.testSelfReferenceThroughParentLocationDetached();
  }



  @Override
  @Transactional
  public void testSelfReferenceThroughStateFlat()
  {
    super.testSelfReferenceThroughStateFlat();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughStateRef()
  {
    super.testSelfReferenceThroughStateRef();
  }

  @Override
  @Transactional
  public void testSelfReferenceThroughStateDetached()
  {
    super.testSelfReferenceThroughStateDetached();
  }


  /**
   * Wrapped in a transaction like the others, so whatever the inherited test stores before an
   * exception is thrown is still rolled back.
   */
  @Override
  @Transactional
  public void testClassCastException()
  {
    super.testClassCastException();
  }



  /**
   * Injected by type with the JpaNodeRepository bean that the nested configuration defines.
   */
  @Autowired
  public JpaNodeRepository nodeRepository;



  /**
   * Imports the shared configuration and loads application.properties, which supplies the jdbc.*
   * values for dataSource.
   */
  @Configuration
  @Import(PersistentMiscTestConfig.class)
  @PropertySource("classpath:application.properties")
  static public class JpaMiscTestConfig
  {
    @Bean
    public JpaNodeRepository nodeRepository()
    {
      return new JpaNodeRepository();
    }

    @Bean
    public JpaNodeService nodeService()
    {
      return new JpaNodeService();
    }

    /**
     * Spring's test transaction support looks up a bean named transactionManager by default. This
     * one manages transactions for the EntityManagerFactory produced by the bean below.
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

    @Bean
    public DataSource dataSource(
	@Value("${jdbc.driver}") String driver,
	@Value("${jdbc.url}") String url,
	@Value("${jdbc.username}") String user,
	@Value("${jdbc.password}") String password)
    {
      // A fresh unpooled connection is opened per request. The driver class is loaded when its
      // name is set.
      DriverManagerDataSource source =
	  new DriverManagerDataSource(url, user, password);
      source.setDriverClassName(driver);
      return source;
    }
  }
}
