/*
 * District variant of the shared deserializer: objects are read as the class
 * Factory.getDistrictClass returns at call time, and references are tagged DISTRICT before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DistrictData;
import de.renlavex.yourshouter.api.storage.Factory;

public class DistrictDataDeserializer
extends AbstractJsonDeserializer
{
  public DistrictDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends DistrictData> districtClass =
              Factory.getDistrictClass();
          return c.readValue(p, districtClass);
        },
        uri -> uri.typed(DataEntry.NodeType.DISTRICT));
  }
}
