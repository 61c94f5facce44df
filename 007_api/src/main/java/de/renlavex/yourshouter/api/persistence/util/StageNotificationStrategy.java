/*
 * Supplies the Notifier of whatever stage Storage returns at call time, so callers follow changes
 * to that stage.
 */
package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.persistence.NotificationStrategy;
import de.renlavex.yourshouter.api.persistence.Notifier;
import de.renlavex.yourshouter.api.storage.Storage;

public class StageNotificationStrategy implements NotificationStrategy {
	@Override
	public Notifier getNotifier()
	{
		// Read anew on each call.
		return Storage.getStage().getNotifier();
	}
}
