/*
 * Converts between category objects and untyped URI strings for JAXB. Unmarshalling parses the
 * string, types it as CATEGORY and looks the node up in Storage; marshalling takes the object's
 * URI and drops its type. Null maps to null in both directions.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class UntypedUriCategoryDataAdapter extends XmlAdapter<String, CategoryData>
{
  @Override
  public CategoryData unmarshal(String untypedUri) throws Exception
  {
    if (untypedUri == null)
    {
      return null;
    }

    // If Storage returns a node of another class, the cast throws ClassCastException.
    return (CategoryData)Storage.getNode(Uri.parse(untypedUri).typed(DataEntry.Type.CATEGORY));
  }

  @Override
  public String marshal(CategoryData category) throws Exception
  {
    if (category == null)
    {
      return null;
    }

    return Uri.get(category).untyped().toString();
  }
}
