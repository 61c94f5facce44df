/*
 * Describes a postal address as three plain strings (street, postal code and city), written to
 * JSON in that order, with unknown properties ignored on read.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonPropertyOrder({"street", "postal_code", "city"})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface AddressInfo extends Serializable
{
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getStreet();
  public void setStreet(String street);

  // The Java name postalCode maps to the JSON key postal_code, and each of the three fields is
  // left out when it is null.
  @JsonProperty("postal_code")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getPostalCode();
  public void setPostalCode(String postalCode);

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public String getCity();
  public void setCity(String city);
}
