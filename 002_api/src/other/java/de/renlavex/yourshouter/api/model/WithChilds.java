/*
 * Adds a list of child nodes to a model type. On output, each child is passed to
 * UntypedUriSerializer individually.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithChilds<Node extends NodeData>
{
  /**
   * An empty or null list is omitted from output, and each element is serialized separately by the
   * content serializer.
   */
  @JsonInclude( JsonInclude.Include.NON_EMPTY )
  @JsonSerialize( contentUsing = UntypedUriSerializer.class )
  public List<Node> getChilds();
  public void setChilds(List<Node> childs);
}
