/*
 * Maps an ExhibitionData object to an XML "exhibition" element by delegating every accessor to the
 * wrapped object, so the wrapper holds no exhibition state of its own. The static create method
 * serves as the JAXB factory. It obtains a new backing exhibition from Factory, pushes it onto the
 * storage stage and wraps it, and unmarshalled values then flow through the setters into that
 * backing object. Groups and media are mapped onto reference types through NodeRefAdapter.
 * Numbers, links, emails, roles, prices and opening hours each pass through their own adapter.
 */
package de.renlavex.yourshouter.api.model.ref;

import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.GroupData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.OpeningHoursInfo;
import de.renlavex.yourshouter.api.model.PriceInfo;
import de.renlavex.yourshouter.api.model.RoleInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;
import de.renlavex.yourshouter.api.storage.Factory;
import de.renlavex.yourshouter.api.storage.Storage;

import java.net.URI;
import java.time.LocalDate;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder puts the start and end dates ahead of the descriptive text. factoryMethod routes
 * instantiation through create, as no no-argument constructor exists.
 */
@XmlRootElement(name="exhibition")
@XmlType(
		propOrder={"start","end","link",
				"teaser","text","open","groups",
				"numbers","links","emails","contributors","media","prices" },
		factoryMethod="create" )
public class RefExhibition
		extends RefNode
		implements ExhibitionData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				GroupData,
				OpeningHoursInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				RoleInfo,
				MediaData,
				PriceInfo>
{
	// The single backing object for all accessors, also handed to RefNode by the constructor.
	private final ExhibitionData exhibition;


	public RefExhibition(
			ExhibitionData<
						FeatureInfo,
						TypeInfo,
						NodesInfo,
						GroupData,
						OpeningHoursInfo,
						NumberInfo,
						LinkInfo,
						EmailInfo,
						RoleInfo,
						MediaData,
						PriceInfo> exhibition)
	{
		super (exhibition);
		this.exhibition = exhibition;
	}

	@Override
	public void set(
			ExhibitionData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					GroupData,
					OpeningHoursInfo,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					RoleInfo,
					MediaData,
					PriceInfo> data)
	{
		exhibition.set(data);
	}

	// Carries no annotation here, so its element name is the property name, start; the same holds
	// for end.
	@Override
	public LocalDate getStart()
	{
		return exhibition.getStart();
	}

	@Override
	public void setStart(LocalDate start)
	{
		exhibition.setStart(start);
	}

	@Override
	public LocalDate getEnd()
	{
		return exhibition.getEnd();
	}

	@Override
	public void setEnd(LocalDate end)
	{
		exhibition.setEnd(end);
	}

	@Override
	@XmlElement(name="group",type=GroupRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<GroupData> getGroups()
	{
		return exhibition.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		exhibition.setGroups(groups);
	}

	@Override
	public String getTeaser()
	{
		return exhibition.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		exhibition.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return exhibition.getText();
	}

	@Override
	public void setText(String text)
	{
		exhibition.setText(text);
	}

	// Written as the uri attribute of the exhibition element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return exhibition.getLink();
	}

	@Override
	public void setLink(URI value)
	{
		exhibition.setLink(value);
	}

	// Without XmlElement the element is named after the property, open. For this list property,
	// OpeningHoursAdapter is applied to each opening-hours entry.
	@Override
	@XmlJavaTypeAdapter(OpeningHoursAdapter.class)
	public List<OpeningHoursInfo> getOpen()
	{
		return exhibition.getOpen();
	}

	@Override
	public void setOpen(List<OpeningHoursInfo> hours)
	{
		exhibition.setOpen(hours);
	}

	// Declared final, like links and emails, so subclasses keep this delegation.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	final public List<NumberInfo> getNumbers()
	{
		return exhibition.getNumbers();
	}

	@Override
	final public void setNumbers(List<NumberInfo> numbers)
	{
		exhibition.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	final public List<LinkInfo> getLinks()
	{
		return exhibition.getLinks();
	}

	@Override
	final public void setLinks(List<LinkInfo> links)
	{
		exhibition.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	final public List<EmailInfo> getEmails()
	{
		return exhibition.getEmails();
	}

	@Override
	final public void setEmails(List<EmailInfo> emails)
	{
		exhibition.setEmails(emails);
	}

	@Override
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return exhibition.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		exhibition.setContributors(contributors);
	}

	// Each media entry is written as a "media" element bound to MediaRef through NodeRefAdapter.
	@Override
	@XmlElement(name="media",type=MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<MediaData> getMedia()
	{
		return exhibition.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		exhibition.setMedia(media);
	}

	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return exhibition.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		exhibition.setPrices(prices);
	}


	// Called by JAXB while unmarshalling. Pushing the new backing exhibition onto the storage
	// stage before wrapping means that fields filled afterwards go into the staged object.
	public static RefExhibition create()
	{
		ExhibitionData exhibition = Factory.createExhibition();
		Storage.getStage().push(exhibition);

		return new RefExhibition(exhibition);
	}
}
