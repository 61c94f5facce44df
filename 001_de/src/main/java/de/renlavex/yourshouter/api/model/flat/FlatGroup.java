/*
 * Wraps a GroupData record as a "group" element for JAXB by forwarding each getter and setter to
 * the record that FlatNode also holds. A group can list other groups, and those are written as
 * GroupRef elements through NodeRefAdapter. For unmarshalling, instances are built by create,
 * which makes a record through Factory, pushes it onto Storage's stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.flat;

import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="group")
@XmlType(
		propOrder =
			{
				"teaser",
				"text",
				"groups",
				"link",
				"numbers",
				"links",
				"emails",
				"contributors",
				"media",
				"prices"},
		factoryMethod="create")
public class FlatGroup
		extends FlatNode
		implements GroupData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					GroupData,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					MediaData,
					PriceInfo>
{
	// Raw-typed handle to the wrapped record. This class keeps no values of its own.
	private final GroupData group;


	public FlatGroup(
			GroupData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					GroupData,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					MediaData,
					PriceInfo>
				data)
	{
		// FlatNode wraps the same object, so the common node fields and the group fields stay in
		// one record.
		super(data);

		this.group = data;
	}


	@Override
	public void set(
			GroupData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					GroupData,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					MediaData,
					PriceInfo>
				data)
	{
		// Passes the whole record to the wrapped group's own set.
		this.group.set(data);
	}

	// Child groups reuse the element name "group", the same name as the root, and NodeRefAdapter
	// maps each one to GroupRef.
	@Override
	@XmlElement(name="group", type=GroupRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<GroupData> getGroups()
	{
		return this.group.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		this.group.setGroups(groups);
	}

	// Mapped to the "uri" attribute of the group element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return this.group.getLink();
	}

	@Override
	public void setLink(URI value)
	{
		this.group.setLink(value);
	}

	@Override
	public String getTeaser()
	{
		return this.group.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		this.group.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return this.group.getText();
	}

	@Override
	public void setText(String text)
	{
		this.group.setText(text);
	}

	// Declared final, as are the links and emails accessors, so subclasses cannot remap them.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return this.group.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		this.group.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return this.group.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		this.group.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return this.group.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		this.group.setEmails(emails);
	}

	@Override
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return this.group.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		this.group.setContributors(contributors);
	}

	// An @XmlElement without a name gives the default element name from the property. Each item
	// goes through MediaAdapter.
	@Override
	@XmlElement
	@XmlJavaTypeAdapter(MediaAdapter.class)
	public List<MediaData> getMedia()
	{
		return this.group.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		this.group.setMedia(media);
	}

	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return this.group.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		this.group.setPrices(prices);
	}


	// !!! Factory method for @XmlRootElement

	public static FlatGroup create()
	{
		// JAXB calls this factory, which is named in @XmlType, instead of a constructor. The new
		// record is pushed onto Storage's stage before it is wrapped.
		GroupData group = Factory.createGroup();
		Storage.getStage().push(group);
		return new FlatGroup(group);
	}
}
