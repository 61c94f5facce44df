/*
 * Collects the Uris from create, update and removal events into three public sets that callers
 * read directly, and clear empties all three at once.
 */
package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Notifier;

import java.util.HashSet;
import java.util.Set;

public class StoringNotifier implements Notifier
{
  /**
   * Sets drop repeats and order, so they show which Uris saw each event but not how often or when.
   */
  public final Set<Uri> created;
  public final Set<Uri> updated;
  public final Set<Uri> removed;

  {
    this.created = new HashSet<>();
    this.updated = new HashSet<>();
    this.removed = new HashSet<>();
  }


  public void clear()
  {
    created.clear();
    updated.clear();
    removed.clear();
  }


  @Override
  public void created(Uri uri)
  {
    created.add(uri);
  }

  @Override
  public void updated(Uri uri)
  {
    updated.add(uri);
  }

  @Override
  public void removed(Uri uri)
  {
    removed.add(uri);
  }
}
