/*
 * Converts media between its model form and the FlatMedia proxy that JAXB writes. Marshalling
 * wraps the media, unmarshalling casts the proxy's node data back, and null passes through both
 * ways.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.MediaData;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class MediaAdapter extends XmlAdapter<FlatMedia, MediaData>
{
  @Override
  public MediaData unmarshal(
      FlatMedia proxy)
      throws Exception
  {
    if (proxy == null)
      return null;

    return (MediaData)proxy.getNodeData();
  }

  @Override
  public FlatMedia marshal(
      MediaData media)
      throws Exception
  {
    if (media == null)
      return null;

    return new FlatMedia(media);
  }
}
