/*
 * A node reference fixed to the event node type, built by JAXB through the no-argument constructor
 * or by package code from a Uri.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class EventRef
  extends NodeRef
{
  public EventRef()
  {
  }

  EventRef(Uri uri)
  {
    setUri(uri);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.EVENT;
  }
}
