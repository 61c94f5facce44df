/*
 * Reference to a CategoryData node, reporting CATEGORY as its node type; the category goes to the
 * NodeRef constructor.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.DataEntry;

public class CategoryRef
		extends NodeRef
{
	CategoryRef() {}

	CategoryRef(CategoryData category)
	{
		super(category);
	}

	@Override
	public DataEntry.NodeType getNodeType() { return DataEntry.NodeType.CATEGORY; }
}
