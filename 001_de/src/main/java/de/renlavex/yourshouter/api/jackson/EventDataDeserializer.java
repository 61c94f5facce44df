/*
 * Event variant of the shared deserializer: objects are read as the class Factory.getEventClass
 * returns at call time, and references are tagged EVENT before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.EventData;
import de.renlavex.yourshouter.api.storage.Factory;

public class EventDataDeserializer
extends AbstractJsonDeserializer
{
  public EventDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends EventData> eventClass =
              Factory.getEventClass();
          return c.readValue(p, eventClass);
        },
        uri -> uri.typed(DataEntry.NodeType.EVENT));
  }
}
