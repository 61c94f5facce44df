/*
 * Checks which persistence beans InMemoryPersistenceAutoConfiguration adds to a context, depending
 * on what a user configuration already defines. Each test calls load with one nested
 * configuration, which imports the shared properties configuration, and closes the context at the
 * end. The check helpers look each bean up both by name and type and by name alone. They expect
 * the default factory to be InMemoryPersistenceHandler.FACTORY, and the default repository and
 * service to be InMemoryNodeService with its file taken from NODES_PATH. The repository and
 * service stubs throw on every call, so building the context must never use them.
 */
package de.renlavex.yourshouter.api.persistence.mem;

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

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Assert;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.boot.autoconfigure.logging.AutoConfigurationReportLoggingInitializer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public class InMemoryPersistenceAutoConfigurationTest
{
  private final Logger LOG = LoggerFactory.getLogger(InMemoryPersistenceAutoConfigurationTest.class);

  /**
   * Relative path set on the properties bean; checkNodeService compares the service's file with
   * its absolute form, so the expected value depends on the working directory the tests run in.
   */
  public static final String NODES_PATH = "target/data/nodes.ser";
  /**
   * Only passed into the properties; no test here checks where it ends up.
   */
  public static final String SOURCES_PATH = "target/data/sources.set";


  /**
   * With nothing but the properties configured, all three defaults must appear.
   */
  @Test
  public void testEmptyConfiguration()
  {
    LOG.info("<-- start of test-case");
    // Try-with-resources closes the context when the test ends, so no test sees beans from
    // another.
    try (ConfigurableApplicationContext context = load(EmptyConfiguration.class))
    {
      checkPersistenceHandlerFactory(context);
      checkNodeRepository(context);
      checkNodeService(context);
    }
  }

  /**
   * A user repository must be kept exactly as given, while the factory and the service still fall
   * back to the defaults.
   */
  @Test
  public void testNodeRepositoryConfigured()
  {
    LOG.info("<-- start of test-case");
    try (ConfigurableApplicationContext context = load(NodeRepositoryConfigured.class))
    {
      checkPersistenceHandlerFactory(context);
      NodeRepository nodeRepository = context.getBean("nodeRepository", NodeRepository.class);
      // The anonymous stub does not override equals, so this comparison is by identity and proves
      // the very stub instance was registered.
      Assert.assertEquals(
          "unexpected instance for bean \"nodeRepository\"",
          NodeRepositoryConfigured.repository,
          nodeRepository);
      Assert.assertEquals(
          "unexpected instance found by name only for bean \"nodeRepository\"",
          nodeRepository,
          context.getBean("nodeRepository"));
      checkNodeService(context);
    }
  }

  /**
   * A user's own NodeService suppresses not only the default service but also the default factory
   * and repository, so all four lookups below must throw NoSuchBeanDefinitionException.
   */
  @Test
  public void testNodeServiceConfigured()
  {
    LOG.info("<-- start of test-case");
    try (ConfigurableApplicationContext context = load(NodeServiceConfigured.class))
    {
      // Assert.fail throws AssertionError, which this catch does not take, so an existing bean
      // fails the test while a missing one ends quietly in the catch.
      try
      {
        PersistenceHandlerFactory factory = context.getBean("persistenceHandlerFactory", PersistenceHandlerFactory.class);
        Assert.fail("a bean of type NodeRepository named \"persistenceHandlerFactory\" should not exist");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.debug("expected exception", e);
      }
      // The name-only lookup fails the test for a bean of any type registered under this name, not
      // just one of the asked type.
      try
      {
        Object factory = context.getBean("persistenceHandlerFactory");
        Assert.fail("a bean named \"persistenceHandlerFactory\" should not exist");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.debug("expected exception", e);
      }

      try
      {
        NodeRepository nodeRepository = context.getBean("nodeRepository", NodeRepository.class);
        Assert.fail("a bean of type NodeRepository named \"nodeRepository\" should not exist");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.debug("expected exception", e);
      }
      try
      {
        Object nodeRepository = context.getBean("nodeRepository");
        Assert.fail("a bean named \"nodeRepository\" should not exist");
      }
      catch (NoSuchBeanDefinitionException e)
      {
        LOG.debug("expected exception", e);
      }

      // The stub must come back as registered, not wrapped or replaced.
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
   * Declaring an InMemoryNodeService as nodeService makes the default nodeRepository that same
   * object, while the factory default still appears.
   */
  @Test
  public void testInMemoryNodeServiceConfigured()
  {
    LOG.info("<-- start of test-case");
    try (ConfigurableApplicationContext context = load(InMemoryNodeServiceConfigured.class))
    {
      checkPersistenceHandlerFactory(context);
      checkNodeRepository(context);
      // checkNodeRepository only checks the class; this adds that the repository is the very
      // service object.
      Assert.assertEquals(
          "unexpected instance for bean \"nodeRepository\"",
          InMemoryNodeServiceConfigured.service,
          context.getBean("nodeRepository"));
      NodeService nodeService = context.getBean("nodeService", NodeService.class);
      Assert.assertEquals(
          "unexpected instance for bean \"nodeService\"",
          InMemoryNodeServiceConfigured.service,
          nodeService);
      Assert.assertEquals(
          "unexpected instance found by name only for bean \"nodeService\"",
          nodeService,
          context.getBean("nodeService"));
    }
  }

  /**
   * A user factory replaces the default, even a lambda returning null, while the repository and
   * service defaults are still built.
   */
  @Test
  public void testPersistenceHandlerFactoryConfigured()
  {
    LOG.info("<-- start of test-case");
    try (ConfigurableApplicationContext context = load(PersistenceHandlerFactoryConfigured.class))
    {
      PersistenceHandlerFactory factory = context.getBean("persistenceHandlerFactory", PersistenceHandlerFactory.class);
      Assert.assertEquals(
          "unexpected instance found for bean \"persistenceHandlerFactory\"",
          PersistenceHandlerFactoryConfigured.factory,
          factory);
      Assert.assertEquals(
          "unexpected instance found by name only for bean \"persistenceHandlerFactory\"",
          factory,
          context.getBean("persistenceHandlerFactory"));
      checkNodeRepository(context);
      checkNodeService(context);
    }
  }

  /**
   * Compares getClass exactly, so a subclass or proxy of InMemoryNodeService would fail here, then
   * checks that the name-only lookup yields the same object.
   */
  void checkNodeRepository(ApplicationContext context)
  {
    NodeRepository nodeRepository = context.getBean("nodeRepository", NodeRepository.class);
    Assert.assertEquals(
        "unexpected type for bean \"nodeRepository\"",
        InMemoryNodeService.class,
        nodeRepository.getClass());
    Assert.assertEquals(
        "unexpected instance found by name only for bean \"nodeRepository\"",
        nodeRepository,
        context.getBean("nodeRepository"));
  }

  /**
   * Besides type and identity, reads the package-visible file field, which must equal the absolute
   * form of NODES_PATH set through the properties bean.
   */
  void checkNodeService(ApplicationContext context)
  {
    NodeService nodeService = context.getBean("nodeService", NodeService.class);
    Assert.assertEquals(
        "unexpected type for bean \"nodeService\"",
        InMemoryNodeService.class,
        nodeService.getClass());
    Assert.assertEquals(
        "unexpected instance found by name only for bean \"nodeService\"",
        nodeService,
        context.getBean("nodeService"));
    InMemoryNodeService inMemoryNodeService = (InMemoryNodeService)nodeService;
    Assert.assertNotNull("the path for storing not set", inMemoryNodeService.file);
    Assert.assertEquals(
        "wrong path for storing",
        new File(NODES_PATH).getAbsoluteFile(),
        inMemoryNodeService.file);
  }

  /**
   * The default must be the shared FACTORY constant itself, not another handler factory.
   */
  void checkPersistenceHandlerFactory(ApplicationContext context)
  {
    PersistenceHandlerFactory factory = context.getBean("persistenceHandlerFactory", PersistenceHandlerFactory.class);
    Assert.assertEquals(
        "unexpected instance found for bean \"persistenceHandlerFactory\"",
        InMemoryPersistenceHandler.FACTORY,
        factory);
    Assert.assertEquals(
        "unexpected instance found by name only for bean \"persistenceHandlerFactory\"",
        factory,
        context.getBean("persistenceHandlerFactory"));
  }


  /**
   * Imported by each configuration below, so every context gets the same relative node and source
   * files set directly on the fields.
   */
  @Configuration
  static class InMemoryPersistencePropertiesConfiguration
  {
    @Bean
    public InMemoryPersistenceProperties properties()
    {
      InMemoryPersistenceProperties properties = new InMemoryPersistenceProperties();
      properties.nodes = new File(NODES_PATH);
      properties.sources = new File(SOURCES_PATH);
      return properties;
    }
  }

  /**
   * Adds no beans beyond the imported properties, leaving every default to the auto-configuration.
   */
  @Configuration
  @Import(InMemoryPersistencePropertiesConfiguration.class)
  static class EmptyConfiguration
  {
  }

  @Configuration
  @Import(InMemoryPersistencePropertiesConfiguration.class)
  static class NodeRepositoryConfigured
  {
    /**
     * Static so the test can compare against this instance after the context is built; every
     * method throws, so any call while the context starts fails the test.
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
      public CategoryData getCategory(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CountryData getCountry(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public StateData getState(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CityData getCity(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public DistrictData getDistrict(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public RegionData getRegion(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public MediaData getMedia(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public PersonData getPerson(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public OrganizationData getOrganization(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public GroupData getGroup(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public ExhibitionData getExhibition(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public CustomData getCustom(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public PlaceData getPlace(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public VenueData getVenue(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public LocationData getLocation(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public SubunitData getSubunit(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public EventData getEvent(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }

      @Override
      public DateData getDate(String id)
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }
    };

    /**
     * The method name makes this the bean nodeRepository, the name the checks look up.
     */
    @Bean
    public NodeRepository nodeRepository()
    {
      return repository;
    }
  }

  @Configuration
  @Import(InMemoryPersistencePropertiesConfiguration.class)
  static class NodeServiceConfigured
  {
    /**
     * Static for the same identity check; its methods throw likewise.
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

    /**
     * Registered under the name nodeService, which is what removes all three defaults in
     * testNodeServiceConfigured.
     */
    @Bean
    public NodeService nodeService()
    {
      return service;
    }
  }

  @Configuration
  @Import(InMemoryPersistencePropertiesConfiguration.class)
  static class InMemoryNodeServiceConfigured
  {
    /**
     * Static and created outside Spring, so the test can compare the beans with this exact
     * instance.
     */
    static InMemoryNodeService service = new InMemoryNodeService();

    /**
     * Declared with the type InMemoryNodeService rather than NodeService, so the context knows the
     * bean's concrete type when the defaults are decided.
     */
    @Bean
    public InMemoryNodeService nodeService()
    {
      return service;
    }
  }

  @Configuration
  @Import(InMemoryPersistencePropertiesConfiguration.class)
  static class PersistenceHandlerFactoryConfigured
  {
    /**
     * Takes three arguments and returns null; the tests only compare it by identity and never
     * invoke it.
     */
    static PersistenceHandlerFactory factory =
        (m, c, n) -> null;

    @Bean
    public PersistenceHandlerFactory persistenceHandlerFactory()
    {
      return factory;
    }
  }

  /**
   * Builds a fresh context for one test: the given classes are registered first, then the
   * auto-configuration. The report initializer is attached before refresh so the
   * auto-configuration report gets logged. Refresh creates all beans, so a failing bean creation
   * throws out of here before any assertion runs.
   */
  private ConfigurableApplicationContext load(Class<?>... configurations)
  {
    AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
    Arrays.stream(configurations).forEach(config -> ctx.register(config));
    ctx.register(InMemoryPersistenceAutoConfiguration.class);
    AutoConfigurationReportLoggingInitializer report = new AutoConfigurationReportLoggingInitializer();
    report.initialize(ctx);
    ctx.refresh();
    return ctx;
  }
}
