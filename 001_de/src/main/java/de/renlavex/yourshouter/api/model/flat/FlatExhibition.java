/*
 * Exposes an ExhibitionData record as an "exhibition" element for JAXB by forwarding every getter
 * and setter to the wrapped record, which FlatNode also holds. Unlike the event wrapper, it keeps
 * no state of its own and has no marshal callback, so what gets written is exactly what the record
 * returns. JAXB creates instances through create, which makes a new record via Factory, pushes it
 * onto Storage's stage and wraps it. Unmarshalled values then arrive through the setters, and
 * propOrder fixes the child sequence from start and end through prices.
 */
package de.renlavex.yourshouter.api.model.flat;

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

@XmlRootElement(name="exhibition")
@XmlType(
		propOrder =
			{
				"start",
				"end",
				"link",
				"teaser",
				"text",
				"open",
				"groups",
				"numbers",
				"links",
				"emails",
				"contributors",
				"media",
				"prices"},
		factoryMethod="create")
public class FlatExhibition
		extends FlatNode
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
	// Raw-typed reference to the same record passed to FlatNode. All state lives in that record.
	private final ExhibitionData exhibition;


	public FlatExhibition(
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
					PriceInfo>
				data)
	{
		// Shares the record with FlatNode, so both layers read and write the same object.
		super(data);

		this.exhibition = data;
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
					PriceInfo>
				data)
	{
		// Delegates the whole update to the wrapped record's set without extra handling here.
		this.exhibition.set(data);
	}

	// Start and end carry no annotations, so JAXB maps them under their default property names
	// without any adapter.
	@Override
	public LocalDate getStart()
	{
		return this.exhibition.getStart();
	}

	@Override
	public void setStart(LocalDate date)
	{
		this.exhibition.setStart(date);
	}

	@Override
	public LocalDate getEnd()
	{
		return this.exhibition.getEnd();
	}

	@Override
	public void setEnd(LocalDate date)
	{
		this.exhibition.setEnd(date);
	}

	@Override
	@XmlElement(name="group", type=GroupRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<GroupData> getGroups()
	{
		return this.exhibition.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		this.exhibition.setGroups(groups);
	}

	@Override
	public String getTeaser()
	{
		return this.exhibition.getTeaser();
	}

	@Override
	public void setTeaser(String teaser)
	{
		this.exhibition.setTeaser(teaser);
	}

	@Override
	public String getText()
	{
		return this.exhibition.getText();
	}

	@Override
	public void setText(String text)
	{
		this.exhibition.setText(text);
	}

	// Serialized as the "uri" attribute rather than as a child element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return this.exhibition.getLink();
	}

	@Override
	public void setLink(URI value)
	{
		this.exhibition.setLink(value);
	}

	// Without @XmlElement, the element takes the default name of the property. Each entry passes
	// through OpeningHoursAdapter.
	@Override
	@XmlJavaTypeAdapter(OpeningHoursAdapter.class)
	public List<OpeningHoursInfo> getOpen()
	{
		return this.exhibition.getOpen();
	}

	@Override
	public void setOpen(List<OpeningHoursInfo> hours)
	{
		this.exhibition.setOpen(hours);
	}

	// Declared final along with the links and emails accessors, so subclasses cannot remap these
	// lists.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return this.exhibition.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		this.exhibition.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return this.exhibition.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		this.exhibition.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return this.exhibition.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		this.exhibition.setEmails(emails);
	}

	@Override
	@XmlElement(name="role")
	@XmlJavaTypeAdapter(RoleAdapter.class)
	public List<RoleInfo> getContributors()
	{
		return this.exhibition.getContributors();
	}

	@Override
	public void setContributors(List<RoleInfo> contributors)
	{
		this.exhibition.setContributors(contributors);
	}

	// Media are written as MediaRef elements through NodeRefAdapter, the same pattern used for
	// groups. The event wrapper instead maps media through MediaAdapter.
	@Override
	@XmlElement(name="media", type=MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<MediaData> getMedia()
	{
		return this.exhibition.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		this.exhibition.setMedia(media);
	}

	@Override
	@XmlElement(name="price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	public List<PriceInfo> getPrices()
	{
		return this.exhibition.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		this.exhibition.setPrices(prices);
	}


	// Factory method named in @XmlType, which JAXB calls to create instances during unmarshalling.
	// The new record is pushed onto Storage's stage before it is wrapped.
	public static FlatExhibition create()
	{
		ExhibitionData exhibition = Factory.createExhibition();
		Storage.getStage().push(exhibition);
		return new FlatExhibition(exhibition);
	}
}
