/*
 * Contract for a region: a geographic place plus its cities. Jackson writes the cities after name
 * and before geo and the north, east, south and west values, handling each city on its own through
 * the project's entry serializer and node deserializer.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

import java.util.List;

@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "type",
  "name",
  "cities",
  "geo",
  "north",
  "east",
  "south",
  "west",
  "created",
  "modified",
  "version",
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface RegionData
                 <
                   Source extends SourceData,
                   Coordinates extends CoordinatesInfo,
                   City extends CityData
                 >
	extends
		GeoPlaceData<Source, Coordinates>
{
	// NON_EMPTY drops both a null and an empty list, and contentUsing applies the serializer and
	// deserializer to each element rather than to the list.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonSerialize(contentUsing=DataEntrySerializer.class)
  @JsonDeserialize(contentUsing=NodeDataDeserializer.class)
	public List<City> getCities();

	public void setCities(List<City> cities);
}
