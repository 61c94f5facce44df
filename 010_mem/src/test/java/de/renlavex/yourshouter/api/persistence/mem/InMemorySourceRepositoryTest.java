package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.persistence.SourceRepositoryTest;
import de.renlavex.yourshouter.api.storage.Factory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import static org.junit.Assert.assertEquals;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
public class InMemorySourceRepositoryTest extends SourceRepositoryTest
{
	@Autowired
	InMemorySourceRepository sourceRepository;
	
	@Before
	public void clear()
	{
		// The Spring context and its repository bean are reused across test methods, so stored
		// sources are cleared to keep each test independent.
		sourceRepository.clear();
	}
	
	@Before
	public void setUpFactory()
	{
		// Factory.factory is static, so it is reset before every test.
		Factory.factory = new DefaultModelFactory();
	}
	
	@Configuration
	public static class TestConfig
	{
		@Bean
		public InMemorySourceRepository sourceRepository()
		{
			return new InMemorySourceRepository();
		}
	}

	/**
	 * A file that cannot be read on construction is left as it is when the sources are written.
	 */
	@Test
	public void testUnreadableFileKept() throws Exception
	{
		File file = new File("target/data/unreadable-sources.ser");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "no sources".getBytes("UTF-8"));
		new InMemorySourceRepository(file).close();
		assertEquals("no sources", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
