/*
 * Adds an address property to a model; Jackson leaves it out whenever the address is null.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

public interface WithAddress<Address extends AddressInfo>
{
  @JsonInclude(NON_NULL)
  public Address getAddress();

  public void setAddress(Address address);
}
