/*
 * A PlaceRef marked as NodeType.VENUE; JAXB uses the package-private no-argument constructor to
 * create one when reading.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.VenueData;

public class VenueRef
  extends PlaceRef
{
  VenueRef() {}

  VenueRef(VenueData venue)
  {
    super(venue);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.VENUE;
  }
}
