/*
 * Loads small XML fixtures through the inherited load and checks the stored result, mostly that a
 * node whose own field points back to itself comes back as that very instance. Each self-reference
 * case runs once per encoding (detached, ref, flat). All three variants of a case share one check
 * method, which fetches the node by a fixed URI under the test source and follows the reference
 * through a date's node state, a place's location, an organization's contributor or an event's
 * nodes of one type. A separate case checks that a fixture loads with every result collection
 * empty.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
public class MiscTest extends BaseTest
{
  private static final Logger LOG = LoggerFactory.getLogger(MiscTest.class);

  
  @Test
  public void testClassCastException()
  {
    LOG.info("<-- start of test-case");

    // The type name is registered in the test configuration before loading, so it already exists
    // when the fixture is read.
    createType("TEXT_VOM_VERANSTALTER");

    load("/misc/class-cast-exception.xml", 11);

    // Every recorded problem list must be empty: incomplete nodes, missing references, errors,
    // warnings and info.
    assertEquals("wrong number of incomplete nodes", 0, result.incomplete.size());
    assertEquals("wrong number of missing references", 0, result.missing.size());
    assertEquals("wrong number of errors", 0, result.errors.size());
    assertEquals("wrong number of warnings", 0, result.warnings.size());
    assertEquals("wrong number of info", 0, result.info.size());
    // The node count is checked separately from the result lists, so a fixture that loads without
    // complaint but stores too few or too many nodes still fails.
    assertEquals("wrong number of stored nodes", 14, countNodes());
  }

  
  @Test
  public void testSelfReferenceThroughStateDetached()
  {
    LOG.info("<-- start of test-case");

    load("/misc/state-detached.xml");

    checkSelfReferenceThroughState();
  }

  @Test
  public void testSelfReferenceThroughStateRef()
  {
    LOG.info("<-- start of test-case");

    load("/misc/state-ref.xml");

    checkSelfReferenceThroughState();
  }

  @Test
  public void testSelfReferenceThroughStateFlat()
  {
    LOG.info("<-- start of test-case");

    load("/misc/state-flat.xml");

    checkSelfReferenceThroughState();
  }
  /**
   * assertEquals alone would pass for an equal but separate copy; the identity check with ==
   * proves that the reference resolved to the instance already being built rather than to a second
   * deserialized object.
   */
  public void checkSelfReferenceThroughState()
  {
    NodeData node = get(Uri.parse("http://misc.test:666/DATE/ID/"));

    assertNotNull(node);

    // The cast throws ClassCastException, and so fails the test, if the node stored under this URI
    // is not a DateData.
    DateData date = (DateData)node;

    assertNotNull("node-state must not be null", date.getNodeState());
    assertEquals("self-reference is not equal", node, date.getNodeState().getNode());
    assertTrue("self-reference does refer another instance", node == date.getNodeState().getNode());
  }


  @Test
  public void testSelfReferenceThroughParentLocationDetached()
  {
    LOG.info("<-- start of test-case");

    load("/misc/parent-detached.xml");

    checkSelfReferenceThroughParentLocation();
  }

  @Test
  public void testSelfReferenceThroughParentLocationRef()
  {
    LOG.info("<-- start of test-case");

    load("/misc/parent-ref.xml");

    checkSelfReferenceThroughParentLocation();
  }

  @Test
  public void testSelfReferenceThroughParentLocationFlat()
  {
    LOG.info("<-- start of test-case");

    load("/misc/parent-flat.xml");

    checkSelfReferenceThroughParentLocation();
  }
  public void checkSelfReferenceThroughParentLocation()
  {
    NodeData node = get(Uri.parse("http://misc.test:666/PLACE/ID/"));

    assertNotNull(node);

    PlaceData place = (PlaceData)node;

    assertNotNull("parent-location must not be null", place.getLocation());
    assertEquals("self-reference is not equal", node, place.getLocation());
    assertTrue("self-reference does refer another instance", node == place.getLocation());
  }


  @Test
  public void testSelfReferenceThroughRoleDetached()
  {
    LOG.info("<-- start of test-case");

    load("/misc/role-detached.xml");

    checkSelfReferenceThroughRole();
  }

  @Test
  public void testSelfReferenceThroughRoleRef()
  {
    LOG.info("<-- start of test-case");

    load("/misc/role-ref.xml");

    checkSelfReferenceThroughRole();
  }

  @Test
  public void testSelfReferenceThroughRoleFlat()
  {
    LOG.info("<-- start of test-case");

    // The flat variant only logs, so it makes no assertion and passes every time.
    LOG.info("Skipped: case is not expressible in FLAT");
  }
  public void checkSelfReferenceThroughRole()
  {
    NodeData node = get(Uri.parse("http://misc.test:666/ORGANIZATION/ID/"));

    assertNotNull(node);

    OrganizationData organization = (OrganizationData)node;

    List<RoleInfo> contributors = organization.getContributors();

    assertNotNull("list of contributors must not be null", contributors);
    assertEquals("list of contributors has wrong length", 1, contributors.size());
    assertEquals("self-reference is not equal", node, contributors.get(0).getContributor());
    assertTrue("self-reference does refer another instance", node == contributors.get(0).getContributor());
  }


  @Test
  public void testSelfReferenceThroughNodesDetached()
  {
    LOG.info("<-- start of test-case");

    createType("TYPE");

    load("/misc/nodes-detached.xml");

    checkSelfReferenceThroughNodes();
  }

  @Test
  public void testSelfReferenceThroughNodesRef()
  {
    LOG.info("<-- start of test-case");

    createType("TYPE");

    load("/misc/nodes-ref.xml");

    checkSelfReferenceThroughNodes();
  }

  @Test
  public void testSelfReferenceThroughNodesFlat()
  {
    LOG.info("<-- start of test-case");

    createType("TYPE");

    load("/misc/nodes-flat.xml");

    checkSelfReferenceThroughNodes();
  }
  public void checkSelfReferenceThroughNodes()
  {
    // A stage is opened only to read the TYPE entry from its configuration and is closed right
    // away; it gets a no-op handler and null for its last two arguments.
    Storage.openStage(nodeRepository, nodeService, config, n -> {}, null, null);

    TypeInfo type = Storage.getStage().getConfig().getType("TYPE");

    Storage.closeStage();

    assertNotNull("could not find type TYPE", type);

    NodeData node = get(Uri.parse("http://misc.test:666/EVENT/ID/"));

    assertNotNull(node);

    EventData event = (EventData)node;

    // The map is keyed by TypeInfo, so the lookups below use the instance taken from the stage
    // configuration, and they find the entry only if that key matches the one the loaded event
    // uses.
    Map<TypeInfo, NodesInfo> nodes = event.getNodes();

    assertNotNull("map of nodes must not be null", nodes);
    assertNotNull("nodes of type TYPE must not be null", nodes.get(type));
    assertNotNull("list of nodes of type TYPE must not be null", nodes.get(type).getNodes());
    assertEquals("list of nodes of type TYPE has wrong length", 1, nodes.get(type).getNodes().size());
    assertEquals("self-reference is not equal", node, nodes.get(type).getNodes().get(0));
    assertTrue("self-reference does refer another instance", node == nodes.get(type).getNodes().get(0));
  }


  @Configuration
  @Import(BaseTestConfig.class)
  public static class MiscTestConfig
  {
    @Bean
    public URI source() throws URISyntaxException
    {
      // Same scheme, host and port as the URIs that the check methods pass to get.
      return new URI("http://misc.test:666");
    }
  }


  @Override
  public String buildPath(String name, String variant)
  {
    throw new RuntimeException("Not yet used - not yet implemented...");
  }
}
