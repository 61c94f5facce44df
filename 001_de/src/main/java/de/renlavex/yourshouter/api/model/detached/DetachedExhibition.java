/*
 * Maps an exhibition between Java and XML with JAXB by wrapping an ExhibitionData object; each
 * accessor forwards to that object, so reading or writing through the wrapper acts on the wrapped
 * data directly. Getter annotations choose names and adapters, propOrder sets the element order,
 * and the setters are what JAXB uses while reading. Unmarshalling begins in create, which gets a
 * new object from Factory, pushes it onto the storage stage and wraps it.
 */
package de.renlavex.yourshouter.api.model.detached;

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
 * Unlike the event mapping, this order begins with start and end and includes open, but has no
 * category list and no generator; factoryMethod is needed because there is no no-argument
 * constructor.
 */
@XmlRootElement(name = "exhibition")
@XmlType(
	propOrder = {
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
		"prices" },
	factoryMethod = "create")
public class DetachedExhibition
		extends DetachedNode
		implements ExhibitionData
		<FeatureInfo,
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
	// The instance also given to DetachedNode, typed as ExhibitionData so the exhibition accessors
	// can use it.
	private final ExhibitionData exhibition;


	public DetachedExhibition(ExhibitionData<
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
		// Both the base class and this field hold one object, so node fields and exhibition fields
		// stay in step.
		super(data);
		this.exhibition = data;
	}

	@Override
	public void set(ExhibitionData<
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
		// The wrapped object's set decides what is taken over from data.
		exhibition.set(data);
	}

	// start and end carry no annotation, so JAXB writes them as elements named after their
	// properties.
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

	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "group", type = GroupRef.class)
	@Override
	public List<GroupData> getGroups()
	{
		return exhibition.getGroups();
	}

	@Override
	public void setGroups(List<GroupData> groups)
	{
		exhibition.setGroups(groups);
	}

	// Becomes the uri attribute of the exhibition element; the child elements named "link" come
	// from getLinks instead.
	@Override
	@XmlAttribute(name = "uri")
	public URI getLink()
	{
		return exhibition.getLink();
	}

	@Override
	public void setLink(URI value)
	{
		exhibition.setLink(value);
	}

	// No XmlElement, so the opening hours keep the default name "open", each entry converted by
	// OpeningHoursAdapter.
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

	// Final, as are the links and emails accessors, so subclasses cannot change these mappings.
	@Override
	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public final List<NumberInfo> getNumbers()
	{
		return exhibition.getNumbers();
	}

	@Override
	public final void setNumbers(List<NumberInfo> numbers)
	{
		exhibition.setNumbers(numbers);
	}

	@Override
	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public final List<LinkInfo> getLinks()
	{
		return exhibition.getLinks();
	}

	@Override
	public final void setLinks(List<LinkInfo> links)
	{
		exhibition.setLinks(links);
	}

	@Override
	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public final List<EmailInfo> getEmails()
	{
		return exhibition.getEmails();
	}

	@Override
	public final void setEmails(List<EmailInfo> emails)
	{
		exhibition.setEmails(emails);
	}

	// Contributors are written as "role" elements through RoleAdapter.
	@Override
	@XmlElement(name = "role")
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

	// Media entries are bound as MediaRef through NodeRefAdapter, one "media" element each.
	@XmlElement(name = "media", type = MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@Override
	public List<MediaData> getMedia()
	{
		return exhibition.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		exhibition.setMedia(media);
	}

	@XmlElement(name = "price")
	@XmlJavaTypeAdapter(PriceAdapter.class)
	@Override
	public List<PriceInfo> getPrices()
	{
		return exhibition.getPrices();
	}

	@Override
	public void setPrices(List<PriceInfo> prices)
	{
		exhibition.setPrices(prices);
	}


	// Named as the factory method in XmlType: it pushes the instance from Factory onto the stage
	// before wrapping it, so the staged object and the wrapped one are the same.
	public static DetachedExhibition create()
	{
		ExhibitionData exhibition = Factory.createExhibition();
		Storage.getStage().push(exhibition);
		return new DetachedExhibition(exhibition);
	}
}
