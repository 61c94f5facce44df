/*
 * Reruns the inherited circle tests against the JPA repository, with each test wrapped in a
 * transaction that is rolled back afterwards. Each override only adds @Transactional and @Rollback
 * and delegates to the superclass method, so the test logic stays in PersistentCircleTest. The
 * nested configuration imports that class's configuration and adds a Hibernate-backed JPA
 * repository, service, transaction manager and a DataSource read from application.properties.
 */
package de.renlavex.yourshouter.api.persistence.jpa;

import de.renlavex.yourshouter.api.persistence.PersistentCircleTest;
import de.renlavex.yourshouter.api.persistence.PersistentCircleTest.PersistentCircleTestConfig;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = JpaCircleTest.JpaCircleTestConfig.class)
public class JpaCircleTest
		extends PersistentCircleTest
{
	/**
	 * The flat, ref and detached variants 1 to 5 all follow this pattern; a new inherited test
	 * needs a matching override here to run with the same transaction and rollback.
	 */
	@Override
	@Transactional
	@Rollback
	public void testFlat5()
	{
		super.testFlat5();
	}

	@Override
	@Transactional
	@Rollback
	public void testFlat4()
	{
		super.testFlat4();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testFlat3()
	{
		super.testFlat3();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testFlat2()
	{
		super.testFlat2();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testFlat1()
	{
		super.testFlat1();
	}
	
	
	@Override
	@Transactional
	@Rollback
	public void testRef5()
	{
		super.testRef5();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testRef4()
	{
		super.testRef4();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testRef3()
	{
		super.testRef3();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testRef2()
	{
		super.testRef2();
	}
	
	@Override
	@Transactional
	@Rollback
	public void testRef1()
	{
		super.testRef1();
	}

	
	/**
	 * The detached variants also roll back, so nodes they store do not carry over into later
	 * tests.
	 */
	@Override
	@Transactional
	@Rollback
	public void testDetached5()
	{
		super.testDetached5();
	}

	@Override
	@Transactional
	@Rollback
	public void testDetached4()
	{
		super.testDetached4();
	}

	@Override
	@Transactional
	@Rollback
	public void testDetached3()
	{
		super.testDetached3();
	}

	@Override
	@Transactional
	@Rollback
	public void testDetached2()
	{
		super.testDetached2();
	}

	@Override
	@Transactional
	@Rollback
	public void testDetached1()
	{
		super.testDetached1();
	}


	@Configuration
	@Import(PersistentCircleTestConfig.class)
	@PropertySource("classpath:application.properties")
	public static class JpaCircleTestConfig
	{
		@Bean
		public JpaNodeRepository nodeRepository()
		{
			JpaNodeRepository repository = new JpaNodeRepository();
			// Publishes the repository through a static field of StringGeneratorDataConverter. The
			// assignment happens when Spring creates this bean, and because the field is static,
			// every user of that class in the JVM sees this repository. ApiOperationsTestConfig
			// makes no such assignment.
			StringGeneratorDataConverter.repository = repository;
			return repository;
		}

		@Bean
		public JpaNodeService nodeService()
		{
			return new JpaNodeService();
		}

		@Bean
		public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory)
		{
			// Backs the @Transactional overrides above with JPA transactions on the entity manager
			// factory.
			return new JpaTransactionManager(entityManagerFactory);
		}

		@Bean
		public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource)
		{
			LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
			factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
			factory.setDataSource(dataSource);

			return factory;
		}

		@Bean
		public DataSource dataSource(
				@Value("${jdbc.driver}") String driver,
				@Value("${jdbc.url}") String url,
				@Value("${jdbc.username}") String user,
				@Value("${jdbc.password}") String password)
		{
			// Unpooled data source built from the jdbc.* properties, with the same settings as in
			// ApiOperationsTestConfig.
			DriverManagerDataSource source = new DriverManagerDataSource(url, user, password);
			source.setDriverClassName(driver);
			return source;
		}
	}
}
