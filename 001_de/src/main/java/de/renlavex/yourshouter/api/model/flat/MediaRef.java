/*
 * A reference to a media node whose text is the media link as a string instead of a name.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.MediaData;

public class MediaRef
    extends NodeRef
{
  MediaRef()
  {
  }

  MediaRef(
      MediaData media)
  {
    super(media);

    name = media.getLink().toString();
  }

  @Override
  public NodeType getNodeType()
  {
    return NodeType.MEDIA;
  }
}
