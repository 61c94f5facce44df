/*
 * A NodeRef that always reports CUSTOM; unlike its siblings, both constructors are
 * package-private.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class CustomRef extends NodeRef
{
  CustomRef()
  {
  }

  CustomRef(Uri uri)
  {
    super(uri);
  }


  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.CUSTOM;
  }
}
