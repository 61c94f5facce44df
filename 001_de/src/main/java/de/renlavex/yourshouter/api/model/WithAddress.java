/*
 * Mixin for an address property that Jackson leaves out of output when it is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

public interface WithAddress<Address extends AddressInfo>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public Address getAddress();
	public void setAddress(Address address);
}
