/*
 * Declares the JSON shape of a category: the property order, skipping unknown incoming properties,
 * and how the parents list is written and read. The self-bound Category parameter makes parents
 * have the same concrete type as the implementing class.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CategoryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

@JsonPropertyOrder({
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "features",
  "fields",
  "nodes",
  "parents",
  "order",
  "created",
  "modified",
  "version"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CategoryData<
        Feature  extends FeatureInfo,
        Type     extends TypeInfo,
        Nodes    extends NodesInfo,
        Category extends CategoryData<Feature, Type, Nodes, Category>
      >
  extends
    NodeData<Feature, Type, Nodes>,
    WithOrder
{
  public void set(CategoryData<Feature, Type, Nodes, Category> category);

  // An empty or null parents list is left out of the JSON. Each element goes through
  // UntypedUriSerializer on output and CategoryDataDeserializer on input.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing = UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing = CategoryDataDeserializer.class)
  public List<Category> getParents();
  public void setParents(List<Category> parents);
}
