/*
 * Writes an info-level log message for each create, update or removal event, naming the event and
 * its Uri, and keeps no state of its own.
 */
package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.persistence.Notifier;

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
