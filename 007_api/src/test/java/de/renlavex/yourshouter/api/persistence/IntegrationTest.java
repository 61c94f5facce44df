/*
 * Abstract base for persistence integration tests: it streams an XML classpath resource through
 * the JAXB marshaller while a storage stage is open. The handler is built in STORE or REMOVE mode
 * and hands each node to the matching consumer bean, which calls the node repository. Problems are
 * recorded in the shared RecordingErrorHandler bean for subclasses to assert on, and count
 * compares stored totals per node type. The nested Spring configuration wires the marshaller,
 * error handler, notifier and consumers, but expects the subclass configuration to supply the
 * source URI.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.TestConfiguration;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.ApiJaxb2Marshaller;
import de.renlavex.yourshouter.api.storage.ErrorHandler;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.FlushModeType;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

import org.junit.Assert;
import org.junit.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public abstract class IntegrationTest
{
  private static final Logger LOG = LoggerFactory.getLogger(IntegrationTest.class);


  @Autowired
  protected ApiJaxb2Marshaller marshaller;
  @Autowired
  public NodeRepository nodeRepository;
  @Autowired
  public NodeService nodeService;
  @Autowired
  public TestConfiguration config;
  @Autowired
  public RecordingErrorHandler logger;
  @Autowired
  public Notifier notifier;
  @Autowired
  public PersistenceHandlerFactory persistenceHandlerFactory;

  /**
   * Both consumers are defined in IntegrationTestConfig: store passes the whole node to the
   * repository, and remove passes only its URI.
   */
  @Autowired
  public Consumer<NodeData> store;
  @Autowired
  public Consumer<NodeData> remove;


  public void store(String path)
    throws
      XMLStreamException,
      ParserConfigurationException
  {
    // A null filter is passed on unchanged to openStage.
    store(path, null);
  }

  public void store(String path, ErrorHandler filter)
    throws
      XMLStreamException,
      ParserConfigurationException
  {
    LOG.debug("store {}", path);

    // The path is resolved from the classpath root, for example /circles/flat-1.xml.
    InputStream is = IntegrationTest.class.getResourceAsStream(path);

    StorageHandler handler = persistenceHandlerFactory.create(
        PersistenceHandler.Mode.STORE,
        store,
        notifier);

    Storage.openStage(
        nodeRepository,
        nodeService,
        config,
        handler,
        filter,
        logger);

    // The stage is closed in finally, so it never stays open when unmarshalling throws.
    try
    {
      marshaller.unmarshal(new StreamSource(is));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  public void remove(String path)
    throws
      XMLStreamException,
      ParserConfigurationException
  {
    remove(path, null);
  }

  public void remove(String path, ErrorHandler filter)
    throws
      XMLStreamException,
      ParserConfigurationException
  {
    LOG.debug("remove {}", path);

    InputStream is = IntegrationTest.class.getResourceAsStream(path);

    StorageHandler handler = persistenceHandlerFactory.create(
        PersistenceHandler.Mode.REMOVE,
        remove,
        notifier);

    // If no filter is given, FILTER_MISSING is used for removal, unlike store, which passes null
    // through.
    Storage.openStage(
        nodeRepository,
        nodeService,
        config,
        handler,
        filter == null ? ErrorHandler.FILTER_MISSING : filter,
        logger);

    try
    {
      // The repository flush mode is set to COMMIT before removal starts, and this method never
      // resets it.
      nodeRepository.setFlushMode(FlushModeType.COMMIT);
      marshaller.unmarshal(new StreamSource(is));
    }
    finally
    {
      Storage.closeStage();
    }
  }

  /**
   * Counts the nodes of one type through the node service and fails with the type in the message
   * on a mismatch.
   */
  public void count(DataEntry.NodeType type, long expected)
  {
    long found = nodeService.count(type);
    Assert.assertEquals("unexpected number of nodes for type " + type, expected, found);
  }

  /**
   * Clears only the recorded log entries; stored nodes are kept.
   */
  void clear()
  {
    logger.clear();
  }

 
  /**
   * The config bean needs a URI bean named source, which this class does not define; the importing
   * configuration must provide it.
   */
  @Configuration
  public static class IntegrationTestConfig
  {
    @Bean
    public TestConfiguration config(
        URI source,
        Map<DataEntry.NodeType, NodeData> defaults)
    {
      return new ModelTestConfiguration(source, defaults);
    }

    /**
     * The defaults map bean is null, so ModelTestConfiguration receives no default nodes.
     */
    @Bean
    public HashMap<DataEntry.NodeType, NodeData> defaults()
    {
      return null;
    }

    @Bean
    public ApiJaxb2Marshaller marshaller()
    {
      ApiJaxb2Marshaller marshaller = new ApiJaxb2Marshaller();
  
      // The package list and the schema list both cover the detached, ref and flat models, so
      // fixtures of any of the three can be unmarshalled.
      marshaller.setPackagesToScan(new String[] {
          "de.renlavex.yourshouter.api.model.detached",
          "de.renlavex.yourshouter.api.model.ref",
          "de.renlavex.yourshouter.api.model.flat"});
  
      marshaller.setSchemas(new Resource[] {
          new ClassPathResource("/detached.xsd"),
          new ClassPathResource("/ref.xsd"),
          new ClassPathResource("/flat.xsd")});
  
      marshaller.setReadAheadLimit(5500000);
  
      return marshaller;
    }

    @Bean
    public RecordingErrorHandler logger()
    {
      return new RecordingErrorHandler(false);
    }

    @Bean
    public LogNotifier notifier()
    {
      return new LogNotifier();
    }

    @Bean
    public Consumer<NodeData> store(NodeRepository nodeRepository)
    {
      return node -> nodeRepository.store(node);
    }

    @Bean
    public Consumer<NodeData> remove(NodeRepository nodeRepository)
    {
      return node -> nodeRepository.remove(node.getUri());
    }
  }


  @Before
  public void setUp()
  {
    Factory.factory = new DefaultModelFactory();
  }
}
