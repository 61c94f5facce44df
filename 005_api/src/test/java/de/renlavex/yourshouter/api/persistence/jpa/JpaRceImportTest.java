/*
 * Runs the shared import tests of RceImportTest against JPA persistence. Each inherited test is
 * overridden only to carry @Transactional, so with @Rollback(true) it runs inside one test
 * transaction. That transaction is rolled back afterwards, leaving the database unchanged for the
 * next test. JpaRceImportTestConfig adds the JPA repository, service, transaction manager, handler
 * factory, entity manager factory and property-driven data source to the beans that
 * RceImportTestConfig brings.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.RceImportTest;
import de.renlavex.yourshouter.api.persistence.RceImportTest.RceImportTestConfig;

import javax.persistence.EntityManagerFactory;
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
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(
    classes = JpaRceImportTest.JpaRceImportTestConfig.class)
@Rollback(true)
public class JpaRceImportTest
    extends RceImportTest
{
  /**
   * Delegates unchanged to the base test; the annotation here is what puts the test in a
   * transaction, and the same holds for each override below.
   */
  @Override
  @Transactional
  public void testFlatEventUploadSimpleModel() throws Exception
  {
    super.testFlatEventUploadSimpleModel();
  }

  @Override
  @Transactional
  public void testFlatEventUpload() throws Exception
  {
    super.testFlatEventUpload();
  }

  @Override
  @Transactional
  public void testRefEventUpload() throws Exception
  {
    super.testRefEventUpload();
  }

  @Override
  @Transactional
  public void testGroupUpload() throws Exception
  {
    super.testGroupUpload();
  }

  @Override
  @Transactional
  public void testLocationUpdate() throws Exception
  {
    super.testLocationUpdate();
  }

  @Override
  @Transactional
  public void testLocationAddition() throws Exception
  {
    super.testLocationAddition();
  }

  @Override
  @Transactional
  public void testLocationUpload() throws Exception
  {
    super.testLocationUpload();
  }

  @Override
  @Transactional
  public void testIncompleteUpload() throws Exception
  {
    super.testIncompleteUpload();
  }

  @Override
  @Transactional
  public void testIncompleteLocationUpload() throws Exception
  {
    super.testIncompleteLocationUpload();
  }



  /**
   * The jdbc.* placeholders used by dataSource must resolve from application.properties on the
   * test classpath.
   */
  @Configuration
  @Import(RceImportTestConfig.class)
  @PropertySource("classpath:application.properties")
  public static class JpaRceImportTestConfig
  {
    @Bean
    public JpaNodeRepository nodeRepository()
    {
      JpaNodeRepository repository = new JpaNodeRepository();
      // Publishes the instance Spring manages through StringGeneratorDataConverter's static field,
      // so code reading that field uses this repository; the assignment happens when this bean is
      // created.
      StringGeneratorDataConverter.repository = repository;
      return repository;
    }

    @Bean
    public JpaNodeService nodeService()
    {
      return new JpaNodeService();
    }

    /**
     * Named transactionManager, which is the name Spring's test transactions look up by default.
     * Its EntityManagerFactory parameter receives the product of the entityManagerFactory factory
     * bean.
     */
    @Bean
    public JpaTransactionManager transactionManager(
        EntityManagerFactory entityManagerFactory)
    {
      return new JpaTransactionManager(entityManagerFactory);
    }

    /**
     * Built on the same transaction manager that runs the test transactions, using a
     * DefaultTransactionDefinition, whose propagation is REQUIRED.
     */
    @Bean
    public JpaPersistenceHandlerFactory persistenceHandlerFactory(
        JpaTransactionManager transactionManager)
    {
      return new JpaPersistenceHandlerFactory(
        transactionManager,
        new DefaultTransactionDefinition(),
        10);
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
        DataSource dataSource)
    {
      LocalContainerEntityManagerFactoryBean factory =
          new LocalContainerEntityManagerFactoryBean();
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
      DriverManagerDataSource source = new DriverManagerDataSource(url, user, password);
      source.setDriverClassName(driver);
      return source;
    }
  }
}
