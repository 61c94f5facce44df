/*
 * A series whose children are events; the override changes nothing but the reader, applying
 * EventDataDeserializer to each child.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.renlavex.yourshouter.api.jackson.EventDataDeserializer;

import java.util.List;

public interface EventSeriesData<Source extends SourceData, Event extends EventData>
    extends SeriesData<Source, Event>
{
  @Override
  @JsonDeserialize(contentUsing=EventDataDeserializer.class)
  public List<Event> getChilds();
}
