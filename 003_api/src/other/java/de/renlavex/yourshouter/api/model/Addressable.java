/*
 * Contract for a named postal address. It holds street and postal code as strings, plus country,
 * state, city and district references whose concrete types the implementer picks through the four
 * type parameters. Each region reference is written by DataEntrySerializer and read by
 * NodeDataDeserializer instead of Jackson's default bean handling.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

public interface Addressable
<
	Country  extends CountryData,
	State    extends StateData,
	City     extends CityData,
	District extends DistrictData
>
extends Namable
{
	public String getStreet();
	public void setStreet(String street);


	/**
	 * In JSON the property is named postal_code, not the bean name postalCode.
	 */
	@JsonProperty("postal_code")
	public String getPostalCode();
	public void setPostalCode(String postalCode);


	/**
	 * The same serializer and deserializer pair is set on each of the four region getters.
	 */
	@JsonSerialize(using = DataEntrySerializer.class)
	@JsonDeserialize(using = NodeDataDeserializer.class)
	public Country getCountry();
	public void setCountry(Country country);


	@JsonSerialize(using = DataEntrySerializer.class)
	@JsonDeserialize(using = NodeDataDeserializer.class)
	public State getState();
	public void setState(State state);


	@JsonSerialize(using = DataEntrySerializer.class)
	@JsonDeserialize(using = NodeDataDeserializer.class)
	public City getCity();
	public void setCity(City city);


	@JsonSerialize(using = DataEntrySerializer.class)
	@JsonDeserialize(using = NodeDataDeserializer.class)
	public District getDistrict();
	public void setDistrict(District district);
}
