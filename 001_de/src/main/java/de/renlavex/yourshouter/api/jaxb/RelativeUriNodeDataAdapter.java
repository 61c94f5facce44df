/*
 * Maps XML strings to nodes by URI. Reading parses the string, makes it absolute against the
 * configured source and fetches the node from the current stage. Writing emits the node's relative
 * URI.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class RelativeUriNodeDataAdapter extends XmlAdapter<String, NodeData>
{
  @Override
  public NodeData unmarshal(String uri) throws Exception
  {
    if (uri == null)
      return null;
    Uri parsed = Uri.parse(uri).absolute(Storage.getStage().getConfig().getSource());
    return Storage.getStage().get(parsed);
  }

  @Override
  public String marshal(NodeData node) throws Exception
  {
    if (node == null)
      return null;
    return node.getUri().relative().toString();
  }
}
