/*
 * Mixin for one country value. UntypedUriSerializer writes it and CountryDataDeserializer reads
 * it; both handle the whole value, not list contents. The property is left out when it is null or
 * empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CountryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

public interface WithCountry<Country extends CountryData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using=UntypedUriSerializer.class)
	@JsonDeserialize(using=CountryDataDeserializer.class)
	public Country getCountry();
	public void setCountry(Country country);
}
