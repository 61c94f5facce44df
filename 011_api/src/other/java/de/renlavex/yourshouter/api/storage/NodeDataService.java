/*
 * Combines the node repository with Storage.NodeDataService and adds three list getters, typed by
 * parameters so an implementation returns its own Category, City and Region classes.
 */
package de.renlavex.yourshouter.api.storage;

import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.CityData;
import de.renlavex.yourshouter.api.model.NodeData;
import de.renlavex.yourshouter.api.model.RegionData;

import java.util.List;

public interface NodeDataService<
		Node extends NodeData,
		Category extends CategoryData,
		City extends CityData,
		Region extends RegionData
	>
	extends
		NodeDataRepository<Node>,
		Storage.NodeDataService
{
	List<Category>	getCategories();
	List<City>		getCities();
	List<Region>	getRegions();
}
