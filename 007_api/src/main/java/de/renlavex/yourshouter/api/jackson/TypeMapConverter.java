/*
 * Converts a list of type names into a name-sorted map of TypeInfo objects, mirroring
 * FeatureMapConverter.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.databind.util.StdConverter;

import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.List;
import java.util.TreeMap;

public class TypeMapConverter extends StdConverter<List<String>, TreeMap<String, TypeInfo>>
{
  @Override
  public TreeMap<String, TypeInfo> convert(List<String> value)
  {
    TreeMap<String, TypeInfo> map = new TreeMap<>();
    if (value != null)
    {
      for (String name : value)
      {
        TypeInfo type = Factory.createType(UriRecordingDeserializer.URI.get(), name);
        // A repeated name replaces the earlier entry, so the map keeps one TypeInfo per name.
        map.put(name, type);
      }
    }
    return map;
  }
}
