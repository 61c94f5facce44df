/*
 * Describes an exhibition, which is both event-like content with groups and a generator with
 * opening hours, bounded by a first and a last day. The same Feature, Type and Nodes arguments
 * feed NodeData, EventInfo and GeneratorData, so all three views describe one node. Unknown JSON
 * properties are skipped when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.LocalDate;

/**
 * "open" comes from GeneratorData and sits between the text and the groups; "start" and "end"
 * follow the name directly.
 */
@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "start",
  "end",
  "link",
  "teaser",
  "text",
  "open",
  "groups",
  "numbers",
  "links",
  "emails",
  "contributors",
  "media",
  "prices",
  "features",
  "fields",
  "nodes",
  "created",
  "modified",
  "version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface ExhibitionData<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  Group extends GroupData,
  OpeningHours extends OpeningHoursInfo,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Role extends RoleInfo,
  Media extends MediaData,
  Price extends PriceInfo
>
extends
  NodeData<Feature, Type, Nodes>,
  EventInfo<Feature, Type, Nodes, Number, Link, Email, Role, Media, Price>,
  WithGroups<Group>,
  GeneratorData<Feature, Type, Nodes, OpeningHours>
{
  // Replaces the content of this exhibition with the content of data.
  public void set(ExhibitionData<Feature, Type, Nodes, Group, OpeningHours, Number, Link, Email, Role, Media, Price> data);

  // First and last day; both are left out of the JSON when null.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public LocalDate getStart();
  // Takes a plain calendar date with no time of day and no zone.
  public void setStart(LocalDate start);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public LocalDate getEnd();
  public void setEnd(LocalDate end);
}
