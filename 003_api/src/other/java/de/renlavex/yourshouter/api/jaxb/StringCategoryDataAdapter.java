package de.renlavex.yourshouter.api.jaxb;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.util.NodeDataService;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Deserialisiert einen String zu einem Objekt vom Typ {@link de.renlavex.yourshouter.api.model.CategoryData}.
 * Ist der String keine Referenz, wird er als Name der Kategorie interpretiert und über den
 * {@link de.renlavex.yourshouter.api.util.NodeDataService} gesucht.
 */
public class StringCategoryDataAdapter extends XmlAdapter<String, CategoryData>
{
  @Override
  public CategoryData unmarshal(String name) throws Exception
  {
    // A reference like "47" or "47/de" that resolves to a node is used directly. Anything else is
    // looked up as a category name.
    NodeData nodeData = StringNodeDataAdapter.get(name);

    // Throws ClassCastException if the referenced node is not a category.
    if (nodeData != null)
      return (CategoryData) nodeData;

    return NodeDataService.INSTANCE.findCategory(name);
  }


  @Override
  public String marshal(CategoryData categoryData) throws Exception
  {
    // Always writes the name, never an ID reference.
    return categoryData.getName();
  }
}
