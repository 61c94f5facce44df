/*
 * Generic contract for group data, combining the node fields, the event-style details and a list
 * of sub-groups, with each element type left open to implementations. The Jackson annotations fix
 * the JSON property order and skip unknown properties when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "id", "source", "locale", "nodeType", "name", "teaser", "text", "groups", "events", "uri", "contributors", "media", "prices", "numbers", "links", "emails", "features", "fields", "nodes", "created", "modified", "version" })
@JsonIgnoreProperties(ignoreUnknown = true) 
public interface GroupData<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  Group extends GroupData,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Role extends RoleInfo,
  Media extends MediaData,
  Price extends PriceInfo> extends
    NodeData<Feature, Type, Nodes>,
    EventInfo<Feature, Type, Nodes, Number, Link, Email, Role, Media, Price>,
    WithGroups<Group>
{
  // Copies every field of data into this instance, using the same type parameters so the lists can
  // be taken over element by element.
  public void set(GroupData<Feature, Type, Nodes, Group, Number, Link, Email, Role, Media, Price> data);
}
