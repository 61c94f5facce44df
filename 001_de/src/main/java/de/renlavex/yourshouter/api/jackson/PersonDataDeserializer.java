/*
 * Person variant of the shared deserializer: objects are read as the class Factory.getPersonClass
 * returns at call time, and references are tagged PERSON before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.PersonData;
import de.renlavex.yourshouter.api.storage.Factory;

public class PersonDataDeserializer
extends AbstractJsonDeserializer
{
  public PersonDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends PersonData> personClass =
              Factory.getPersonClass();
          return c.readValue(p, personClass);
        },
        uri -> uri.typed(DataEntry.NodeType.PERSON));
  }
}
