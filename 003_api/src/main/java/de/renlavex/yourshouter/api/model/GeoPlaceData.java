/*
 * Contract for a node that carries coordinates plus four Double values; Jackson ignores unknown
 * properties when it reads one.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
public interface GeoPlaceData<Feature extends FeatureInfo, Type extends TypeInfo, Nodes extends NodesInfo, Coordinates extends CoordinatesInfo>
extends
		WithCoordinates<Coordinates>,
		NodeData<Feature, Type, Nodes>
{
	/**
	 * NON_NULL leaves north out of the JSON output when it is null. East, south and west below
	 * follow the same rule, so a place without them writes none of them.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Double getNorth();
	public void setNorth(Double north);

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Double getEast();
	public void setEast(Double east);

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Double getSouth();
	public void setSouth(Double south);

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Double getWest();
	public void setWest(Double west);
}
