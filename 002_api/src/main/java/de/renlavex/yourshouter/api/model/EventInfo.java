package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.GroupDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface EventInfo<Source extends SourceData, Group extends GroupData>
    extends NodeData<Source>
{
  /**
   * Teaser and text are omitted when null.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getTeaser();
  public void setTeaser(String teaser);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getText();
  public void setText(String text);

  /**
   * Groups are omitted when null or empty. Each is written by UntypedUriSerializer and read by
   * GroupDataDeserializer.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonSerialize(contentUsing=UntypedUriSerializer.class)
  @JsonDeserialize(contentUsing=GroupDataDeserializer.class)
  public List<Group> getGroups();
  public void setGroups(List<Group> member);
}
