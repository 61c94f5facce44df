/*
 * Mixin for a location that is itself a PlaceData. Unlike WithCity, WithCountry and the other
 * single links here, it is written with RelativeUriSerializer and read through the general
 * NodeDataDeserializer. It is omitted when null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;
import de.renlavex.yourshouter.api.jackson.RelativeUriSerializer;

public interface WithLocation<Place extends PlaceData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using=RelativeUriSerializer.class)
	@JsonDeserialize(using=NodeDataDeserializer.class)
	public Place getLocation();
	public void setLocation(Place location);
}
