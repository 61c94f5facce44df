/*
 * Runs the shared ReferencesResolutionTest cases against a repository whose writes are recorded.
 * The nested configuration wraps the NodeRepository in a RecordingNodeRepository and routes the
 * StorageHandler through it, so each node the storage stage hands over is recorded. Each unmarshal
 * runs inside its own stage, opened with a RecordingErrorHandler, and copies the recorded nodes
 * into handled before the stage is closed. prepare stores the shared fixture nodes beforehand and
 * then clears the recordings.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.ReferencesResolutionTest;
import de.renlavex.yourshouter.api.persistence.util.LogNotifier;
import de.renlavex.yourshouter.api.storage.RecordingErrorHandler;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.StorageHandler;

import org.junit.Assert;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

public abstract class PersistentReferencesResolutionTest
  extends ReferencesResolutionTest
{
  @Autowired
  public NodeRepository nodeRepository;
  @Autowired
  protected NodeService nodeService;
  @Autowired
  public RecordingNodeRepository recordingNodeRepository;
  @Autowired
  public StorageHandler nodeHandler;



  /**
   * Keeps one stage open across all three reads by calling super.unmarshal directly, because the
   * override below would open and close a stage for each file. b1 and b2 are read, the stage is
   * reset, b1 is read again, and the stage is cleared before the recorded nodes are collected.
   */
  public void handleCircleB()
  {
    Object[] objects = new Object[3];
    RecordingErrorHandler logger = new RecordingErrorHandler(missing, incomplete, errors, warnings, info, true);
    Storage.openStage(nodeRepository, nodeService, config, nodeHandler, null, logger);

    try
    {
      objects[0] = super.unmarshal("/resolution/circle-b1.xml", true);
      objects[1] = super.unmarshal("/resolution/circle-b2.xml", true);

      Storage.getStage().reset(true);

      objects[2] = super.unmarshal("/resolution/circle-b1.xml", true);
      Storage.getStage().clear(true);

      handled.putAll(recordingNodeRepository.stored);
    }
    catch (Exception e)
    {
      // Turns any exception into a test failure; the stage is still closed in finally, and
      // checkResultCircleB is not reached.
      Assert.fail(e.toString());
    }
    finally
    {
      Storage.closeStage();
    }

    checkResultCircleB(objects);
  }



  @Override
  public void handleRefEvents() throws Exception
  {
    // Location references are resolved first, then both the base test's recordings and the
    // repository's are cleared, so the event run starts with empty recordings.
    super.handleRefLocations();
    super.clearRecordings();
    recordingNodeRepository.clear();
    super.handleRefEvents();
  }



  @Override
  public Object unmarshal(String path, boolean pending) throws Exception
  {
    RecordingErrorHandler logger = new RecordingErrorHandler(missing, incomplete, errors, warnings, info, true);
    Storage.openStage(nodeRepository, nodeService, config, nodeHandler, null, logger);
    try
    {
      Object result = super.unmarshal(path, pending);
      handled.putAll(recordingNodeRepository.stored);
      return result;
    }
    finally
    {
      Storage.closeStage();
    }
  }

  @Before
  public void prepare()
  {
    Storage.openStage(nodeRepository, nodeService, config, nodeHandler, null, null);
    try
    {
      country .setSource(source); nodeRepository.store(country);
      state   .setSource(source); nodeRepository.store(state);
      city    .setSource(source); nodeRepository.store(city);
      district.setSource(source); nodeRepository.store(district);
      region  .setSource(source); nodeRepository.store(region);
      category.setSource(source); nodeRepository.store(category);
      media   .setSource(source); nodeRepository.store(media);
      // Drops whatever storing the fixtures recorded, so those nodes never reach handled during a
      // test.
      recordingNodeRepository.clear();
    }
    finally
    {
      Storage.closeStage();
    }
  }



  @Configuration
  @Import(ReferencesResolutionTest.ReferencesResolutionTestConfig.class)
  public static class PersistentReferencesResolutionTestConfig
  {
    @Bean
    public Storage.NodeRepository nodeRepository(RecordingNodeRepository recordingNodeRepository)
    {
      return recordingNodeRepository;
    }

    @Bean
    public RecordingNodeRepository recordingNodeRepository(NodeRepository nodeRepository)
    {
      return new RecordingNodeRepository(nodeRepository);
    }

    @Bean
    public StorageHandler nodeHandler(RecordingNodeRepository recordingNodeRepository)
    {
      // Every node the storage hands over is written through the recording wrapper and so ends up
      // in its stored map.
      return node -> recordingNodeRepository.store(node);
    }

    @Bean
    public LogNotifier notifier()
    {
      return new LogNotifier();
    }
  }
}
