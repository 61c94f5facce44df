/*
 * Runs the inherited persistence update tests against a JPA backend, with Hibernate as the
 * provider, wired by Spring. Each override only adds @Transactional, so the superclass test body
 * runs inside one transaction. The class-level @Rollback then undoes that transaction, which keeps
 * the database unchanged from test to test. The nested configuration chains its beans: the data
 * source, then the entity manager factory, then the transaction manager. It also adds the JPA
 * repository and service beans to the imported shared test config.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.PersistentUpdateTest;
import de.renlavex.yourshouter.api.persistence.PersistentUpdateTest.PersistentUpdateTestConfig;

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

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes=JpaUpdateTest.JpaUpdateTestConfig.class)
@Rollback(true)
public class JpaUpdateTest extends PersistentUpdateTest
{
  /**
   * Spring fills this field from the nodeRepository bean of the nested configuration.
   */
  @Autowired
  public JpaNodeRepository nodeRepository;


  @Override
  @Transactional
  public void testUpdateFlatInParts()
  {
    super.testUpdateFlatInParts();
  }

  @Override
  @Transactional
  public void testUpdateFlat()
  {
    super.testUpdateFlat();
  }

  @Override
  @Transactional
  public void testUpdateRefInParts()
  {
    super.testUpdateRefInParts();
  }

  @Override
  @Transactional
  public void testUpdateRef()
  {
    super.testUpdateRef();
  }

  @Override
  @Transactional
  public void testUpdateDetachedInParts()
  {
    super.testUpdateDetachedInParts();
  }

  @Override
  @Transactional
  public void testUpdateDetached()
  {
    super.testUpdateDetached();
  }




  @Configuration
  @Import(PersistentUpdateTestConfig.class)
  @PropertySource("classpath:application.properties")
  public static class JpaUpdateTestConfig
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
     * Spring's test transactions use this bean, which is found by the default name
     * transactionManager, so the rollback acts on the factory's entity managers.
     */
    @Bean
    public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory)
    {
      return new JpaTransactionManager(entityManagerFactory);
    }

    /**
     * Spring passes the EntityManagerFactory that this factory bean produces into
     * transactionManager.
     */
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource)
    {
      LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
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
      // DriverManagerDataSource opens a new connection on each request and does not pool
      // connections.
      final DriverManagerDataSource source = new DriverManagerDataSource(url, user, password);
      source.setDriverClassName(driver);
      return source;
    }
  }
}
