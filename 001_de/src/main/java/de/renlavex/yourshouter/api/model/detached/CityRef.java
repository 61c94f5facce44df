/*
 * A NodeRef that can carry a Uri and always reports CITY as its node type.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class CityRef extends NodeRef
{
  public CityRef()
  {
  }

  CityRef(Uri uri)
  {
    super(uri);
  }


  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.CITY;
  }
}
