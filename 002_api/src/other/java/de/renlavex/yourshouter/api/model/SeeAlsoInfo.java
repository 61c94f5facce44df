/*
 * Models a "see also" entry: a text paired with an optional reference to an event. Jackson writes
 * text before event and ignores unknown incoming properties. The event goes through a custom
 * serializer and deserializer rather than default bean mapping.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.EventDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

@JsonPropertyOrder({"text","event"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface SeeAlsoInfo<Event extends EventData> {
	public String getText();
	public void setText(String text);
	// When null, the event is left out of the output. Otherwise it is serialized by
	// UntypedUriSerializer and parsed by CountryDataDeserializer's sibling EventDataDeserializer.
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonSerialize(using=UntypedUriSerializer.class)
	@JsonDeserialize(using=EventDataDeserializer.class)
	public Event getEvent();
	public void setEvent(Event event);
}
