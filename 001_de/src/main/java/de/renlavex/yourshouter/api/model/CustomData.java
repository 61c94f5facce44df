package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * This fixes the order of properties in serialized JSON. Unknown properties are skipped when
 * reading, instead of failing.
 */
@JsonPropertyOrder({"id", "source", "locale", "nodeType", "type", "name", "uri", "categories", "teaser", "text", "numbers", "links", "emails", "media", "contributors", "features", "fields", "nodes", "created", "modified", "version"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface CustomData<
    Feature       extends FeatureInfo,
    Type          extends TypeInfo,
    Nodes         extends NodesInfo,
    Category      extends CategoryData,
    Number        extends NumberInfo,
    Link          extends LinkInfo,
    Email         extends EmailInfo,
    Role          extends RoleInfo,
    Media         extends MediaData
  >
  extends
    NodeData<Feature, Type, Nodes>,
    WithUri,
    WithCategory<Category>,
    WithText,
    WithType<Type>,
    WithContact<Number, Link, Email>,
    WithContributors<Role>,
    WithMedia<Media>
{
  // Implementations replace all of their content with the values taken from data.
  public void set(CustomData<Feature, Type, Nodes, Category, Number, Link, Email, Role, Media> data);
}
