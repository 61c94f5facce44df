/*
 * Describes an event: the shared content from EventInfo, plus its groups, its category and the
 * node that generated it, and how all of these map to JSON. The type parameters fix the concrete
 * class of every nested part, so implementations and deserializers agree on them. Unknown JSON
 * properties are ignored when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;
import de.renlavex.yourshouter.api.jackson.RelativeUriSerializer;

/**
 * "generator" is written after the contact, media and price lists; properties not listed here come
 * after "version".
 */
@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "teaser",
  "text",
  "groups",
  "categories",
  "link",
  "numbers",
  "links",
  "emails",
  "contributors",
  "media",
  "prices",
  "generator",
  "features",
  "fields",
  "nodes",
  "created",
  "modified",
  "version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EventData<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  Category extends CategoryData,
  Group extends GroupData,
  Media extends MediaData,
  Price extends PriceInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Role extends RoleInfo,
  Generator extends GeneratorData
>
    extends
    NodeData<Feature, Type, Nodes>,
    EventInfo<Feature, Type, Nodes, Number, Link, Email, Role, Media, Price>,
    WithGroups<Group>,
    WithCategory<Category>
{
  // Replaces the content of this event with the content of data.
  public void set(EventData<Feature, Type, Nodes, Category, Group, Media, Price, Number, Link, Email, Role, Generator> data);

  // The generator is an exhibition or a location, so it is written as a typed relative URI and
  // read back through the generic NodeDataDeserializer.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=RelativeUriSerializer.class)
  @JsonDeserialize(using=NodeDataDeserializer.class)
  public Generator getGenerator();
  // Accepts whichever GeneratorData subtype the Generator parameter names; passing null drops the
  // property from the JSON because of the getter's NON_EMPTY rule.
  public void setGenerator(Generator generator);
}
