/*
 * Wraps an OrganizationData so JAXB can map an organization element, forwarding each accessor to
 * the wrapped object. That object is the same instance passed up to DetachedLegalPerson, so
 * inherited and local accessors act on one object. To what the parent classes map, this class adds
 * only the organization's type and its contributors. create() is the JAXB factory; it places the
 * new data on the storage stage, and DetachedNode.afterUnmarshal pops it.
 */
package de.renlavex.yourshouter.api.model.detached;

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

@XmlRootElement(name = "organization")
@XmlType(propOrder = {"type", "contributors"}, factoryMethod = "create")
public class DetachedOrganization
		extends DetachedLegalPerson
		implements OrganizationData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, AddressInfo, NumberInfo, LinkInfo, EmailInfo, MediaData, RoleInfo>
{
	// Final and raw-typed; it holds the object also given to super.
	private final OrganizationData organization;

	public DetachedOrganization(OrganizationData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, AddressInfo, NumberInfo, LinkInfo, EmailInfo, MediaData, RoleInfo> data)
	{
		super(data);
		organization = data;
	}

	@Override
	public void set(OrganizationData<FeatureInfo, TypeInfo, NodesInfo, CategoryData, AddressInfo, NumberInfo, LinkInfo, EmailInfo, MediaData, RoleInfo> data)
	{
		organization.set(data);
	}

	// TypeAdapter converts the TypeInfo; with no XmlElement, the element takes the property name
	// type.
	@Override
	@XmlJavaTypeAdapter(value = TypeAdapter.class)
	public TypeInfo getType()
	{
		return organization.getType();
	}

	@Override
	public void setType(TypeInfo type)
	{
		organization.setType(type);
	}


	// Each contributor becomes its own role element after conversion by RoleAdapter; an empty list
	// produces no role elements.
	@Override
	@XmlElement(name= "role")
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


	// Factory method
	public static DetachedOrganization create()
	{
		// The data is created and pushed onto the stage before it is wrapped, so the staged object
		// is the one JAXB fills; the pop in afterUnmarshal balances the push.
		OrganizationData organization = Factory.createOrganization();
		Storage.getStage().push(organization);
		return new DetachedOrganization(organization);
	}
}
