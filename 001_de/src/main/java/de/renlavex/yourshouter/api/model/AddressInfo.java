/*
 * Defines the address contract and its JSON mapping: keys are written in the order street,
 * postal_code, city, and unknown keys are ignored on reading. An empty or null value is left out
 * of the output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonPropertyOrder({"street", "postal_code", "city"})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface AddressInfo
		extends Serializable
{
	public static final long serialVersionUID = 1L;

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public String getStreet();
	public void   setStreet(String street);

	// The Java property postalCode is read and written under the JSON key "postal_code".
	@JsonProperty(value="postal_code")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public String getPostalCode();
	public void   setPostalCode(String postalCode);

	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public String         getCity();
	public void           setCity(String city);
}
