/*
 * Exposes a GroupData object as an XML "group" element, forwarding each accessor to the wrapped
 * object so the wrapper itself stores nothing. A group can list other groups. Those are written as
 * "group" child elements bound to GroupRef through NodeRefAdapter. Instances made by JAXB come
 * from create, which builds the backing group through Factory and pushes it onto the storage stage
 * before wrapping it.
 */
package de.renlavex.yourshouter.api.model.ref;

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
 * factoryMethod makes JAXB use create, because the class has only a constructor taking the backing
 * group.
 */
@XmlRootElement(name="group")
@XmlType(
		propOrder={"teaser","text","groups","link",
				"numbers","links","emails","contributors","media","prices" },
		factoryMethod="create" )
public class RefGroup
		extends RefNode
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
	// The same object the constructor passes to RefNode.
	private final GroupData group;


	public RefGroup(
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
						PriceInfo> group)
	{
		super (group);
		this.group = group;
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
					PriceInfo> data)
	{
		group.set(data);
	}

	// Child entries reuse this root's element name, group, but are bound to GroupRef and pass
	// through NodeRefAdapter.
	@Override
	@XmlElement(name="group",type=GroupRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<GroupData> getGroups()
	{
		return group.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		group.setGroups(groups);
	}

	// Mapped to the uri attribute of the group element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return group.getLink();
	}

	@Override
	public void setLink(URI value)
	{
		group.setLink(value);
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

	// Final, so subclasses cannot alter how numbers, links and emails are delegated.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	final public List<NumberInfo> getNumbers()
	{
		return group.getNumbers();
	}

	@Override
	final public void setNumbers(List<NumberInfo> numbers)
	{
		group.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	final public List<LinkInfo> getLinks()
	{
		return group.getLinks();
	}

	@Override
	final public void setLinks(List<LinkInfo> links)
	{
		group.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	final public List<EmailInfo> getEmails()
	{
		return group.getEmails();
	}

	@Override
	final public void setEmails(List<EmailInfo> emails)
	{
		group.setEmails(emails);
	}

	@Override
	@XmlElement(name="role")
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

	@Override
	@XmlElement(name="media",type=MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<MediaData> getMedia()
	{
		return group.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		group.setMedia(media);
	}

	// Each price entry passes through PriceAdapter as a "price" element.
	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return group.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		group.setPrices(prices);
	}


	// The backing group is staged through Storage.getStage().push before wrapping, so fields
	// filled during unmarshalling go into the staged object.
	public static RefGroup create()
	{
		GroupData group = Factory.createGroup();
		Storage.getStage().push(group);

		return new RefGroup(group);
	}
}
