/*
 * Presents a category as XML by wrapping a CategoryData and forwarding its own getters, setters
 * and set to it, while RefNode gets the same data for the shared node properties. Parents are
 * written as repeated parent elements, each turned into a CategoryRef by NodeRefAdapter, and order
 * follows them. When JAXB reads a category it calls create. That method makes an empty category
 * through Factory and pushes it onto the stage before wrapping it, so the object being filled is
 * already on the stage.
 */
package de.renlavex.yourshouter.api.model.ref;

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
	propOrder = { "parents", "order" },
	factoryMethod = "create")
public class RefCategory
extends RefNode
implements
	CategoryData<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		RefCategory>
{
	// Raw type, because the same object also serves the generically typed constructor and set
	// calls.
	private final CategoryData category;


	public RefCategory(
			CategoryData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				RefCategory> data)
	{
		super(data);
		this.category = data;
	}


	@Override
	public void set(
			CategoryData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				RefCategory> data)
	{
		this.category.set(data);
	}


	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "parent", type = CategoryRef.class)
	public List<RefCategory> getParents()
	{
		return category.getParents();
	}

	@Override
	public void setParents(List<RefCategory> parents)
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
		this.category.setOrder(order);
	}


	public static RefCategory create()
	{
		CategoryData category = Factory.createCategory();
		Storage.getStage().push(category);
		return new RefCategory(category);
	}
}
