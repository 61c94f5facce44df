/*
 * Gives a model type a full location: a region list plus country, state, city and district. Each
 * element is written through UntypedUriSerializer and read through its own type-specific
 * deserializer.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CityDataDeserializer;
import de.renlavex.yourshouter.api.jackson.CountryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.DistrictDataDeserializer;
import de.renlavex.yourshouter.api.jackson.RegionDataDeserializer;
import de.renlavex.yourshouter.api.jackson.StateDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithLocation<
		Country extends CountryData,
		State extends StateData,
		City extends CityData,
		District extends DistrictData,
		Region extends RegionData> {
	/**
	 * Omitted when null or empty. Each region in the list is serialized and deserialized on its
	 * own through the content-level handlers.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing = UntypedUriSerializer.class)
	@JsonDeserialize(contentUsing = RegionDataDeserializer.class)
	public List<Region> getRegions();

	public void setRegions(List<Region> regions);

	/**
	 * A null country is left out; a present one uses the shared URI serializer and the country
	 * deserializer.
	 */
	@JsonInclude( JsonInclude.Include.NON_NULL )
	@JsonSerialize( using = UntypedUriSerializer.class )
	@JsonDeserialize( using = CountryDataDeserializer.class )
	public Country getCountry();

	public void setCountry(Country country);

	/**
	 * A null state is left out, and input is parsed by StateDataDeserializer.
	 */
	@JsonInclude( JsonInclude.Include.NON_NULL )
	@JsonSerialize( using = UntypedUriSerializer.class )
	@JsonDeserialize( using = StateDataDeserializer.class )
	public State getState();

	public void setState(State state);

	/**
	 * Unlike the other single references, the city has no inclusion rule, so a null city follows
	 * the mapper's default inclusion.
	 */
	@JsonSerialize( using = UntypedUriSerializer.class )
	@JsonDeserialize( using = CityDataDeserializer.class )
	public City getCity();

	public void setCity(City city);

	/**
	 * A null district is left out; input is parsed by DistrictDataDeserializer.
	 */
	@JsonInclude( JsonInclude.Include.NON_NULL )
	@JsonSerialize( using = UntypedUriSerializer.class )
	@JsonDeserialize( using = DistrictDataDeserializer.class )
	public District getDistrict();

	public void setDistrict(District district);
}
