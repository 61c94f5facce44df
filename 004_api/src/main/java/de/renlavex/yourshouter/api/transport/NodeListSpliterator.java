/*
 * Spliterator narrowed to NodeData elements; it adds no members of its own.
 */
package de.renlavex.yourshouter.api.transport;

import de.renlavex.yourshouter.api.model.NodeData;

import java.util.Spliterator;

public interface NodeListSpliterator extends Spliterator<NodeData>
{
}
