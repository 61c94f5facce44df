/*
 * Adds a list of pictures to a model type. Each picture is serialized individually through
 * UntypedUriSerializer and deserialized through PictureDataDeserializer.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.PictureDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithPicture<Picture extends PictureData>
{
  /**
   * A null or empty list is omitted. The handlers apply per element, not to the list as a whole.
   */
  @JsonInclude( JsonInclude.Include.NON_EMPTY )
  @JsonSerialize( contentUsing = UntypedUriSerializer.class )
  @JsonDeserialize( contentUsing = PictureDataDeserializer.class )
  public List<Picture> getPictures();
  public void setPictures(List<Picture> pictures);
}
