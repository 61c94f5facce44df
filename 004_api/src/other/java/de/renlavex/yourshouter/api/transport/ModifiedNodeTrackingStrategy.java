package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;

import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModifiedNodeTrackingStrategy<Node extends NodeData>
    implements NodeTrackingStrategy<Node>
{
  private final static Logger LOG =
      LoggerFactory.getLogger(ModifiedNodeTrackingStrategy.class);


  /**
   * Both nodes must be non-null. Only the modification timestamps are compared, never the content.
   */
  @Override
  public boolean modified(Node old, Node current)
  {
    ZonedDateTime timeB = current.getModified();
    ZonedDateTime timeA = old.getModified();

    if (timeA == null)
    {
      /**
       * IF
       *   <code>timeB</code> is also <code>null</code>
       * THEN
       *   there are no timestamps to compare
       *   ==> nothing to be done
       * ELSE
       *   <code>timeB</code> has a value
       *   (and <code>timeA</code> has none)
       *   ==> <code>timeA</code> is older
       *       ==> database has to be updated
       * END
       */
      if (timeB == null)
      {
        LOG.debug("{} is not modified (both timestamps are NULL)", old);
        return false;
      }
    }
    else
    {
      /**
       * IF
       *   <code>timeB</code> is also <code>null</code>
       * THEN
       *   nothing is gained from merging (<code>timeB</code> is "older")
       *   ==> nothing to be done
       * ELSE
       *   there are a values to comapre
       *   ==> database has to be updated,
       *       if <code>timeB</code> is "newer"
       * END
       */
      if (timeB != null)
      {
        // Equal timestamps count as unmodified. Only a strictly later current time triggers an
        // update.
        if (timeB.isAfter(timeA))
          return true;
        else
        {
          LOG.debug("{} is not modified ({} is not newer than {})", old, timeB, timeA);
          return false;
        }
      }
      else
      {
        // The current node has no timestamp but the old one does, so nothing is updated.
        LOG.debug("{} is not modified ({} is not newer than {})", old, timeB, timeA);
        return false;
      }
    }
    // Reached only when the old timestamp is null and the current one is set: a timestamp counts
    // as newer than none.
    return true;
  }
}
