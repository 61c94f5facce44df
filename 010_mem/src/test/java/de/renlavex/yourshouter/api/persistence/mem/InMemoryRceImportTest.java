/*
 * Runs the RceImportTest cases against an in-memory store: one InMemoryNodeService bean serves as
 * nodeRepository and nodeService, with InMemoryPersistenceHandler.FACTORY as the handler factory,
 * and the store is emptied after each test.
 */
package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeService;
import de.renlavex.yourshouter.api.persistence.PersistenceHandlerFactory;
import de.renlavex.yourshouter.api.persistence.RceImportTest;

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
public class InMemoryRceImportTest extends RceImportTest
{
	/**
	 * The same instance the configuration hands out under both names.
	 */
	@Autowired
  InMemoryNodeService nodes;


  @Configuration
	@Import(RceImportTestConfig.class)
  public static class InMemoryRceImportTestConfig
  {
    @Bean
    public InMemoryNodeService nodes()
    {
      return new InMemoryNodeService();
    }

    /**
     * Both methods return the injected nodes bean, so nodes written through the repository are
     * seen by the service.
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

    @Bean
    public PersistenceHandlerFactory persistenceHandlerFactory()
    {
      return InMemoryPersistenceHandler.FACTORY;
    }
  }

  /**
   * The cached test context keeps the same service across test methods, so it is emptied after
   * each one.
   */
  @After
  public void clearRepository()
	{
		nodes.clear();
	}
}
