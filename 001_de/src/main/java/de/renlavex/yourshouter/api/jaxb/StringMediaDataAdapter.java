/*
 * Maps XML strings to media entries. Reading types the parsed URI as MEDIA, makes it absolute
 * against the configured source and fetches the entry from the current stage. Writing emits the
 * untyped URI.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.Uri;
import de.renlavex.yourshouter.api.storage.Storage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringMediaDataAdapter extends XmlAdapter<String, MediaData>
{
  @Override
  public MediaData unmarshal(String uri)
  {
    // Null text gives null media, and null media gives null text.
    if (uri == null)
      return null;
    Uri parsed = Uri.parse(uri).typed(DataEntry.NodeType.MEDIA).absolute(Storage.getStage().getConfig().getSource());
    return (MediaData) Storage.getStage().get(parsed);
  }

  @Override
  public String marshal(MediaData media)
  {
    return media == null ? null : media.getUri().untyped().toString();
  }
}
