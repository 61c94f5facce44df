/*
 * Marks a NodeRef as pointing at a category: the constructor passes the category to NodeRef, and
 * getNodeType reports CATEGORY.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DataEntry;

public class CategoryRef
	extends NodeRef
{
	CategoryRef()
	{
	}


	CategoryRef(CategoryData category)
	{
		super(category);
	}


	@Override
	public DataEntry.NodeType getNodeType()
	{
		return DataEntry.NodeType.CATEGORY;
	}
}
