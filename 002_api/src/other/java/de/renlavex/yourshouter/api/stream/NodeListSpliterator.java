/*
 * Names a Spliterator over NodeData subtypes; it declares no members of its own.
 */
package de.renlavex.yourshouter.api.stream;

import de.renlavex.yourshouter.api.model.NodeData;

import java.util.Spliterator;

public interface NodeListSpliterator<Node extends NodeData>
    extends Spliterator<Node>
{
}
