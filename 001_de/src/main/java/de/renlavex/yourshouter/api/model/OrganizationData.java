package de.renlavex.yourshouter.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A legal person with a type and a list of contributing persons or organizations.
 */
@JsonPropertyOrder(
{
				"id",
				"source",
				"locale",
				"nodeType",
				"type",
				"name",
				"categories",
				"address",
				"link",
				"media",
				"numbers",
				"links",
				"emails",
				"contributors",
				"features",
				"fields",
				"nodes",
				"created",
				"modified",
				"version",
})
@JsonIgnoreProperties(ignoreUnknown=true)
public interface OrganizationData<
				Feature extends FeatureInfo,
				Type extends TypeInfo,
				Nodes extends NodesInfo,
				Category extends CategoryData,
				Address extends AddressInfo,
				Number extends NumberInfo,
				Link extends LinkInfo,
				Email extends EmailInfo,
				Media extends MediaData,
				Role extends RoleInfo>
				extends
					LegalPersonData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media>,
					WithType<Type>,
					WithContributors<Role>
{
	// Replaces the content of this organization with the content of data.
	void set(OrganizationData<Feature, Type, Nodes, Category, Address, Number, Link, Email, Media, Role> data);
}
