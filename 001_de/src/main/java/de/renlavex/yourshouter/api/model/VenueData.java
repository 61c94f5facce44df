/*
 * Contract for venue data: a PlaceData that also has an address through WithAddress and a string
 * key. The type parameters bind the feature, type, node, coordinate, address and geographic types
 * together, so the Place parameter is a PlaceData over that same set. Jackson writes properties in
 * the listed order and ignores unknown properties when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
	"id",
	"source",
	"locale",
	"nodeType",
	"name",
	"key",
	"location",
	"geo",
	"address",
	"country",
	"state",
	"city",
	"district",
	"regions",
	"features",
	"fields",
	"nodes",
	"created",
	"modified",
	"version",
})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface VenueData<
			Feature extends FeatureInfo,
			Type extends TypeInfo,
			Nodes extends NodesInfo,
			Coordinates extends CoordinatesInfo,
			Address extends AddressInfo,
			Country extends CountryData,
			State extends StateData,
			City extends CityData,
			District extends DistrictData,
			Region extends RegionData,
			Place extends PlaceData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Country,
					State,
					City,
					District,
					Region,
					Place>
	>
	extends
		PlaceData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Country,
					State,
					City,
					District,
					Region,
					Place>,
		WithAddress<Address>
{
	// Copies another venue's values into this one; the Venue class returns at once when handed
	// itself.
	public void set(
			VenueData<
					Feature,
					Type,
					Nodes,
					Coordinates,
					Address,
					Country,
					State,
					City,
					District,
					Region,
					Place> data);

	// Jackson omits the key when it is null or an empty string.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public String getKey();
	public void setKey(String key);
}
