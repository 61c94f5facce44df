/*
 * Hands the base deserializer a reader into Factory's state class and a function that types a URI
 * as STATE.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Factory;

public class StateDataDeserializer extends AbstractJsonDeserializer
{
  public StateDataDeserializer()
  {
    super(
        (p, c) -> c.readValue(p, Factory.getStateClass()),
        uri -> uri.typed(DataEntry.NodeType.STATE));
  }
}
