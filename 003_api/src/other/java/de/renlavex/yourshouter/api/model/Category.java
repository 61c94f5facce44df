/*
 * Models a category node that adds no fields to Node and reports the CATEGORY type.
 */
package de.renlavex.yourshouter.api.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Category
extends Node
implements CategoryData<Source>
{
  public Category()
  {
    super();
  }

  public Category(CategoryData<Source> data)
  {
    super(data);
  }


  @Override
  public Type getType()
  {
    return Type.CATEGORY;
  }
}
