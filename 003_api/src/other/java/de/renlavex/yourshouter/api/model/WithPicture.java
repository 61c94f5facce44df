/*
 * Adds a list of pictures to a model. Jackson leaves the list out when it is null or empty, and it
 * writes and reads each picture separately through DataEntrySerializer and NodeDataDeserializer
 * instead of handling the list as one value.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.util.List;

public interface WithPicture
<
  Picture extends PictureData
>
{
  @JsonInclude(NON_EMPTY)
  @JsonSerialize(contentUsing = DataEntrySerializer.class)
  @JsonDeserialize(contentUsing = NodeDataDeserializer.class)
  public List<Picture> getPictures();

  public void setPictures(List<Picture> pictures);
}
