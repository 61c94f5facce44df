/*
 * Flags an event as modified when either side is null or when the hashes of its name, teaser and
 * text differ.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.EventData;

import java.util.Objects;

public class FullHashEventTrackingStrategy implements NodeTrackingStrategy<EventData>
{
  int prime = 7;

  @Override
  public boolean modified(EventData old, EventData current)
  {
    if (old != null && current != null)
      return hash(old) != hash(current);
    else
      return true;
  }

  public int hash(EventData event)
  {
    int hash = 0;

    hash = addToHash(hash, event.getName());
    hash = addToHash(hash, event.getTeaser());
    hash = addToHash(hash, event.getText());

    return hash;
  }
  public int addToHash(int hash, Object o)
  {
    // Null fields add 0; for example, field hashes 1, 2 and 3 give ((1*7)+2)*7+3 = 66.
    return (hash * prime) + Objects.hashCode(o);
	}
}
