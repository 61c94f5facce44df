package de.renlavex.yourshouter.api.jackson;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.storage.Factory;

/**
 * Inline objects are read as the media class from Factory, and URI references are typed as MEDIA.
 */
public class MediaDataDeserializer
extends AbstractJsonDeserializer
{
  public MediaDataDeserializer()
  {
    super(
        (p, c) ->
        {
          Class<? extends MediaData> mediaClass =
              Factory.getMediaClass();
          return c.readValue(p, mediaClass);
        },
        uri -> uri.typed(DataEntry.NodeType.MEDIA));
  }
}
