/*
 * Exposes a CategoryData to JAXB as a category element. Every accessor forwards to the wrapped
 * object, which is also handed to FlatNode. JAXB builds instances through create(), the
 * factoryMethod. create() takes a category from Factory, pushes it onto Storage.getStage(), and
 * wraps it, so values read from XML land in that staged object. Parents are written as parent
 * elements through NodeRefAdapter with CategoryRef as the element type.
 */
package de.renlavex.yourshouter.api.model.flat;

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
				{
						"parents",
						"order"
				},
		factoryMethod = "create"
)
public class FlatCategory
	extends FlatNode
	implements
		CategoryData
			<FeatureInfo,
			 TypeInfo,
			 NodesInfo,
			 FlatCategory>
{
	// The same object given to FlatNode; reads and writes here and in the superclass act on one
	// shared instance.
	private final CategoryData category;


	public FlatCategory(
			CategoryData
					<FeatureInfo,
					 TypeInfo,
					 NodesInfo,
					 FlatCategory>
				data)
	{
		super(data);
		this.category = data;
	}


	@Override
	public void set(
			CategoryData
					<FeatureInfo,
					TypeInfo,
					NodesInfo,
					FlatCategory>
					data)
	{
		// Delegates to the wrapped category and does not replace it, so the wrapper keeps pointing
		// at the same object.
		this.category.set(data);
	}


	// Each parent becomes a parent element converted by NodeRefAdapter, with CategoryRef as the
	// bound type.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "parent", type = CategoryRef.class)
	public List<FlatCategory> getParents()
	{
		return this.category.getParents();
	}

	@Override
	public void setParents(List<FlatCategory> parents)
	{
		this.category.setParents(parents);
	}

	@Override
	public Integer getOrder()
	{
		return this.category.getOrder();
	}

	@Override
	public void setOrder(Integer order)
	{
		this.category.setOrder(order);
	}


	// Named in @XmlType as the factory method, so JAXB creates a category by calling this rather
	// than a constructor.
	public static FlatCategory create()
	{
		CategoryData category =
				Factory.createCategory();
		// The category is pushed onto the stage before it is wrapped, so the object JAXB goes on
		// to fill is the one on the stage.
		Storage.getStage().push(category);
		return new FlatCategory(category);
	}
}
