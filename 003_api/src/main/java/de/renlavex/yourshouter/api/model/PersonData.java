package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * JSON order is node identity, then address, then contact data, then metadata.
 */
@JsonPropertyOrder({
	"id", "source", "locale", "type", "name",
	"street", "postal_code",
	"district", "city", "state", "country",
	"numbers", "links", "emails",
	"locale", "created", "modified", "version"
})
public interface PersonData
<
	Source       extends SourceData,
	Country      extends CountryData,
	State        extends StateData,
	City         extends CityData,
	District     extends DistrictData,
	Number       extends NumberInfo,
	Link         extends LinkInfo,
	EMail        extends EMailInfo
>
extends
	NodeData<Source>,
	Contactable<Number, Link, EMail>,
	Addressable<Country, State, City, District>
{
}
