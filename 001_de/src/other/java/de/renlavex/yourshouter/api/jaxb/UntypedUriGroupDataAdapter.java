/*
 * Converts a group to and from an untyped URI string in XML. The type is stripped when writing;
 * when reading, it is restored as GROUP before the node is looked up in Storage.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class UntypedUriGroupDataAdapter extends XmlAdapter<String, GroupData>
{
  public UntypedUriGroupDataAdapter()
  {
  }

  @Override
  public GroupData unmarshal(String text) throws Exception
  {
    // Null or empty text yields no group.
    if (text == null || text.length() == 0)
      return null;

    Uri uri = Uri.parse(text).typed(DataEntry.Type.GROUP);
    return Storage.<GroupData>getNode(uri);
  }

  @Override
  public String marshal(GroupData group) throws Exception
  {
    if (group == null)
      return null;

    return Uri.get(group).untyped().toString();
  }
}
