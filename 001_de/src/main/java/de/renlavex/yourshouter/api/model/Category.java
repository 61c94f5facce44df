/*
 * Models a category node with parent categories and an optional sort order on top of the inherited
 * node data. The instance initializer sets the node type to CATEGORY and creates an empty parents
 * list before any constructor body runs, so set can always clear and refill it.
 */
package de.renlavex.yourshouter.api.model;

import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class Category
  extends Node
    implements CategoryData<
      de.renlavex.yourshouter.api.model.Feature,
      de.renlavex.yourshouter.api.model.Type,
      de.renlavex.yourshouter.api.model.Nodes,
      Category>
{
  public Category(String id, String name)
  {
    this();
    this.id = id;
    this.name = name;
  }

  public Category(String id, String name, Integer order)
  {
    this(id, name);
    this.order = order;
  }

  public Category(CategoryData<
    de.renlavex.yourshouter.api.model.Feature,
    de.renlavex.yourshouter.api.model.Type,
    de.renlavex.yourshouter.api.model.Nodes,
    Category> data)
  {
    this();
    set(data);
  }


  {
    nodeType = DataEntry.NodeType.CATEGORY;
    parents = new LinkedList<>();
  }


  /**
   * Diese Kategorien werden in Besiehung zu dieser Kategorie gesetzt,
   * wohingegen die Kategorien in {@link #nodes} in Beziehung zu diesem
   * Knoten gesetzt werden.
   */
  @Getter
  @Setter
  List<Category> parents;
  @Getter
  @Setter
  Integer order;


  @Override
  public final void set(CategoryData<
    de.renlavex.yourshouter.api.model.Feature,
    de.renlavex.yourshouter.api.model.Type,
    de.renlavex.yourshouter.api.model.Nodes,
    Category> data)
  {
    // Copying onto itself must stop here, since clearing parents below would empty the very list
    // that is about to be read.
    if (data == this)
      return;

    super.set(data);

    this.parents.clear();
    // A null parents list in the source leaves this one empty. The list is new, but its elements
    // are the same Category objects.
    if (data.getParents() != null)
      data.getParents().stream().forEach(parent -> this.parents.add(parent));
    this.order = data.getOrder();
  }
}
