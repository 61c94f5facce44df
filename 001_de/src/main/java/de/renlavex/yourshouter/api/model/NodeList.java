/*
 * Exposes the list of nodes held by one list wrapper.
 */
package de.renlavex.yourshouter.api.model;

import java.util.List;

/**
 * A list of nodes read from or written to one document, as the models' list wrappers hold it.
 */
public interface NodeList<Node>
{
  List<Node> getNodes();
}
