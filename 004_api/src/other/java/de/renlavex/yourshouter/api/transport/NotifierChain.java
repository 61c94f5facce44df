/*
 * Passes each notification on to every registered notifier in registration order; the list may
 * hold duplicates.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.storage.Uri;

import java.util.LinkedList;
import java.util.List;

public class NotifierChain implements Notifier
{
  private final List<Notifier> notifiers = new LinkedList<>();


  public boolean register(Notifier notifier)
  {
    // Registering the chain to itself directly is rejected, since each notification would then
    // call itself without end.
    if (notifier == this)
      throw new IllegalArgumentException("A ChainNotifier must not be "
          + "registered to itself!");

    return notifiers.add(notifier);
  }

  public boolean unregister(Notifier notifier)
  {
    // Removes only the first matching entry when a notifier was registered more than once.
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
