/*
 * Mixin for a list of prices, left out of JSON output when the list is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public interface WithEntryFee<Price extends PriceInfo>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public List<Price> getPrices();
	public void setPrices(List<Price> prices);
}
