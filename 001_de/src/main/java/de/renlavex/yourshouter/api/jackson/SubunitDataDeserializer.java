/*
 * Hands the base deserializer a reader into Factory's subunit class and a function that types a
 * URI as SUBUNIT.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Factory;

public class SubunitDataDeserializer extends AbstractJsonDeserializer
{
  public SubunitDataDeserializer()
  {
    super(
        (p, c) -> c.readValue(p, Factory.getSubunitClass()),
        uri -> uri.typed(DataEntry.NodeType.SUBUNIT));
  }
}
