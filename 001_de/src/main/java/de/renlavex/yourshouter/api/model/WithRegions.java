/*
 * Mixin for a list of regions. With contentUsing, RegionDataDeserializer reads each entry and
 * UntypedUriSerializer writes each entry, while the list itself is handled normally. A null or
 * empty list is dropped from the output.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.RegionDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

import java.util.List;

public interface WithRegions<Region extends RegionData>
{
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing=UntypedUriSerializer.class)
	@JsonDeserialize(contentUsing=RegionDataDeserializer.class)
	public List<Region> getRegions();
	public void setRegions(List<Region> regions);
}
