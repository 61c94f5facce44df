/*
 * Gives the Elasticsearch tests of one class a shared static node and client, started once in
 * startNode and closed in stopNode. Before every test all indices are deleted, and after every
 * test any stage a test opened through openStage is closed. The order matters: startNode must run
 * before any test touches client, and stopNode closes the node before its home directory is
 * deleted.
 */
package de.renlavex.yourshouter.api.persistence.elastic;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.model.ModelTestConfiguration;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.lucene.util.IOUtils;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.node.Node;
import org.elasticsearch.node.NodeBuilder;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts a local Elasticsearch node in this JVM for each test class, with a fresh data directory
 * under target/, and closes it afterwards.
 */
public abstract class ElasticsearchTestNode
{
  static final URI SOURCE = URI.create("http://elastic.test/");
  static final Path HOME = Paths.get("target", "es-test");

  static Node node;
  static Client client;


  @BeforeClass
  public static void startNode() throws Exception
  {
    // The model factory is installed globally before the node starts, so every model object built
    // in the class's tests comes from DefaultModelFactory.
    Factory.factory = new DefaultModelFactory();
    // Deleting HOME first drops data left behind by an earlier run that ended before stopNode
    // could clean up.
    IOUtils.rm(HOME);
    // local(true) keeps the node inside this JVM, and one shard with no replicas lets a single
    // node hold every index.
    node = NodeBuilder.nodeBuilder().local(true).settings(Settings.settingsBuilder()
        .put("path.home", HOME.toString())
        .put("http.enabled", false)
        .put("index.number_of_shards", 1)
        .put("index.number_of_replicas", 0)).node();
    client = node.client();
  }

  @AfterClass
  public static void stopNode() throws Exception
  {
    node.close();
    IOUtils.rm(HOME);
  }

  /** Each test starts with no indices. */
  @Before
  public void deleteIndices()
  {
    // Deleting "_all" removes every index, so documents written by one test cannot be seen by the
    // next.
    client.admin().indices().prepareDelete("_all").get();
  }

  /** References in the stored JSON are read back through the stage's repository. */
  void openStage(Storage.NodeRepository repository)
  {
    // Only the repository and a test configuration with SOURCE are supplied; the lambda ignores
    // every node handed to it.
    Storage.openStage(repository, null, new ModelTestConfiguration(SOURCE, null), n -> {}, null, null);
  }

  @After
  public void closeStage()
  {
    // The check lets tests that never opened a stage pass through without an error.
    if (Storage.isStageOpen())
      Storage.closeStage();
  }
}
