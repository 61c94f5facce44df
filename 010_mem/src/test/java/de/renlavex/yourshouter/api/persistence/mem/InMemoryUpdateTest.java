/*
 * Runs the PersistentUpdateTest cases, plus one of its own, on a single InMemoryNodeService used
 * as both repository and service. The store is cleared after each test so every case starts empty.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentUpdateTest;

import static org.junit.Assert.assertEquals;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes={InMemoryUpdateTest.InMemoryUpdateTestConfig.class})
public class InMemoryUpdateTest extends PersistentUpdateTest
{
	@Autowired
  InMemoryNodeService nodes;


  @Configuration
	@Import(PersistentUpdateTestConfig.class)
  public static class InMemoryUpdateTestConfig
  {
    @Bean
    public InMemoryNodeService nodes()
    {
      return new InMemoryNodeService();
    }

    /**
     * Both bean methods return the injected nodes bean, so repository and service share one store
     * across the loads of a test.
     */
    @Bean
    public NodeRepository nodeRepository(InMemoryNodeService nodes)
    {
      return nodes;
    }

    @Bean
    public NodeService nodeService(InMemoryNodeService nodes)
    {
      return nodes;
    }
  }

  // A document sent again whose nodes name each other by name: the staged country hides its stored
  // copy, so the name is found once.
  @Test
  public void testSentTwiceByName()
  {
    // The first load stores the document's nodes; the second sends the very same file again into
    // the already filled store.
    load("/update/by-name.xml", 2);
    load("/update/by-name.xml", 2);
    // result comes from the base class; an empty missing set means every name reference in the
    // second load resolved.
    assertEquals("wrong number of missing references", 0, result.missing.size());
  }

  // The reused test context keeps the same store between test methods, so it is emptied after each
  // one.
  @After
  public void clearRepository()
	{
		nodes.clear();
	}
}
