/*
 * A node reference fixed to the group node type, built by JAXB through the no-argument constructor
 * or by package code from a Uri.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class GroupRef
  extends NodeRef
{
  public GroupRef()
  {
  }

  GroupRef(Uri uri)
  {
    setUri(uri);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.GROUP;
  }
}
