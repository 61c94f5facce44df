/*
 * Runs the PersistentRoundtripTest cases with one InMemoryNodeService serving as both
 * nodeRepository and nodeService, emptied after every test.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentRoundtripTest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class InMemoryRoundtripTest extends PersistentRoundtripTest
{
	@Autowired
  InMemoryNodeService nodes;


  @Configuration
	@Import(PersistentRoundtripTestConfig.class)
  public static class InMemoryRoundtripTestConfig
  {
    @Bean
    public InMemoryNodeService nodes()
    {
      return new InMemoryNodeService();
    }

    /**
     * Returns the injected nodes bean, so the repository and service are one store.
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

  /**
   * The reused test context keeps stored nodes between test methods, so the store is emptied after
   * each.
   */
  @After
  public void clearRepository()
	{
		nodes.clear();
	}
}
