/*
 * Detects changes to events by comparing a hash built from name, teaser and text. A null on either
 * side counts as modified, and all other fields are ignored.
 */
package de.renlavex.yourshouter.api.storage.util;

import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.storage.NodeTrackingStrategy;

import java.util.Objects;

public class FullHashEventTrackingStrategy implements NodeTrackingStrategy<EventData>
{
    int prime = 7;


  @Override
  public boolean modified(EventData oldNode, EventData newNode)
  {
    return
        oldNode == null ||
        newNode == null ||
        hash(oldNode) != hash(newNode);
  }


  public int hash(EventData event)
  {
    int hash = 0;
    hash = addToHash(hash, event.getName());
    hash = addToHash(hash, event.getTeaser());
    hash = addToHash(hash, event.getText());
    return hash;
  }

  public int addToHash(int hash, Object value)
  {
    // This is a polynomial step with multiplier 7: field hash codes 1, 2 and 3 give
    // ((0*7+1)*7+2)*7+3 = 66, and int overflow simply wraps.
    return hash * prime + Objects.hashCode(value);
  }
}
