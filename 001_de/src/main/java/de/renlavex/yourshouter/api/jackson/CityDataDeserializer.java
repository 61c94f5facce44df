/*
 * City variant of the shared deserializer: objects are read as the class Factory.getCityClass
 * returns at call time, and references are tagged CITY before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Factory;

public class CityDataDeserializer
extends AbstractJsonDeserializer
{
  public CityDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends CityData> cityClass =
              Factory.getCityClass();
          return c.readValue(p, cityClass);
        },
        uri -> uri.typed(DataEntry.NodeType.CITY));
  }
}
