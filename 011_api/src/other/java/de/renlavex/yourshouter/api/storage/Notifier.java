/*
 * Receives the URI of each node that was created, updated or removed.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.Uri;

public interface Notifier
{
  void created(Uri uri);
  void updated(Uri uri);
  void removed(Uri uri);
}
