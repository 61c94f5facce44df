package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.renlavex.yourshouter.api.jackson.GroupDataDeserializer;

import java.util.List;

/**
 * A series whose children are groups; the override changes nothing but the reader, applying
 * GroupDataDeserializer to each child.
 */
public interface GroupSeriesData<Source extends SourceData, Group extends GroupData>
    extends SeriesData<Source, Group>
{
  @Override
  @JsonDeserialize(contentUsing=GroupDataDeserializer.class)
  public List<Group> getChilds();
}
