/*
 * Mixin for a node state. In JSON it is named "state", and it is omitted when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public interface WithNodeState<NodeState extends NodeStateInfo>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonProperty("state")
	public NodeState getNodeState();
	public void setNodeState(NodeState nodeState);
}
