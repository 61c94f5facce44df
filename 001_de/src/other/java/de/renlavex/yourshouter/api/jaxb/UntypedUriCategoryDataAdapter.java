/*
 * Converts a category to and from an untyped URI string in XML. Marshalling strips the type from
 * the category's URI. Unmarshalling parses the text, adds the CATEGORY type back and fetches the
 * node from Storage, so the type never appears in the document.
 */
package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.storage.Storage;
import de.renlavex.yourshouter.api.storage.Uri;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class UntypedUriCategoryDataAdapter extends XmlAdapter<String,CategoryData>
{
  public UntypedUriCategoryDataAdapter()
  {
  }

  @Override
  public CategoryData unmarshal(String text) throws Exception
  {
    // Null or empty text stands for no category.
    if (text == null || text.length() == 0)
      return null;

    Uri uri = Uri.parse(text).typed(DataEntry.Type.CATEGORY);
    return Storage.<CategoryData>getNode(uri);
  }

  @Override
  public String marshal(CategoryData category) throws Exception
  {
    if (category == null)
      return null;

    return Uri.get(category).untyped().toString();
  }
}
