/*
 * Hands the base deserializer a reader into Factory's region class and a function that types a URI
 * as REGION.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Factory;

public class RegionDataDeserializer extends AbstractJsonDeserializer
{
  public RegionDataDeserializer()
  {
    super(
        (p, c) -> c.readValue(p, Factory.getRegionClass()),
        uri -> uri.typed(DataEntry.NodeType.REGION));
  }
}
