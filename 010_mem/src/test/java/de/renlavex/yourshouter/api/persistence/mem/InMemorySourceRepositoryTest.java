package de.renlavex.yourshouter.api.persistence.mem;

import de.renlavex.yourshouter.api.model.DefaultModelFactory;
import de.renlavex.yourshouter.api.persistence.SourceRepositoryTest;
import de.renlavex.yourshouter.api.storage.Factory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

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
}
