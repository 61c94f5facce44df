/*
 * Converts between group objects and untyped URI strings for JAXB. Unmarshalling parses the
 * string, types it as GROUP and fetches the node from Storage; marshalling takes the object's URI
 * and drops its type. Null maps to null in both directions.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class UntypedUriGroupDataAdapter extends XmlAdapter<String, GroupData>
{
  @Override
  public GroupData unmarshal(String untypedUri) throws Exception
  {
    if (untypedUri == null)
    {
      return null;
    }

    // If Storage returns a node of another class, the cast throws ClassCastException.
    return (GroupData)Storage.getNode(Uri.parse(untypedUri).typed(DataEntry.Type.GROUP));
  }

  @Override
  public String marshal(GroupData group) throws Exception
  {
    if (group == null)
    {
      return null;
    }

    return Uri.get(group).untyped().toString();
  }
}
