/*
 * Category variant of the shared deserializer: objects are read as the class
 * Factory.getCategoryClass returns at call time, and references are tagged CATEGORY before lookup.
 */
package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Factory;

public class CategoryDataDeserializer
extends AbstractJsonDeserializer
{
  public CategoryDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends CategoryData> categoryClass =
              Factory.getCategoryClass();
          return c.readValue(p, categoryClass);
        },
        uri -> uri.typed(DataEntry.NodeType.CATEGORY));
  }
}
