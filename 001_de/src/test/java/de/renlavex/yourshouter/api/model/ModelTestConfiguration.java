/*
 * In-memory TestConfiguration that keeps features and types by name, each created through Factory
 * with the one shared source URI, plus optional default nodes per NodeType. The create methods
 * fail the running test on a duplicate name, while the put methods silently replace an entry.
 * clear empties features and types but keeps the defaults.
 */
package de.renlavex.yourshouter.api.model;

import de.renlavex.yourshouter.api.model.DataEntry.NodeType;
import de.renlavex.yourshouter.api.storage.Factory;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.fail;

public class ModelTestConfiguration
  implements TestConfiguration
{
  public final URI source;
  public final Map<String, FeatureInfo> features;
  public final Map<String, TypeInfo> types;
  public final Map<NodeType, NodeData> defaults;


  public ModelTestConfiguration(URI source, Map<NodeType, NodeData> defaults)
  {
    this.source = source;
    this.features = new HashMap<>();
    this.types = new HashMap<>();
    // A null map becomes an empty one, so getDefault returns null for an unknown type instead of
    // throwing.
    this.defaults = defaults == null ? new HashMap<>() : defaults;
  }

  @Override
  public URI getSource()
  {
    return source;
  }

  @Override
  public FeatureInfo createFeature(String name)
  {
    // fail throws an AssertionError, so a duplicate never reaches put and the first entry stays in
    // place.
    if (features.containsKey(name))
      fail("feature \"" + name + "\" already exists");

    FeatureInfo feature = Factory.createFeature(source, name);
    features.put(name, feature);
    return feature;
  }

  @Override
  public FeatureInfo putFeature(FeatureInfo feature)
  {
    // Replaces any feature with the same name and returns the one it displaced, or null.
    return features.put(feature.getName(), feature);
  }

  public FeatureInfo getFeature(String name)
  {
    return features.get(name);
  }

  @Override
  public TypeInfo createType(String name)
  {
    if (types.containsKey(name))
      fail("type \"" + name + "\" already exists");

    TypeInfo type = Factory.createType(source, name);
    types.put(name, type);
    return type;
  }

  @Override
  public TypeInfo putType(TypeInfo type)
  {
    return types.put(type.getName(), type);
  }

  @Override
  public TypeInfo getType(String name)
  {
    return types.get(name);
  }

  public NodeData getDefault(NodeType type)
  {
    return defaults.get(type);
  }

  @Override
  public void clear()
  {
    // Defaults are left untouched; only what the create and put methods added is dropped.
    features.clear();
    types.clear();
  }
}
