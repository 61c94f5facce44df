/*
 * Checks that PersistenceAutoConfiguration supplies a "notificationStrategy" bean of type
 * StageNotificationStrategy when the given configuration defines none, and that a bean the
 * configuration defines under that name is the one returned instead. Each test builds a fresh
 * context with load, looks the bean up by name and type and then by name only, and closes the
 * context through try-with-resources.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.persistence.util.StageNotificationStrategy;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.logging.AutoConfigurationReportLoggingInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

public class PersistenceAutoConfigurationTest
{
  private final Logger LOG = LoggerFactory.getLogger(PersistenceAutoConfigurationTest.class);


  @Test
  public void testEmptyConfiguration()
  {
    LOG.info("<-- start of test-case");

    try (ConfigurableApplicationContext context = load(EmptyConfiguration.class))
    {
      NotificationStrategy notificationStrategy =
          context.getBean("notificationStrategy", NotificationStrategy.class);

      assertNotNull(
          "the bean \"notificationStrategy\" should exist",
          notificationStrategy);
      // Compares the exact class rather than using instanceof, so a subclass of
      // StageNotificationStrategy would fail this check.
      assertEquals(
          "unexpected type for bean \"notificationStrategy\"",
          StageNotificationStrategy.class,
          notificationStrategy.getClass());

      assertNotNull(
          "bean \"notificationStrategy\" could not be found by name only",
          context.getBean("notificationStrategy"));
      // The name-only lookup must yield the same instance as the typed lookup.
      assertEquals(
          "unexpected instance found by name only for bean \"notificationStrategy\"",
          notificationStrategy,
          context.getBean("notificationStrategy"));
    }
  }

  @Test
  public void testNotificationStrategyConfigured()
  {
    LOG.info("<-- start of test-case");

    try (ConfigurableApplicationContext context = load(NotificationStrategyConfigured.class))
    {
      NotificationStrategy notificationStrategy =
          context.getBean("notificationStrategy", NotificationStrategy.class);

      assertNotNull(
          "the bean \"notificationStrategy\" should exist",
          notificationStrategy);
      // The anonymous class inherits Object.equals, so this passes only if the context returns the
      // very instance held in the static field.
      assertEquals(
          "unexpected instance for bean \"notificationStrategy\"",
          NotificationStrategyConfigured.strategy,
          notificationStrategy);

      assertNotNull(
          "bean \"notificationStrategy\" could not be found by name only",
          context.getBean("notificationStrategy"));
      assertEquals(
          "unexpected instance found by name only for bean \"notificationStrategy\"",
          notificationStrategy,
          context.getBean("notificationStrategy"));
    }
  }


  @Configuration
  static class EmptyConfiguration {}

  @Configuration
  static class NotificationStrategyConfigured
  {
    /**
     * Static so the test can compare against it; getNotifier throws, so any call to it while the
     * context starts fails the test.
     */
    static NotificationStrategy strategy = new NotificationStrategy()
    {
      @Override
      public Notifier getNotifier()
      {
        throw new UnsupportedOperationException("MUST NOT BE CALLED DURING THIS TEST");
      }
    };

    @Bean
    public NotificationStrategy notificationStrategy()
    {
      return strategy;
    }
  }

  /**
   * The given configurations are registered before the auto-configuration, and refresh runs last,
   * after the report initializer is attached.
   */
  private ConfigurableApplicationContext load(Class<?>... configurations)
  {
    AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
    Arrays
        .stream(configurations)
        .forEach(ctx::register);
    ctx.register(PersistenceAutoConfiguration.class);
    // Initialized on the context before refresh so it can log the auto-configuration condition
    // report.
    AutoConfigurationReportLoggingInitializer report = new AutoConfigurationReportLoggingInitializer();
    report.initialize(ctx);
    ctx.refresh();
    return ctx;
  }
}
