/*
 * Forwards each notification to the registered notifiers in the order they were registered. A
 * notifier registered twice receives every event twice.
 */
package de.renlavex.yourshouter.api.storage.util;

import de.renlavex.yourshouter.api.storage.Notifier;
import de.renlavex.yourshouter.api.model.Uri;

import java.util.LinkedList;
import java.util.List;

public class NotifierChain implements Notifier
{
  private final List<Notifier> notifiers = new LinkedList<>();


  public boolean register(Notifier notifier)
  {
    // Only the chain itself is rejected here; any other notifier, including another chain, is
    // accepted.
    if (notifier == this)
      throw new IllegalArgumentException("A ChainNotifier must not be registered to itself!");

    return notifiers.add(notifier);
  }

  public boolean unregister(Notifier notifier)
  {
    // List removal drops only the first occurrence of a notifier registered more than once.
    return notifiers.remove(notifier);
  }


  @Override
  public void created(Uri uri)
  {
    notifiers.forEach(notifier -> notifier.created(uri));
  }

  @Override
  public void updated(Uri uri)
  {
    notifiers.forEach(notifier -> notifier.updated(uri));
  }

  @Override
  public void removed(Uri uri)
  {
    notifiers.forEach(notifier -> notifier.removed(uri));
  }
}
