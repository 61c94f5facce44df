/*
 * Binds a category to JAXB by passing every read and write to a wrapped CategoryData. JAXB creates
 * instances through create, which makes a category with Factory, pushes it to Storage and wraps
 * it. Parents are written as repeated "parent" elements of type CategoryRef through
 * NodeRefAdapter, and propOrder puts them before order.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "category")
@XmlType(
  propOrder =
    { "parents",
      "order" },
  factoryMethod = "create")
public class DetachedCategory
    extends
      DetachedNode
    implements
        CategoryData<FeatureInfo, TypeInfo, NodesInfo, DetachedCategory>
{
  // The same object is passed to super, so this class and DetachedNode read and write one shared
  // node.
  private final CategoryData category;


  public DetachedCategory(CategoryData<FeatureInfo, TypeInfo, NodesInfo, DetachedCategory> data)
  {
    super(data);
    this.category = data;
  }


  @Override
  public void set(CategoryData<FeatureInfo, TypeInfo, NodesInfo, DetachedCategory> data)
  {
    // The wrapped category's own set method decides what is copied from data.
    category.set(data);
  }


  @XmlJavaTypeAdapter(NodeRefAdapter.class)
  @XmlElement(name = "parent", type = CategoryRef.class)
  @Override
  public List<DetachedCategory> getParents()
  {
    return category.getParents();
  }

  @Override
  public void setParents(List<DetachedCategory> parents)
  {
    category.setParents(parents);
  }

  @Override
  public Integer getOrder()
  {
    return category.getOrder();
  }

  @Override
  public void setOrder(Integer order)
  {
    category.setOrder(order);
  }


  public static DetachedCategory create()
  {
    CategoryData category = Factory.createCategory();
    // Storage receives the raw category, not the DetachedCategory wrapper returned below.
    Storage.push(category);
    return new DetachedCategory(category);
  }
}
