/*
 * Checks which node repository, node service and handler factory beans end up in Spring contexts
 * built around JpaPersistenceAutoConfiguration. Three tests build their contexts through load.
 * load always adds ApplicationConfiguration's property-driven data source and entity manager
 * factory, then the test's own configuration, then the JPA auto-configuration. The tests expect
 * both JPA beans when the test configuration defines nothing, and neither JPA bean when it defines
 * only one of nodeRepository or nodeService. testBootJpaHost instead starts a context from
 * BootJpaHost alone, so Boot's own auto-configurations supply the data source and transactions,
 * and try-with-resources closes every context.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.CustomData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GeoPlaceData;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LocationData;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.model.PlaceData;
import de.renlavex.yourshouter.api.model.RegionData;
import de.renlavex.yourshouter.api.model.StateData;
import de.renlavex.yourshouter.api.model.SubunitData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.model.VenueData;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;
import de.renlavex.yourshouter.api.persistence.mem.InMemoryPersistenceAutoConfiguration;
import de.renlavex.yourshouter.api.transport.ActiveNodeRepository;
import de.renlavex.yourshouter.api.transport.TransportAutoConfiguration;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.Assert;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.aop.AopAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.logging.AutoConfigurationReportLoggingInitializer;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.autoconfigure.transaction.TransactionAutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

public class JpaPersistenceAutoConfigurationTest
{
  private final Logger LOG = LoggerFactory.getLogger(JpaPersistenceAutoConfigurationTest.class);


  @Test
  public void testEmptyConfiguration()
  {
    LOG.info("<-- start of test-case");

    // With no beans of its own, this context must get both a JpaNodeRepository and a
    // JpaNodeService from the auto-configuration.
    try (ConfigurableApplicationContext context = load(EmptyConfiguration.class))
    {
      checkNodeRepository(context);
      checkNodeService(context);
    }
  }

  @Test
  public void testNodeRepositoryConfigured()
  {
    LOG.info("<-- start of test-case");

    try (ConfigurableApplicationContext context = load(NodeRepositoryConfigured.class))
    {
      // The lookup by name and type must return the very static instance from
      // NodeRepositoryConfigured, so the auto-configuration must not have put a JpaNodeRepository
      // under that name.
      NodeRepository nodeRepository = context.getBean("nodeRepository", NodeRepository.class);
      Assert.assertEquals(
          "unexpected instance for bean \"nodeRepository\"",
          NodeRepositoryConfigured.repository,
          nodeRepository);
      Assert.assertEquals(
          "unexpected instance found by name only for bean \"nodeRepository\"",
          nodeRepository,
          context.getBean("nodeRepository"));
      // A NodeService must be missing altogether, so defining only the repository also suppresses
      // the JPA service. Assert.fail throws an AssertionError, which the catch below does not
      // take, so a found bean fails the test.
      try
      {
        context.getBean(NodeService.class);
        Assert.fail("No bean of type NodeService should be available!");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.trace("expected exception", e);
      }
      // The name lookup is checked apart from the type lookup, because a bean could exist under
      // another name or with another type.
      try
      {
        context.getBean("nodeService");
        Assert.fail("No bean \"nodeService\" should be available!");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.trace("expected exception", e);
      }
    }
  }

  @Test
  public void testNodeServiceConfigured()
  {
    LOG.info("<-- start of test-case");

    try (ConfigurableApplicationContext context = load(NodeServiceConfigured.class))
    {
      // This mirrors the repository case: a user-defined service alone leaves no NodeRepository in
      // the context, by type or by name.
      try
      {
        context.getBean(NodeRepository.class);
        Assert.fail("No bean of type NodeRepository should be available!");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.trace("expected exception", e);
      }
      try
      {
        context.getBean("nodeRepository");
        Assert.fail("No bean \"nodeRepository\" should be available!");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.trace("expected exception", e);
      }
      // This must be the static anonymous service, and the same object must be found both by type
      // and by name.
      NodeService nodeService = context.getBean("nodeService", NodeService.class);
      Assert.assertEquals(
          "unexpected instance for bean \"nodeService\"",
          NodeServiceConfigured.service,
          nodeService);
      Assert.assertEquals(
          "unexpected instance found by name only for bean \"nodeService\"",
          nodeService,
          context.getBean("nodeService"));
    }
  }



  /**
   * In a Boot host, Boot's own JPA configuration makes the transaction manager. The library's JPA
   * configuration comes after it and builds its handler factory, and transport comes after the
   * library's persistence configurations and wraps the JPA repository.
   */
  @Test
  public void testBootJpaHost()
  {
    LOG.info("<-- start of test-case");

    // This context is not built through load, so ApplicationConfiguration and its jdbc properties
    // play no part, and the data source and entity manager factory come from the Boot
    // auto-configurations listed on BootJpaHost.
    try (ConfigurableApplicationContext context = new AnnotationConfigApplicationContext(BootJpaHost.class))
    {
      // proxied for its transactions
      Assert.assertTrue(context.getBean("nodeRepository") instanceof JpaNodeRepository);
      // The exact class is checked because InMemoryPersistenceAutoConfiguration is imported as
      // well, and the handler factory must still be the JPA one.
      Assert.assertEquals(JpaPersistenceHandlerFactory.class,
          context.getBean(PersistenceHandlerFactory.class).getClass());
      Assert.assertNotNull(context.getBean(ActiveNodeRepository.class));
    }
  }

  /**
   * Boot's data source (an embedded H2), JPA, transaction and AOP configurations beside the
   * library's, ordered as Boot orders auto-configurations.
   */
  @Configuration
  @ImportAutoConfiguration({
      // This list does not set the processing order, because ImportAutoConfiguration sorts the
      // classes by their own ordering annotations, so transport can be listed first yet still come
      // after persistence.
      TransportAutoConfiguration.class,
      JpaPersistenceAutoConfiguration.class,
      InMemoryPersistenceAutoConfiguration.class,
      DataSourceAutoConfiguration.class,
      HibernateJpaAutoConfiguration.class,
      TransactionAutoConfiguration.class,
      AopAutoConfiguration.class})
  static class BootJpaHost
  {
    // The client is closed with the context, because Spring infers close() as the destroy method
    // for a Closeable returned from a @Bean method.
    @Bean
    public CloseableHttpClient httpClient()
    {
      return HttpClients.createDefault();
    }
  }

  /**
   * This compares the exact runtime class, so a subclass fails here, as a class-based proxy would;
   * testBootJpaHost checks its proxied repository with instanceof instead. The second assertion
   * checks that a by-name lookup returns the same singleton.
   */
  void checkNodeRepository(ApplicationContext context)
  {
    NodeRepository nodeRepository = context.getBean("nodeRepository", NodeRepository.class);
    Assert.assertEquals(
        "unexpected type for bean \"nodeRepository\"",
        JpaNodeRepository.class,
        nodeRepository.getClass());
    Assert.assertEquals(
        "unexpected instance found by name only for bean \"nodeRepository\"",
        nodeRepository,
        context.getBean("nodeRepository"));
  }

  /**
   * These are the same two checks as checkNodeRepository, applied to the nodeService bean and the
   * JpaNodeService class.
   */
  void checkNodeService(ApplicationContext context)
  {
    NodeService nodeService = context.getBean("nodeService", NodeService.class);
    Assert.assertEquals(
        "unexpected type for bean \"nodeService\"",
        JpaNodeService.class,
        nodeService.getClass());
    Assert.assertEquals(
        "unexpected instance found by name only for bean \"nodeService\"",
        nodeService,
        context.getBean("nodeService"));
  }

  /**
   * This configuration contributes no beans, so everything in the context comes from
   * ApplicationConfiguration and the JPA auto-configuration.
   */
  @Configuration
  static class EmptyConfiguration
  {
  }

  @Configuration
  static class NodeRepositoryConfigured
  {
    /**
     * The stub is held in a static field so the test can compare the bean with this exact
     * instance. Every method throws, so any call made while the context starts fails the test at
     * once.
     */
    static NodeRepository repository = new NodeRepository()
    {
      @Override
      public void store(NodeData node)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public NodeData remove(Uri uri)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public Set stored(DataEntry.NodeType... type)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CategoryData getCategory(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CountryData getCountry(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public StateData getState(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CityData getCity(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public DistrictData getDistrict(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public RegionData getRegion(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public MediaData getMedia(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public PersonData getPerson(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public OrganizationData getOrganization(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public GroupData getGroup(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public ExhibitionData getExhibition(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CustomData getCustom(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public PlaceData getPlace(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public VenueData getVenue(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public LocationData getLocation(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public SubunitData getSubunit(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public EventData getEvent(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public DateData getDate(String cid)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }
    };

    /**
     * Each call returns the shared static instance, so the bean and
     * NodeRepositoryConfigured.repository are identical.
     */
    @Bean
    public NodeRepository nodeRepository() { return repository; }
  }

  @Configuration
  static class NodeServiceConfigured
  {
    /**
     * This follows the same scheme as the repository stub: a static instance that the test
     * compares by identity, whose methods all throw.
     */
    static NodeService service = new NodeService()
    {
      @Override
      public long count(DataEntry.NodeType... types)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public Stream find(DataEntry.NodeType type, String name)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public Stream find(DataEntry.NodeType type, URI uri)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public Stream find(DataEntry.NodeType type, GeoPlaceData country, String name)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public List findDates(EventData event)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }
    };

    @Bean
    public NodeService nodeService() { return service; }
  }

  /**
   * Supplies the data source and entity manager factory for every context built by load. The
   * jdbc.driver, jdbc.url, jdbc.username and jdbc.password placeholders must resolve from
   * application.properties on the test classpath, or refresh fails.
   */
  @Configuration
  @PropertySource("classpath:application.properties")
  static class ApplicationConfiguration
  {
    /**
     * The DataSource parameter is filled from the dataSource bean below. Spring then exposes the
     * EntityManagerFactory that this factory bean builds, with Hibernate as the provider.
     */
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
      // DriverManagerDataSource opens a fresh JDBC connection on each request and keeps no pool;
      // the driver class is set after construction.
      DriverManagerDataSource source = new DriverManagerDataSource(url, user, password);
      source.setDriverClassName(driver);
      return source;
    }
  }

  /**
   * Registration order is ApplicationConfiguration, then the given configurations in argument
   * order, then JpaPersistenceAutoConfiguration last, so the test's own bean definitions are
   * already registered when the auto-configuration is processed. The caller owns the returned,
   * refreshed context and must close it.
   */
  private ConfigurableApplicationContext load(Class<?>... configurations)
  {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.register(ApplicationConfiguration.class);
    Arrays.stream(configurations).forEach(context::register);
    context.register(JpaPersistenceAutoConfiguration.class);
    // The initializer is attached before refresh so Boot logs its condition evaluation report for
    // this context, which shows why each auto-configuration was applied or skipped.
    AutoConfigurationReportLoggingInitializer report = new AutoConfigurationReportLoggingInitializer();
    report.initialize(context);
    context.refresh();

    return context;
  }
}
