/*
 * Describes a node's state as a set of types, an optional text and an optional referenced node,
 * and fixes how Jackson writes and reads them. Properties come in the order types, text, node, and
 * an empty value is left out of the output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;
import de.renlavex.yourshouter.api.jackson.RelativeUriSerializer;
import de.renlavex.yourshouter.api.jackson.TypeInfoDeserializer;

import java.io.Serializable;
import java.util.Set;

/**
 * The state of a node, e.g. sold out, with an optional text and an optional node to refer to.
 * Unknown JSON fields are skipped on reading.
 */
@JsonPropertyOrder({ "types", "text", "node" })
@JsonIgnoreProperties(ignoreUnknown=true)
public interface NodeStateInfo<
    Node extends NodeData,
    Type extends TypeInfo
  >
  extends Serializable
{
  static final long serialVersionUID = 1L;


  // Each element of the set is read through TypeInfoDeserializer, which looks up the type again
  // from the bare name that TypeInfo writes. A null or empty set is not written.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonDeserialize(contentUsing=TypeInfoDeserializer.class)
  public Set<Type> getTypes();
  public void setTypes(Set<Type> types);

  // NON_EMPTY leaves out both a null text and an empty one.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public String getText();
  public void setText(String text);

  /**
   * The node may be of any node type, so it is written as a typed relative URI and read back
   * through the generic NodeDataDeserializer.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=RelativeUriSerializer.class)
  @JsonDeserialize(using=NodeDataDeserializer.class)
  public Node getNode();
  public void setNode(Node node);
}
