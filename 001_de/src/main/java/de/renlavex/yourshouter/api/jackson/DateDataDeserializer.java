/*
 * Date variant of the shared deserializer: objects are read as the class Factory.getDateClass
 * returns at call time, and references are tagged DATE before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.DateData;
import de.renlavex.yourshouter.api.storage.Factory;

public class DateDataDeserializer
extends AbstractJsonDeserializer
{
  public DateDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends DateData> dateClass =
              Factory.getDateClass();
          return c.readValue(p, dateClass);
        },
        uri -> uri.typed(DataEntry.NodeType.DATE));
  }
}
