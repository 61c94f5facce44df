/*
 * Declares storage for nodes of one NodeData type: get, store and remove by Uri, plus a per-type
 * count and a listing of stored Uris.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.NodeData;

import java.util.Set;

public interface NodeDataRepository<Node extends NodeData> extends Storage.NodeDataRepository
{
	@Override
	public Node get(Uri uri);

	public Uri store(Node node);

	public Node remove(Uri uri);

	public long count(DataEntry.Type type);

	public Set<Uri> stored(DataEntry.Type... types);
}
