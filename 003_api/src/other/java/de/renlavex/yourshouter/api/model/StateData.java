/*
 * Contract for a state: a geographic place plus the country it belongs to. Jackson writes the
 * country right after name, and both writes and reads it through the project's entry serializer
 * and node deserializer.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.DataEntrySerializer;
import de.renlavex.yourshouter.api.jackson.NodeDataDeserializer;

@JsonPropertyOrder(
{
  "id",
  "source",
  "locale",
  "type",
  "name",
  "country",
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
public interface StateData
                 <
                   Source extends SourceData,
                   Coordinates extends CoordinatesInfo,
                   Country extends CountryData
                 >
	extends
		GeoPlaceData<Source, Coordinates>
{
	// Here using, not contentUsing, applies both to the single country value, and a null country
	// is left out of JSON.
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonSerialize(using = DataEntrySerializer.class)
  @JsonDeserialize(using=NodeDataDeserializer.class)
	public Country getCountry();

	public void setCountry(Country country);
}
