/*
 * Registers a StageNotificationStrategy as the NotificationStrategy bean, but only when the
 * application context defines no other NotificationStrategy.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.persistence.util.StageNotificationStrategy;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PersistenceAutoConfiguration {
	/**
	 * Any user-defined NotificationStrategy bean therefore replaces this default.
	 */
	@ConditionalOnMissingBean(NotificationStrategy.class)
	@Bean
	public StageNotificationStrategy notificationStrategy() {
		return new StageNotificationStrategy();
	}
}
