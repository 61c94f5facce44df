/*
 * Passes each event on to every registered Notifier, in the order they were registered. register
 * and unregister change the list that the three event methods walk.
 */
package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Notifier;

import java.util.LinkedList;
import java.util.List;

public class NotifierChain implements Notifier
{
  private final List<Notifier> notifiers;

  {
    this.notifiers = new LinkedList<>();
  }


  public boolean register(Notifier notifier)
  {
    // A chain registered to itself would call back into its own loop without end.
    if (notifier == this)
      throw new IllegalArgumentException(
          "A ChainNotifier must not be registered to itself!");
    // The list keeps duplicates, so a notifier registered twice hears each event twice, and one
    // unregister call removes only one of those entries.
    return notifiers.add(notifier);
  }
  public boolean unregister(Notifier notifier)
  {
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
