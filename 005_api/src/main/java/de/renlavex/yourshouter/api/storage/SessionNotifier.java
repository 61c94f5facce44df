/*
 * Declares two callbacks: clearing, and flushing a set of dirty URIs.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.Uri;

import java.util.Set;

public interface SessionNotifier
{
  void clear();
  void flush(Set<Uri> dirty);
}
