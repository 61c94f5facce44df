/*
 * Runs the PersistentReferencesResolutionTest cases with one InMemoryNodeService registered as
 * both nodeRepository and nodeService, emptied after every test.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistentReferencesResolutionTest;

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
public class InMemoryReferencesResolutionTest extends PersistentReferencesResolutionTest
{
	@Autowired
  InMemoryNodeService nodes;


  @Configuration
	@Import(PersistentReferencesResolutionTestConfig.class)
  public static class InMemoryReferencesResolutionTestConfig
  {
    @Bean
    public InMemoryNodeService nodes()
    {
      return new InMemoryNodeService();
    }

    /**
     * Both bean methods return the injected nodes bean, so writes through the repository are
     * visible to the service.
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
   * Spring reuses the context, and with it the stored nodes, across test methods; clearing keeps
   * the tests independent.
   */
  @After
  public void clearRepository()
	{
		nodes.clear();
	}
}
