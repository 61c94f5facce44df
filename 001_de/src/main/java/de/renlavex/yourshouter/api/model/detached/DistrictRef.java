/*
 * A node reference that always reports the district node type; JAXB uses the public constructor,
 * while package code passes the Uri directly.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class DistrictRef
  extends NodeRef
{
  public DistrictRef()
  {
  }

  DistrictRef(Uri uri)
  {
    setUri(uri);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.DISTRICT;
  }
}
