/*
 * Contactable node with an address: it joins NodeData, Contactable and WithAddress without adding
 * members. It fixes the JSON order of their properties and ignores unknown ones when reading.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
	"id",
	"source",
	"locale",
	"type",
	"name",
	"address",
	"numbers",
	"links",
	"emails",
	"locale",
	"created",
	"modified",
	"version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface LegalEntity
<
		Source extends SourceData,
		Address extends AddressInfo,
		Number extends NumberInfo,
		Link extends LinkInfo,
		Email extends EmailInfo
>
extends
		NodeData<Source>,
		Contactable<Number, Link, Email>,
		WithAddress<Address>
{
}
