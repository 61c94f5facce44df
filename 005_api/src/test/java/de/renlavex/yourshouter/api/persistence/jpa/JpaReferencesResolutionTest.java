/*
 * Runs the reference-resolution tests of PersistentReferencesResolutionTest against JPA
 * persistence. Each inherited test is overridden to be @Transactional and to call super.prepare()
 * itself before the base test body. The setup and the test therefore share one transaction, which
 * @Rollback(true) undoes at the end. prepare() in this class does nothing, so only those explicit
 * super calls reach the base setup. JpaReferencesResolutionTestConfig adds a JPA repository,
 * service, transaction manager, entity manager factory and a data source built from
 * application.properties to the imported base configuration.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.PersistentReferencesResolutionTest;
import de.renlavex.yourshouter.api.persistence.PersistentReferencesResolutionTest.PersistentReferencesResolutionTestConfig;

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

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(
    classes = JpaReferencesResolutionTest.JpaReferencesResolutionTestConfig.class)
@Rollback(true)
public class JpaReferencesResolutionTest
    extends PersistentReferencesResolutionTest
{
  /**
   * super.prepare() must come first because the base test runs on the data it sets up, and the
   * setup and the test changes are rolled back together. Every override below follows this
   * pattern.
   */
  @Override
  @Transactional
  public void testCircleB() throws Exception
  {
    super.prepare();
    super.testCircleB();
  }

  @Override
  @Transactional
  public void testCircleA() throws Exception
  {
    super.prepare();
    super.testCircleA();
  }

  @Override
  @Transactional
  public void testSelfReference() throws Exception
  {
    super.prepare();
    super.testSelfReference();
  }

  @Override
  @Transactional
  public void testRefUncompleteEvents() throws Exception
  {
    super.prepare();
    super.testRefUncompleteEvents();
  }

  @Override
  @Transactional
  public void testRefEvents() throws Exception
  {
    super.prepare();
    super.testRefEvents();
  }

  @Override
  @Transactional
  public void testRefLocations() throws Exception
  {
    super.prepare();
    super.testRefLocations();
  }

  @Override
  @Transactional
  public void testFlat() throws Exception
  {
    super.prepare();
    super.testFlat();
  }

  @Override
  @Transactional
  public void testIncompleteMediaByUriMissing() throws Exception
  {
    super.prepare();
    super.testIncompleteMediaByUriMissing();
  }

  @Override
  @Transactional
  public void testIncompleteCityByNameAndCountryMissing() throws Exception
  {
    super.prepare();
    super.testIncompleteCityByNameAndCountryMissing();
  }

  @Override
  @Transactional
  public void testIncompleteCategoryByNameMissing() throws Exception
  {
    super.prepare();
    super.testIncompleteCategoryByNameMissing();
  }

  @Override
  @Transactional
  public void testIncompleteTypeMissing() throws Exception
  {
    super.prepare();
    super.testIncompleteTypeMissing();
  }

  @Override
  @Transactional
  public void testIncompleteFeatureMissing() throws Exception
  {
    super.prepare();
    super.testIncompleteFeatureMissing();
  }

  @Override
  @Transactional
  public void testResolveMediaByUri() throws Exception
  {
    super.prepare();
    super.testResolveMediaByUri();
  }

  @Override
  @Transactional
  public void testResolveCityByNameAndCountry() throws Exception
  {
    super.prepare();
    super.testResolveCityByNameAndCountry();
  }

  @Override
  @Transactional
  public void testResolveCategoryByName() throws Exception
  {
    super.prepare();
    super.testResolveCategoryByName();
  }

  @Override
  @Transactional
  public void testDetached() throws Exception
  {
    super.prepare();
    super.testDetached();
  }



  /**
   * Any call of prepare() on this object, including one made from the base class, dispatches here;
   * only the explicit super.prepare() calls run the base setup.
   */
  @Override
  public void prepare()
  {
    // Left empty: each test calls super.prepare() inside its own transaction
  }



  /**
   * Unlike JpaRceImportTestConfig, this configuration defines no persistence handler factory and
   * sets no static repository field.
   */
  @Configuration
  @Import(PersistentReferencesResolutionTestConfig.class)
  @PropertySource("classpath:application.properties")
  public static class JpaReferencesResolutionTestConfig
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
     * Named transactionManager, which is the name the test transactions look up by default. The
     * parameter receives the EntityManagerFactory built by the factory bean below.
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
      factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
      factory.setDataSource(dataSource);

      return factory;
    }


    /**
     * Values come from the jdbc.* keys in application.properties, and DriverManagerDataSource
     * opens a new connection per request without pooling.
     */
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
