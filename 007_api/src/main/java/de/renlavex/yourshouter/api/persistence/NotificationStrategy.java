/*
 * Declares one accessor that supplies the Notifier to use.
 */
package de.renlavex.yourshouter.api.persistence;

public interface NotificationStrategy
{
	public abstract Notifier getNotifier();
}
