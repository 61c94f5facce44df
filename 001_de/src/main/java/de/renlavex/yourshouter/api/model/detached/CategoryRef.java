/*
 * A NodeRef that can carry a Uri and always reports the CATEGORY node type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class CategoryRef extends NodeRef
{
  public CategoryRef()
  {
  }

  CategoryRef(Uri uri)
  {
    super(uri);
  }


  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.CATEGORY;
  }
}
