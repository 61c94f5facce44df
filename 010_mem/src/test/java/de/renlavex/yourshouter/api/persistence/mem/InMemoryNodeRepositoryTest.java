package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.persistence.NodeRepository;
import de.renlavex.yourshouter.api.persistence.NodeRepositoryTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import static org.junit.Assert.assertEquals;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class InMemoryNodeRepositoryTest extends NodeRepositoryTest
{
	@Autowired
	InMemoryNodeService nodes;


	@Configuration
	@Import(NodeRepositoryTest.NodeRepositoryTestConfig.class)
	public static class InMemoryNodeRepositoryTestConfig
	{
		/**
		 * Unlike the other in-memory tests, this one uses the one-argument constructor with null
		 * and exposes only a NodeRepository.
		 */
		@Bean
		public InMemoryNodeService nodes()
		{
			return new InMemoryNodeService(null);
		}

		@Bean
		public NodeRepository nodeRepository(InMemoryNodeService nodes)
		{
			return nodes;
		}
	}


	/**
	 * Factory.factory is static and shared across the JVM, so it is set again before every test.
	 */
	@Before
	public void setUpFactory()
	{
		de.renlavex.yourshouter.api.storage.Factory.factory =
				new DefaultModelFactory();
	}

	/**
	 * The cached context keeps this store between methods; clearing it isolates the tests.
	 */
	@After
	public void clearRepository()
	{
		nodes.clear();
	}

	/**
	 * A file that cannot be read on construction is left as it is when the nodes are written.
	 */
	@Test
	public void testUnreadableFileKept() throws Exception
	{
		File file = new File("target/data/unreadable-nodes.ser");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "no nodes".getBytes("UTF-8"));
		new InMemoryNodeService(file).close();
		assertEquals("no nodes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
