/*
 * A NodeRef marked as NodeType.REGION; JAXB uses the package-private no-argument constructor to
 * create one when reading.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.RegionData;

public class RegionRef
  extends NodeRef
{
  RegionRef() {}

  RegionRef(RegionData region)
  {
    super(region);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.REGION;
  }
}
