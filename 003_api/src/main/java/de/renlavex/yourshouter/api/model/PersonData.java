/*
 * Adds first and last name to the legal-person data, with Jackson rules for JSON. Because unknown
 * properties are ignored, JSON written by a newer or wider model still deserializes, and its extra
 * fields are dropped. Person implements this interface, and its set copies these two names after
 * the inherited data.
 */
package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * JSON order is node identity, then names, then the legal-person data, then metadata.
 */
@JsonPropertyOrder({
	"id", "source", "locale", "nodeType", "name",
	"firstName", "lastName",
	"categories", "address", "link", "media",
	"numbers", "links", "emails",
	"features", "fields", "nodes",
	"created", "modified", "version"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface PersonData
<
	Feature      extends FeatureInfo,
	Type         extends TypeInfo,
	Nodes        extends NodesInfo,
	Category     extends CategoryData,
	Address      extends AddressInfo,
	Number       extends NumberInfo,
	Link         extends LinkInfo,
	Email        extends EmailInfo,
	Media        extends MediaData
>
extends
	LegalPersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media>
{
	// Replaces the content of this person with the content of data.
	void set(PersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media> data);

	// NON_EMPTY leaves firstName out of the JSON when it is null or the empty string.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	String getFirstName();
	void setFirstName(String firstName);

	// Same rule as firstName: a null or empty lastName is not written.
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	String getLastName();
	void setLastName(String lastName);
}
