/*
 * Binds a group to and from XML with JAXB by wrapping a GroupData object and forwarding every
 * accessor to it. The getter annotations give the XML names and adapters, the setters take values
 * while JAXB reads, and propOrder fixes the output order. JAXB builds instances through create,
 * which takes a new GroupData from Factory, pushes it onto the storage stage and wraps it, so the
 * staged object and the wrapped one are the same.
 */
package de.renlavex.yourshouter.api.model.detached;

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

/**
 * Root element "group"; create stands in for the missing no-argument constructor when JAXB
 * unmarshals.
 */
@XmlRootElement(name = "group")
@XmlType(
	propOrder = {
		"teaser",
		"text",
		"groups",
		"link",
		"numbers",
		"links",
		"emails",
		"contributors",
		"media",
		"prices" },
	factoryMethod = "create")
public class DetachedGroup
		extends DetachedNode
		implements GroupData
		<FeatureInfo,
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
	// Shared with DetachedNode through the constructor, typed as GroupData for the group
	// accessors.
	private final GroupData group;


	public DetachedGroup(GroupData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			GroupData,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			RoleInfo,
			MediaData,
			PriceInfo> data)
	{
		// DetachedNode and this field refer to one instance, so updates through either are visible
		// to both.
		super(data);
		this.group = data;
	}

	@Override
	public void set(GroupData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			GroupData,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			RoleInfo,
			MediaData,
			PriceInfo> data)
	{
		// What gets copied from data is decided by the wrapped object's set.
		group.set(data);
	}

	@Override
	public String getTeaser()
	{
		return group.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		group.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return group.getText();
	}

	@Override
	public void setText(String text)
	{
		group.setText(text);
	}

	// A group can list other groups; they are bound with type GroupRef through NodeRefAdapter
	// rather than as full DetachedGroup elements.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "group", type = GroupRef.class)
	@Override
	public List<GroupData> getGroups()
	{
		return group.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		group.setGroups(groups);
	}

	// Serialized as the uri attribute of the group element, distinct from the "link" child
	// elements that getLinks produces.
	@Override
	@XmlAttribute(name = "uri")
	public URI getLink()
	{
		return group.getLink();
	}

	@Override
	public void setLink(URI value)
	{
		group.setLink(value);
	}

	// Final, like links and emails, so subclasses keep this mapping.
	@Override
	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return group.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		group.setNumbers(numbers);
	}

	@Override
	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return group.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		group.setLinks(links);
	}

	@Override
	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return group.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		group.setEmails(emails);
	}

	// Each contributor is written as a "role" element through RoleAdapter.
	@Override
	@XmlElement(name = "role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return group.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		group.setContributors(contributors);
	}

	// Media go out as MediaRef entries through NodeRefAdapter.
	@XmlElement(name = "media", type = MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@Override
	public List<MediaData> getMedia()
	{
		return group.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		group.setMedia(media);
	}

	@XmlElement(name = "price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	@Override
	public List<PriceInfo> getPrices()
	{
		return group.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		group.setPrices(prices);
	}


	// The push comes before wrapping, so the stage holds the very instance that JAXB then fills
	// through the setters.
	public static DetachedGroup create()
	{
		GroupData group = Factory.createGroup();
		Storage.getStage().push(group);
		return new DetachedGroup(group);
	}
}
