/*
 * Stores each event as a typed entry in arrival order and later plays the entries back onto
 * another Notifier, so events can be held and delivered together. reset empties the buffer, but
 * replay leaves it intact, so the same events can be played back more than once.
 */
package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Notifier;

import java.util.LinkedList;
import java.util.List;

public class RecordingNotifier implements Notifier
{
  private final List<Notification> notifications;

  {
    this.notifications = new LinkedList<>();
  }


  public void replay(Notifier notifier)
  {
    notifications.forEach(notification ->
    {
      // Each entry goes back to its matching callback, so playback keeps both the order and the
      // kind of every event, including repeats.
      switch (notification.type) {
        case CREATED:
          notifier.created(notification.uri);
          break;
        case UPDATED:
          notifier.updated(notification.uri);
          break;
        case REMOVED:
          notifier.removed(notification.uri);
          break;
      }
    });
  }
  public void reset()
  {
    notifications.clear();
  }


  @Override
  public void created(Uri uri)
  {
    notifications.add(new Notification(Type.CREATED, uri));
  }

  @Override
  public void updated(Uri uri)
  {
    notifications.add(new Notification(Type.UPDATED, uri));
  }

  @Override
  public void removed(Uri uri)
  {
    notifications.add(new Notification(Type.REMOVED, uri));
  }


  enum Type
  {
    CREATED, UPDATED, REMOVED
  }

  static class Notification
  {
    final Type type;
    final Uri uri;

    Notification(Type type, Uri uri)
    {
      this.type = type;
      this.uri = uri;
    }
  }
}
