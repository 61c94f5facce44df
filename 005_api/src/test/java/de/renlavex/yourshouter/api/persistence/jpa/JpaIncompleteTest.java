/*
 * Runs the inherited tests for incompletely filled data against the JPA implementation, using a
 * Spring test context built from the nested JpaIncompleteTestConfig. Each test method is
 * overridden only to add @Transactional. The superclass body then runs inside a test-managed
 * transaction, which the class-level rollback setting undoes afterwards. The configuration wires
 * its beans by parameter: dataSource feeds entityManagerFactory, and the factory that produces
 * feeds transactionManager. It also imports the shared PersistentIncompleteTestConfig and reads
 * connection settings from application.properties.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.PersistentIncompleteTest;
import de.renlavex.yourshouter.api.persistence.PersistentIncompleteTest.PersistentIncompleteTestConfig;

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

/**
 * The Spring runner builds the application context from JpaIncompleteTestConfig and caches it for
 * other test classes with the same configuration. Rollback(true) makes every test-managed
 * transaction roll back, so rows written by one test do not reach the next test or the database
 * afterwards.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes=JpaIncompleteTest.JpaIncompleteTestConfig.class)
@Rollback(true)
public class JpaIncompleteTest extends PersistentIncompleteTest
{
  /**
   * Every override below follows this pattern and adds no logic of its own. The annotation is the
   * only reason it exists. Without it the inherited test would run outside a test-managed
   * transaction, and nothing it writes would be rolled back.
   */
  @Override
  @Transactional
  public void testFlatMissingGroupCInParts() throws Exception
  {
    // Any exception thrown by the inherited test passes straight to JUnit and fails the test, and
    // the transaction is still rolled back.
    super.testFlatMissingGroupCInParts();
  }
  @Override
  @Transactional
  public void testFlatMissingGroupC()
  {
    super.testFlatMissingGroupC();
  }

  @Override
  @Transactional
  public void testRefMissingGroupCInParts() throws Exception
  {
    super.testRefMissingGroupCInParts();
  }
  @Override
  @Transactional
  public void testRefMissingGroupC()
  {
    super.testRefMissingGroupC();
  }

  @Override
  @Transactional
  public void testDetachedMissingGroupCInParts() throws Exception
  {
    super.testDetachedMissingGroupCInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingGroupC()
  {
    super.testDetachedMissingGroupC();
  }


  @Override
  @Transactional
  public void testRefMissingSubunitAInParts() throws Exception
  {
    super.testRefMissingSubunitAInParts();
  }
  @Override
  @Transactional
  public void testRefMissingSubunitA()
  {
    super.testRefMissingSubunitA();
  }

  @Override
  @Transactional
  public void testDetachedMissingSubunitAInParts() throws Exception
  {
    super.testDetachedMissingSubunitAInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingSubunitA()
  {
    super.testDetachedMissingSubunitA();
  }


  @Override
  @Transactional
  public void testFlatMissingMediaBInParts() throws Exception
  {
    super.testFlatMissingMediaBInParts();
  }
  @Override
  @Transactional
  public void testFlatMissingMediaB()
  {
    super.testFlatMissingMediaB();
  }

  @Override
  @Transactional
  public void testRefMissingMediaBInParts() throws Exception
  {
    super.testRefMissingMediaBInParts();
  }
  @Override
  @Transactional
  public void testRefMissingMediaB()
  {
    super.testRefMissingMediaB();
  }

  @Override
  @Transactional
  public void testDetachedMissingMediaBInParts() throws Exception
  {
    super.testDetachedMissingMediaBInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingMediaB()
  {
    super.testDetachedMissingMediaB();
  }


  @Override
  @Transactional
  public void testFlatMissingFeatureAInParts() throws Exception
  {
    super.testFlatMissingFeatureAInParts();
  }
  @Override
  @Transactional
  public void testFlatMissingFeatureA()
  {
    super.testFlatMissingFeatureA();
  }

  @Override
  @Transactional
  public void testRefMissingFeatureAInParts() throws Exception
  {
    super.testRefMissingFeatureAInParts();
  }
  @Override
  @Transactional
  public void testRefMissingFeatureA()
  {
    super.testRefMissingFeatureA();
  }

  @Override
  @Transactional
  public void testDetachedMissingFeatureAInParts() throws Exception
  {
    super.testDetachedMissingFeatureAInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingFeatureA()
  {
    super.testDetachedMissingFeatureA();
  }


  @Override
  @Transactional
  public void testFlatMissingTypeBInParts() throws Exception
  {
    super.testFlatMissingTypeBInParts();
  }
  @Override
  @Transactional
  public void testFlatMissingTypeB()
  {
    super.testFlatMissingTypeB();
  }

  @Override
  @Transactional
  public void testRefMissingTypeBInParts() throws Exception
  {
    super.testRefMissingTypeBInParts();
  }
  @Override
  @Transactional
  public void testRefMissingTypeB()
  {
    super.testRefMissingTypeB();
  }

  @Override
  @Transactional
  public void testDetachedMissingTypeBInParts() throws Exception
  {
    super.testDetachedMissingTypeBInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingTypeB()
  {
    super.testDetachedMissingTypeB();
  }


  @Override
  @Transactional
  public void testFlatMissingTypeAInParts() throws Exception
  {
    super.testFlatMissingTypeAInParts();
  }
  @Override
  @Transactional
  public void testFlatMissingTypeA()
  {
    super.testFlatMissingTypeA();
  }

  @Override
  @Transactional
  public void testRefMissingTypeAInParts() throws Exception
  {
    super.testRefMissingTypeAInParts();
  }
  @Override
  @Transactional
  public void testRefMissingTypeA()
  {
    super.testRefMissingTypeA();
  }

  @Override
  @Transactional
  public void testDetachedMissingTypeAInParts() throws Exception
  {
    super.testDetachedMissingTypeAInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingTypeA()
  {
    super.testDetachedMissingTypeA();
  }


  @Override
  @Transactional
  public void testFlatMissingCityBInParts() throws Exception
  {
    super.testFlatMissingCityBInParts();
  }
  @Override
  @Transactional
  public void testFlatMissingCityB()
  {
    super.testFlatMissingCityB();
  }

  @Override
  @Transactional
  public void testRefMissingCityBInParts() throws Exception
  {
    super.testRefMissingCityBInParts();
  }
  @Override
  @Transactional
  public void testRefMissingCityB()
  {
    super.testRefMissingCityB();
  }

  @Override
  @Transactional
  public void testDetachedMissingCityBInParts() throws Exception
  {
    super.testDetachedMissingCityBInParts();
  }
  @Override
  @Transactional
  public void testDetachedMissingCityB()
  {
    super.testDetachedMissingCityB();
  }


  /**
   * The Complete cases go through the same transactional wrapper as the Missing cases, so both
   * kinds start from the same rolled-back database state.
   */
  @Override
  @Transactional
  public void testFlatCompleteInParts() throws Exception
  {
    super.testFlatCompleteInParts();
  }
  @Override
  @Transactional
  public void testFlatComplete()
  {
    super.testFlatComplete();
  }

  @Override
  @Transactional
  public void testRefCompleteInParts() throws Exception
  {
    super.testRefCompleteInParts();
  }
  @Override
  @Transactional
  public void testRefComplete()
  {
    super.testRefComplete();
  }

  @Override
  @Transactional
  public void testDetachedCompleteInParts() throws Exception
  {
    super.testDetachedCompleteInParts();
  }
  @Override
  @Transactional
  public void testDetachedComplete()
  {
    super.testDetachedComplete();
  }


  /**
   * PropertySource adds application.properties to the context's Environment, which is where the
   * ${jdbc.*} placeholders in dataSource are looked up.
   */
  @Configuration
  @Import(PersistentIncompleteTestConfig.class)
  @PropertySource("classpath:application.properties")
  static public class JpaIncompleteTestConfig
  {
    /**
     * Exposes the JPA repository implementation as a bean, so the inherited tests run against it
     * rather than against another persistence backend.
     */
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
     * Spring's test transaction support looks for a bean with this name by default. The manager
     * binds each transaction to the EntityManagerFactory it receives, so entity managers from that
     * factory take part in the test's transaction.
     */
    @Bean
    public JpaTransactionManager transactionManager(
	EntityManagerFactory entityManagerFactory)
    {
      return new JpaTransactionManager(entityManagerFactory);
    }

    /**
     * Declared as a FactoryBean. Spring calls it and exposes the resulting EntityManagerFactory,
     * which is what transactionManager receives as its argument.
     */
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
	DataSource dataSource)
    {
      LocalContainerEntityManagerFactoryBean factory =
	  new LocalContainerEntityManagerFactoryBean();
      // This adapter makes Hibernate the JPA provider behind the factory.
      factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
      // Connections for the persistence unit come from the dataSource bean below.
      factory.setDataSource(dataSource);
      return factory;
    }

    /**
     * Each argument is resolved from a jdbc.* key. The test database can therefore be changed in
     * application.properties without touching this class.
     */
    @Bean
    public DataSource dataSource(
	@Value("${jdbc.driver}") String driver,
	@Value("${jdbc.url}") String url,
	@Value("${jdbc.username}") String user,
	@Value("${jdbc.password}") String password)
    {
      // DriverManagerDataSource opens a new JDBC connection each time one is requested and does no
      // pooling.
      DriverManagerDataSource source =
	  new DriverManagerDataSource(url, user, password);
      // Setting the driver class name loads that driver class before any connection is requested.
      source.setDriverClassName(driver);
      return source;
    }
  }
}
