/*
 * Combines a node that has a source with a list of child nodes, and fixes their JSON field order.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "id", "source", "locale", "type", "name", "childs", "created", "modified", "version" })
public interface SeriesData<Source extends SourceData, Node extends NodeData>
extends NodeData<Source>, WithChilds<Node>
{
}
