/*
 * Describes a group of events: event-like content plus its sub-groups, the events it contains, an
 * optional series and an external URI. Each reference to another node, whether in a list or in the
 * series, is written with UntypedUriSerializer and read with the matching deserializer. Unknown
 * properties are skipped when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.EventDataDeserializer;
import de.renlavex.yourshouter.api.jackson.GroupDataDeserializer;
import de.renlavex.yourshouter.api.jackson.GroupSeriesDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.net.URI;
import java.util.List;

@JsonPropertyOrder(
  {
    "id",
    "source",
    "locale",
    "type",

    "name",
    "teaser",
    "text",
    "groups",
    "series",
    "events",

    "uri",
    "created",
    "modified",
    "version"
  })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface GroupData<
  Source extends SourceData,
  Group extends GroupData,
  GroupSeries extends GroupSeriesData,
  Event extends EventData
>
  extends
    NodeData<Source>,
    EventInfo<Source, Group>,
    WithChilds<Group>
{
  // Omitted when null or empty; the serializer and deserializer apply to each element separately.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing=UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing=EventDataDeserializer.class)
  public List<Event> getEvents();
  public void setEvents(List<Event> events);

  // Redeclared only to attach GroupDataDeserializer to each child; the way children are written is
  // left as inherited.
  @Override
  @JsonDeserialize(contentUsing=GroupDataDeserializer.class)
  public List<Group> getChilds();

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(using=UntypedUriSerializer.class)
  @JsonDeserialize(using=GroupSeriesDataDeserializer.class)
  public GroupSeries getSeries();
  public void setSeries(GroupSeries series);

  // Written as "@uri" and omitted when null or empty; this is java.net.URI, a different type from
  // the storage Uri taken by NodeData.setUri.
  @JsonProperty("@uri")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public URI getUri();
  public void setUri(URI uri);
}
