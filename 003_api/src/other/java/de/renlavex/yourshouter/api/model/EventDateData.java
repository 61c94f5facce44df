/*
 * Contract for one dated occurrence at a place. Jackson writes date, start, end and location in
 * that order and ignores unknown properties when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.time.LocalDate;
import java.time.ZonedDateTime;

@JsonPropertyOrder({
    "date",
    "start",
    "end",
    "location",
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EventDateData<Place extends PlaceData>
{
    public LocalDate getDate();
    public void setDate(LocalDate date);

    // Start and end are left out of the output when they are null; date has no such rule.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ZonedDateTime getStart();
    public void setStart(ZonedDateTime timestamp);

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ZonedDateTime getEnd();
    public void setEnd(ZonedDateTime timestamp);

    // The annotation uses using rather than contentUsing. The whole Place value therefore goes
    // through DataEntrySerializer on write and through NodeDataDeserializer on read.
    @JsonSerialize(using = DataEntrySerializer.class)
    @JsonDeserialize(using = NodeDataDeserializer.class)
    public Place getLocation();
    public void setLocation(Place location);
}
