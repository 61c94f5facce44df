/*
 * Country variant of the shared deserializer: objects are read as the class
 * Factory.getCountryClass returns at call time, and references are tagged COUNTRY before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.CountryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Factory;

public class CountryDataDeserializer
extends AbstractJsonDeserializer
{
  public CountryDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends CountryData> countryClass =
              Factory.getCountryClass();
          return c.readValue(p, countryClass);
        },
        uri -> uri.typed(DataEntry.NodeType.COUNTRY));
  }
}
