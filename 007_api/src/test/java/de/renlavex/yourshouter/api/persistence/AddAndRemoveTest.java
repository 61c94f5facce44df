/*
 * Integration test that loads circle fixtures for the three model variants (detached, ref and
 * flat) into storage and removes them again. Each round stores one fixture, checks that no log
 * entries were recorded and that each node type has an exact count, then removes via a second
 * fixture and checks that every count is zero. Before each test the stage is opened briefly to
 * register the feature and types the fixtures use, and after each test the configuration is
 * cleared.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.net.URISyntaxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import static de.renlavex.yourshouter.api.model.DataEntry.NodeType.*;
import static org.junit.Assert.assertEquals;

public class AddAndRemoveTest extends IntegrationTest
{
  private static final Logger LOG = LoggerFactory.getLogger(AddAndRemoveTest.class);
	

  @Test
  public void testDetached() throws Exception
  {
    test("detached");
  }

  @Test
  public void testRef() throws Exception
  {
    test("ref");
  }

  @Test
  public void testFlat() throws Exception
  {
    test("flat");
  }


  /**
   * Runs variants 1 to 5 of the given model, since the loop stops before 6.
   */
  public void test(String model) throws Exception
  {
    for (int i = 1; i < 6; i++)
      test(model, i);
  }

  /**
   * Each stored variant i is removed once by the delete fixture and once by each of variants 1 to
   * 5, so every pairing must remove all stored nodes. For example, i = 3 stores model-3.xml six
   * times and removes it with model-delete.xml, then model-1.xml up to model-5.xml.
   */
  public void test(String model, int i) throws Exception
  {
    store("/circles/" + model + "-" + i + ".xml");
    checkStored();
    remove("/circles/" + model + "-delete.xml");
    checkRemoved();

    // Only the recorded log entries are reset; the repository is already empty, as checkRemoved
    // just asserted.
    clear();
    store("/circles/" + model + "-" + i + ".xml");
    checkStored();
    remove("/circles/" + model + "-1.xml");
    checkRemoved();

    clear();
    store("/circles/" + model + "-" + i + ".xml");
    checkStored();
    remove("/circles/" + model + "-2.xml");
    checkRemoved();

    clear();
    store("/circles/" + model + "-" + i + ".xml");
    checkStored();
    remove("/circles/" + model + "-3.xml");
    checkRemoved();

    clear();
    store("/circles/" + model + "-" + i + ".xml");
    checkStored();
    remove("/circles/" + model + "-4.xml");
    checkRemoved();

    clear();
    store("/circles/" + model + "-" + i + ".xml");
    checkStored();
    remove("/circles/" + model + "-5.xml");
    checkRemoved();

    // Resets the recorded entries so the next variant's first check starts from an empty log.
    logger.clear();
  }

  public void checkStored()
  {
    check();

    // Every variant must yield these exact totals, for example two categories, two groups and
    // three dates.
    count(CATEGORY, 2);
    count(COUNTRY, 1);
    count(STATE, 1);
    count(CITY, 1);
    count(DISTRICT, 1);
    count(REGION, 1);

    count(MEDIA, 1);
    count(PERSON, 1);
    count(ORGANIZATION, 1);
    count(GROUP, 2);
    count(EXHIBITION, 1);
    count(CUSTOM, 1);

    count(PLACE, 1);
    count(VENUE, 1);
    count(LOCATION, 1);
    count(SUBUNIT, 1);
    count(EVENT, 1);

    count(DATE, 3);
  }

  public void checkRemoved()
  {
    check();

    count(CATEGORY, 0);
    count(COUNTRY, 0);
    count(STATE, 0);
    count(CITY, 0);
    count(DISTRICT, 0);
    count(REGION, 0);

    count(MEDIA, 0);
    count(PERSON, 0);
    count(ORGANIZATION, 0);
    count(GROUP, 0);
    count(EXHIBITION, 0);
    count(CUSTOM, 0);

    count(PLACE, 0);
    count(VENUE, 0);
    count(LOCATION, 0);
    count(SUBUNIT, 0);
    count(EVENT, 0);

    count(DATE, 0);
  }

  /**
   * Prints the recorded entries first, then fails if any incomplete, missing, error, warning or
   * info entry was recorded.
   */
  public void check()
  {
    logger.log();

    assertEquals(0, logger.incomplete.size());
    assertEquals(0, logger.missing.size());
    assertEquals("unexpected errors", 0, logger.errors.size());
    assertEquals("unexpected warnings", 0, logger.warnings.size());
    assertEquals("unexpected info", 0, logger.info.size());
  }


  @Configuration
  @Import(IntegrationTestConfig.class)
  public static class AddAndRemoveTestConfig
  {
    /**
     * Supplies the source URI bean that the imported IntegrationTestConfig needs to build its
     * TestConfiguration.
     */
    @Bean
    public URI source() throws URISyntaxException
    {
      return new URI("http://add.and.remove");
    }
  }

  @Before
  public void setUpContext()
  {
    // Opens a stage with a handler that does nothing and with no filter or error handler, only so
    // the feature and types can be created in config before the stage is closed.
    Storage.openStage(nodeRepository, nodeService, config, (n) -> {}, null, null);

    config.createFeature("A Feature");
    
    config.createType("A Type");
    config.createType("Singer/Songwriter");
    config.createType("AROUND");
    config.createType("SOLD_OUT");
    config.createType("€");
    config.createType("A Link");
    config.createType("A Number");
    config.createType("An EMail");

    Storage.closeStage();
  }

  /**
   * Clears the created feature and types so the next test starts from an empty configuration.
   */
  @After
  public void clearConfig()
  {
    config.clear();
  }
}
