/*
 * Contract for a node that holds a list of events; Jackson ignores unknown properties when reading
 * it.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.util.List;

@JsonPropertyOrder({"id", "source", "locale", "type", "name", "dates", "created", "modified", "version"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface Grouping<Source extends SourceData, Event extends EventData>
extends NodeData<Source>
{
	// contentUsing applies per element. Each event is written by DataEntrySerializer and read by
	// NodeDataDeserializer, and the list is left out when it is null or empty.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing = DataEntrySerializer.class)
	@JsonDeserialize(contentUsing = NodeDataDeserializer.class)
	public List<Event> getEvents();
	public void setEvents(List<Event> events);
}
