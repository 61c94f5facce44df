/*
 * A NodeData that also returns a NodeData through getNodeData. It keeps the same feature, type and
 * nodes type parameters.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

public interface ProxyNode<Feature extends FeatureInfo, Type extends TypeInfo, Nodes extends NodesInfo> extends NodeData<Feature, Type, Nodes>
{
  NodeData getNodeData();
}
