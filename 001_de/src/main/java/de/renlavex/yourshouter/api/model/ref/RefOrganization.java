/*
 * Wraps OrganizationData so JAXB can map an organization element, forwarding the type and
 * contributor properties to the wrapped data and inheriting the rest from RefLegalPerson. The
 * static create method builds the data, pushes it onto the storage stage and wraps it, which is
 * the path JAXB takes when unmarshalling.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.jaxb.TypeAdapter;
import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OrganizationData;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The trailing comma in propOrder is legal in a Java array initializer and adds no entry.
 */
@XmlRootElement(name = "organization")
@XmlType(
	propOrder =
	{
		"type",
		"contributors",
	},
	factoryMethod = "create")
public class RefOrganization
	extends RefLegalPerson
	implements OrganizationData
	<
		FeatureInfo,
		TypeInfo,
		NodesInfo,
		CategoryData,
		AddressInfo,
		NumberInfo,
		LinkInfo,
		EmailInfo,
		MediaData,
		RoleInfo
	>
{
	// Same data object passed to the superclass, typed for the organization accessors.
	private final OrganizationData organization;


	public RefOrganization(
		OrganizationData
			<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CategoryData,
				AddressInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				MediaData,
				RoleInfo
			>
			data
	)
	{
		super(data);
		this.organization = data;
	}

	@Override
	public void set(
		OrganizationData
			<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CategoryData,
				AddressInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				MediaData,
				RoleInfo
			>
			data
	)
	{
		organization.set(data);
	}


	// The type goes through TypeAdapter and, with no XmlElement, keeps the default element name
	// type.
	@Override
	@XmlJavaTypeAdapter(TypeAdapter.class)
	public TypeInfo getType()
	{
		return organization.getType();
	}

	@Override
	public void setType(TypeInfo type)
	{
		organization.setType(type);
	}

	// Each contributor becomes a role element converted by RoleAdapter.
	@Override
	@XmlElement(name = "role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return organization.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		organization.setContributors(contributors);
	}


	// The push lets RefNode.afterUnmarshal pop this data when the organization element ends.
	public static RefOrganization create()
	{
		OrganizationData organization = Factory.createOrganization();
		Storage.getStage().push(organization);
		return new RefOrganization(organization);
	}
}
