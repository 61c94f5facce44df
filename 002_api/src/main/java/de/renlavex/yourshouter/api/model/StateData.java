/*
 * Describes a state as a geographic place that also carries a country, for Jackson mapping. The
 * property order fixes the sequence of JSON fields on output, and unknown incoming properties are
 * ignored rather than failing. The country is redeclared here with its own serializer and
 * deserializer. It sits alongside the geo, nodes and feature data inherited from GeoPlaceData.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.renlavex.yourshouter.api.jackson.CountryDataDeserializer;
import de.renlavex.yourshouter.api.jackson.UntypedUriSerializer;

@JsonPropertyOrder({
		"id", "source", "locale", "nodeType", "name", "country", "geo", "north", "east", "south", "west", "features",
		"fields", "nodes", "created", "modified", "version" })
@JsonIgnoreProperties(ignoreUnknown = true)
public interface StateData<Feature extends FeatureInfo, Type extends TypeInfo, Nodes extends NodesInfo, Coordinates extends CoordinatesInfo, Country extends CountryData>
extends GeoPlaceData<Feature, Type, Nodes, Coordinates>, WithCountry<Country>
{
	// Takes another state with the same type parameters; what an implementation carries over from
	// it is decided by that implementation.
	public void set(StateData<Feature, Type, Nodes, Coordinates, Country> data);

	// A null country is omitted from output. A present one is written through UntypedUriSerializer
	// and read back through CountryDataDeserializer.
	@JsonInclude( JsonInclude.Include.NON_NULL )
	@JsonSerialize( using = UntypedUriSerializer.class )
	@JsonDeserialize( using = CountryDataDeserializer.class )
	public Country getCountry();
	public void setCountry(Country country);
}
