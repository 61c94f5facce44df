package de.renlavex.yourshouter.api.persistence.util;

import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.persistence.NodeTrackingStrategy;

import java.util.Objects;

/**
 * {@link NodeTrackingStrategy} for {@link EventData} nodes, that creates a
 * simple fulll hash for the tracking of events.
 */
public class FullHashEventTrackingStrategy
implements NodeTrackingStrategy<EventData>
{
  int prime = 7;

  @Override
  public boolean modified(EventData previous, EventData current)
  {
    // The interface contract requires true when either state is missing.
    if (previous == null || current == null)
      return true;

    // Only name, teaser and text count, and equal hashes mean unchanged.
    return hash(previous) != hash(current);
  }

  /**
   * Overwrite this, if the hash should contain other attributes
   * or consists of other data.
   */
  public int hash(EventData event)
  {
    int hash = 0;
    hash = addToHash(hash, event.getName());
    hash = addToHash(hash, event.getTeaser());
    hash = addToHash(hash, event.getText());
    return hash;
  }

  /**
   * Combines the given hash with the hash of the given value.
   *
   * @return The new hash
   */
  public int addToHash(int hash, Object value)
  {
    // With prime 7 and field hashes 1, 2 and 3, the result is ((0*7+1)*7+2)*7+3 = 66. A null value
    // adds 0.
    return hash * prime + Objects.hashCode(value);
  }
}
