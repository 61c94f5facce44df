/*
 * Mixin for a single city property. Jackson writes it with UntypedUriSerializer, reads it with
 * CityDataDeserializer, and skips it on output when it is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CityDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

public interface WithCity<City extends CityData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using=UntypedUriSerializer.class)
	@JsonDeserialize(using=CityDataDeserializer.class)
	public City getCity();
	public void setCity(City city);
}
