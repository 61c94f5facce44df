/*
 * A NodeRef marked as NodeType.STATE; JAXB uses the package-private no-argument constructor to
 * create one when reading.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.StateData;

public class StateRef
  extends NodeRef
{
  StateRef() {}

  StateRef(StateData state)
  {
    super(state);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.STATE;
  }
}
