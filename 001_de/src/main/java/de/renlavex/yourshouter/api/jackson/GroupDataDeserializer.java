/*
 * Group variant of the shared deserializer: objects are read as the class Factory.getGroupClass
 * returns at call time, and references are tagged GROUP before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.storage.Factory;

public class GroupDataDeserializer
extends AbstractJsonDeserializer
{
  public GroupDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends GroupData> groupClass =
              Factory.getGroupClass();
          return c.readValue(p, groupClass);
        },
        uri -> uri.typed(DataEntry.NodeType.GROUP));
  }
}
