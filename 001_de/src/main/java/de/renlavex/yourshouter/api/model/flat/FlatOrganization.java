/*
 * Maps an organization node to XML and JSON by forwarding its type and contributor roles to a
 * wrapped OrganizationData, while the legal-person properties come from FlatLegalPerson. JAXB
 * instantiates it through create(), which pushes a new backing node onto the storage stage;
 * FlatNode's afterUnmarshal pops the stage.
 */
package de.renlavex.yourshouter.api.model.flat;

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
 * propOrder lists only this class's own properties, type before contributors; create() is used as
 * the JAXB factory.
 */
@XmlRootElement(name = "organization")
@XmlType(
		propOrder = {"type", "contributors"},
		factoryMethod = "create")
public class FlatOrganization
		extends FlatLegalPerson
		implements OrganizationData<
				FeatureInfo, TypeInfo, NodesInfo,
				CategoryData, AddressInfo,
				NumberInfo, LinkInfo, EmailInfo, MediaData,
				RoleInfo>
{
	// This is the same object handed to super, kept typed as OrganizationData; it is final, so it
	// keeps the node built in create.
	private final OrganizationData organization;


	public FlatOrganization(
			OrganizationData<
					FeatureInfo, TypeInfo, NodesInfo,
					CategoryData, AddressInfo,
					NumberInfo, LinkInfo, EmailInfo, MediaData,
					RoleInfo> organization)
	{
		super(organization);
		this.organization = organization;
	}


	@Override
	public void set(OrganizationData<
						FeatureInfo, TypeInfo, NodesInfo,
						CategoryData, AddressInfo,
						NumberInfo, LinkInfo, EmailInfo, MediaData,
						RoleInfo> organization)
	{
		this.organization.set(organization);
	}

	// The type is converted to and from XML through TypeAdapter.
	@XmlJavaTypeAdapter(TypeAdapter.class)
	@Override
	public TypeInfo getType() { return organization.getType(); }

	@Override
	public void setType(TypeInfo type) { organization.setType(type); }

	// Each contributor is written as a separate role element through RoleAdapter.
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	@Override
	public List<RoleInfo> getContributors()
	{
		return this.organization.getContributors();
	}
	@Override
	public void setContributors(List<RoleInfo> persons)
	{
		this.organization.setContributors(persons);
	}


	// Called by JAXB per organization element; the pushed node is the one the stage pop in
	// afterUnmarshal is paired with.
	public static FlatOrganization create()
	{
		OrganizationData node = Factory.createOrganization();
		Storage.getStage().push(node);
		return new FlatOrganization(node);
	}
}
