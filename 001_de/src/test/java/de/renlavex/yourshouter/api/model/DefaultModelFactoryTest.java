/*
 * Unit tests for the model factory. setUp installs a fresh DefaultModelFactory in the static
 * Factory.factory field before each test. Every test therefore runs against the default model
 * classes, not whatever another test left in that shared field.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import org.junit.Before;
import org.junit.Test;

/**
 * Checks the DefaultModelFactory through the static Factory: a node of every NodeType is created
 * from its Uri, and Factory.set copies one node onto another.
 */
public class DefaultModelFactoryTest
{
  private static final URI SOURCE = URI.create("http://test-data/");


  @Before
  public void setUp()
  {
    Factory.factory = new DefaultModelFactory();
  }


  @Test
  public void testCreateNode()
  {
    // Loops over every NodeType, so each enum constant must be handled by both Factory.createNode
    // and Factory.getClass, with matching classes.
    for (DataEntry.NodeType type : DataEntry.NodeType.values())
    {
      Uri uri = Uri.get(SOURCE, type, "1");
      NodeData node = Factory.createNode(uri);

      assertEquals("wrong class for " + type, Factory.getClass(type), node.getClass());
      assertEquals("wrong node-type", type, node.getNodeType());
      assertEquals("wrong id for " + type, "1", node.getId());
      // Round trip: the Uri rebuilt from the created node must equal the one it was created from.
      assertEquals("wrong uri for " + type, uri, Uri.get(node));
    }
  }

  @Test
  public void testSet()
  {
    EventData from = (EventData)Factory.createNode(Uri.get(SOURCE, DataEntry.NodeType.EVENT, "12"));
    from.setName("An Event");
    from.setTeaser("Teaser-Text");
    from.setLink(URI.create("http://bla.test.de/usw?was=geht#ab"));
    from.getCategories().add(new Category("1", "Konzerte"));
    // The target is created empty through the factory, so every value checked below must have come
    // through Factory.set.
    EventData to = Factory.factory.createEvent();

    Factory.set(to, from);

    // Equal means same source, id and locale; the lists are copied, not shared.
    assertEquals(from, to);
    assertEquals("An Event", to.getName());
    assertEquals("Teaser-Text", to.getTeaser());
    assertEquals(from.getLink(), to.getLink());
    assertEquals(from.getCategories(), to.getCategories());
    assertNotSame(from.getCategories(), to.getCategories());
  }
}
