/*
 * A node reference fixed to the media node type, built by JAXB through the no-argument constructor
 * or by package code from a Uri.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.Uri;

public class MediaRef
  extends NodeRef
{
  public MediaRef()
  {
  }

  MediaRef(Uri uri)
  {
    setUri(uri);
  }

  @Override
  public DataEntry.NodeType getNodeType()
  {
    return DataEntry.NodeType.MEDIA;
  }
}
