/*
 * A NodeRef marked as NodeType.SUBUNIT; JAXB uses the package-private no-argument constructor to
 * create one when reading.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.SubunitData;

public class SubunitRef
  extends NodeRef
{
  SubunitRef() {}

  SubunitRef(SubunitData subunit)
  {
    super(subunit);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.SUBUNIT;
  }
}
