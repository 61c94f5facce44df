/*
 * Callback per Uri for a node's creation, update or removal.
 */
package de.renlavex.yourshouter.api.persistence;

import de.renlavex.yourshouter.api.model.Uri;

public interface Notifier
{
  public void created(Uri uri);

  public void updated(Uri uri);

  public void removed(Uri uri);
}
