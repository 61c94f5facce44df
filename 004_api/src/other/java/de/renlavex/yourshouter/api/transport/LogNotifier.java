/*
 * Implements the notifier callbacks by writing each created, updated or removed URI to the log at
 * info level.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.storage.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogNotifier implements Notifier
{
  private final static Logger LOG = LoggerFactory.getLogger(LogNotifier.class);


  @Override
  public void created(Uri uri)
  {
    LOG.info("created: {}", uri);
  }

  @Override
  public void updated(Uri uri)
  {
    LOG.info("updated: {}", uri);
  }

  @Override
  public void removed(Uri uri)
  {
    LOG.info("removed: {}", uri);
  }
}
