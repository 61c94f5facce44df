/*
 * Declares the data of one dated occurrence of an event: the day, an optional zoned start and end,
 * an after text and an optional subunit. These sit on top of the node, event-info, type, state and
 * location data it inherits. Jackson writes the properties in the fixed order of the annotation,
 * leaves out null or empty ones, and skips unknown properties when reading. The event and the
 * subunit are written as their untyped URIs and read back through their own deserializers.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.EventDataDeserializer;
import de.renlavex.yourshouter.api.jackson.SubunitDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.time.LocalDate;
import java.time.ZonedDateTime;

/**
 * One dated occurrence of an event, at a place and optionally in a subunit of it.
 */
@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "nodeType",
  "name",
  "event",
  "link",
  "date",
  "type",
  "start",
  "end",
  "after",
  "state",
  "teaser",
  "text",
  "location",
  "subunit",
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
public interface DateData<
  Feature extends FeatureInfo,
  Type extends TypeInfo,
  Nodes extends NodesInfo,
  Event extends EventData,
  Place extends PlaceData,
  Number extends NumberInfo,
  Link extends LinkInfo,
  Email extends EmailInfo,
  Role extends RoleInfo,
  Media extends MediaData,
  Price extends PriceInfo,
  NodeState extends NodeStateInfo,
  Subunit extends SubunitData
>
  extends
    NodeData<Feature, Type, Nodes>,
    EventInfo<Feature, Type, Nodes, Number, Link, Email, Role, Media, Price>,
    WithType<Type>,
    WithNodeState<NodeState>,
    WithLocation<Place>
{
  // Replaces the content of this date with the content of data.
  public void set(DateData<Feature, Type, Nodes, Event, Place, Number, Link, Email, Role, Media, Price, NodeState, Subunit> data);

  // The event is written as its untyped URI and read back as an EVENT.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=EventDataDeserializer.class)
  public Event getEvent();
  public void setEvent(Event event);

  // A null date is left out of the JSON; the day is a LocalDate with no zone, while start and end
  // below carry one.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public LocalDate getDate();
  public void setDate(LocalDate date);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public ZonedDateTime getStart();
  public void setStart(ZonedDateTime start);

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public ZonedDateTime getEnd();
  public void setEnd(ZonedDateTime end);

  // after is free text, not a time value, and NON_EMPTY also drops an empty string.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public String getAfter();
  public void setAfter(String after);

  // Like the event, a subunit is written as its untyped URI and read back by
  // SubunitDataDeserializer; a null subunit is left out.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=SubunitDataDeserializer.class)
  public Subunit getSubunit();
  public void setSubunit(Subunit subunit);
}
