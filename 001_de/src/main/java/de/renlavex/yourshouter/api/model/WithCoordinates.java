/*
 * Mixin for a coordinates property. In JSON it appears under the name "geo", and it is omitted
 * when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public interface WithCoordinates<Coordinates extends CoordinatesInfo>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonProperty("geo")
	public Coordinates getCoordinates();
	public void setCoordinates(Coordinates coordinates);
}
