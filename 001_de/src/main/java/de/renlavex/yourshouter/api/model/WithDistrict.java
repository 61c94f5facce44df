/*
 * Mixin for one district value. DistrictDataDeserializer builds it from JSON and
 * UntypedUriSerializer writes it back out; both apply to the value itself. Output omits the
 * property when it is null or empty.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DistrictDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

public interface WithDistrict<District extends DistrictData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(using=UntypedUriSerializer.class)
	@JsonDeserialize(using=DistrictDataDeserializer.class)
	public District getDistrict();
	public void setDistrict(District district);
}
