/*
 * Declares two operations: an argument-free clear, and flush over a set of Uri values.
 */
package de.renlavex.yourshouter.api.storage;

import java.util.Set;

public interface SessionNotifier
{
	public void clear();
	public void flush(Set<Uri> uris);
}
