/*
 * Converts a list of feature names into a name-sorted map of FeatureInfo objects.
 */
package de.renlavex.yourshouter.api.jackson;

import com.fasterxml.jackson.databind.util.StdConverter;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.storage.Factory;

import java.util.List;
import java.util.TreeMap;

public class FeatureMapConverter extends StdConverter<List<String>, TreeMap<String, FeatureInfo>>
{
  @Override
  public TreeMap<String, FeatureInfo> convert(List<String> value)
  {
    TreeMap<String, FeatureInfo> map = new TreeMap<>();
    // A null list yields an empty map, not null.
    if (value != null)
    {
      for (String name : value)
      {
        // Uses the URI last recorded on this thread by UriRecordingDeserializer, or null if none
        // was recorded.
        FeatureInfo feature = Factory.createFeature(UriRecordingDeserializer.URI.get(), name);
        map.put(name, feature);
      }
    }
    return map;
  }
}
