/*
 * A NodeRef that can carry a Uri and always reports DATE as its node type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class DateRef extends NodeRef
{
  public DateRef()
  {
  }

  DateRef(Uri uri)
  {
    super(uri);
  }


  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.DATE;
  }
}
