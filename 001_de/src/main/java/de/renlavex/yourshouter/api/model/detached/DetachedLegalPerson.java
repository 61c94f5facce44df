/*
 * Supplies the shared JAXB mapping for a legal person by wrapping a LegalPersonData object and
 * forwarding each getter and setter to it. It has no root element and no factory method and is
 * abstract, so it appears in XML only through subclasses. The getter annotations set names and
 * adapters for categories, address, link, media and the contact lists, in the order propOrder
 * gives.
 */
package de.renlavex.yourshouter.api.model.detached;

import de.renlavex.yourshouter.api.model.AddressInfo;
import de.renlavex.yourshouter.api.model.CategoryData;
import de.renlavex.yourshouter.api.model.EmailInfo;
import de.renlavex.yourshouter.api.model.FeatureInfo;
import de.renlavex.yourshouter.api.model.LegalPersonData;
import de.renlavex.yourshouter.api.model.LinkInfo;
import de.renlavex.yourshouter.api.model.MediaData;
import de.renlavex.yourshouter.api.model.NodesInfo;
import de.renlavex.yourshouter.api.model.NumberInfo;
import de.renlavex.yourshouter.api.model.TypeInfo;

import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB writes these base-class properties before any that a subclass adds.
 */
@XmlType(
	propOrder = {
		"categories",
		"address",
		"link",
		"media",
		"numbers",
		"links",
		"emails" })
public abstract class DetachedLegalPerson
		extends DetachedNode
		implements LegalPersonData
		<FeatureInfo,
				TypeInfo,
				NodesInfo,
				CategoryData,
				AddressInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				MediaData>
{
	// The same instance that DetachedNode receives, kept under the legal-person interface for
	// these accessors.
	private final LegalPersonData person;


	public DetachedLegalPerson(LegalPersonData<
			FeatureInfo,
			TypeInfo,
			NodesInfo,
			CategoryData,
			AddressInfo,
			NumberInfo,
			LinkInfo,
			EmailInfo,
			MediaData> person)
	{
		super(person);
		this.person = person;
	}

	// Categories are bound as CategoryRef through NodeRefAdapter, one "category" element each.
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "category", type = CategoryRef.class)
	@Override
	public List<CategoryData> getCategories()
	{
		return person.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		person.setCategories(categories);
	}

	// No XmlElement, so the element keeps the default name "address" and AddressAdapter converts
	// the value.
	@XmlJavaTypeAdapter(AddressAdapter.class)
	@Override
	public AddressInfo getAddress()
	{
		return person.getAddress();
	}

	@Override
	public void setAddress(AddressInfo address)
	{
		person.setAddress(address);
	}

	// Becomes the uri attribute of the subclass's element; the "link" child elements come from
	// getLinks.
	@XmlAttribute(name = "uri")
	@Override
	public URI getLink()
	{
		return person.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		person.setLink(uri);
	}

	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name = "media", type = MediaRef.class)
	@Override
	public List<MediaData> getMedia()
	{
		return person.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		person.setMedia(media);
	}

	// Not final here, unlike in the event, exhibition and group wrappers, so a subclass may
	// override the number, link and email accessors.
	@Override
	@XmlElement(name = "number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public List<NumberInfo> getNumbers()
	{
		return person.getNumbers();
	}

	@Override
	public void setNumbers(List<NumberInfo> numbers)
	{
		person.setNumbers(numbers);
	}

	@Override
	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public List<LinkInfo> getLinks()
	{
		return person.getLinks();
	}

	@Override
	public void setLinks(List<LinkInfo> links)
	{
		person.setLinks(links);
	}

	@Override
	@XmlElement(name = "email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public List<EmailInfo> getEmails()
	{
		return person.getEmails();
	}

	@Override
	public void setEmails(List<EmailInfo> emails)
	{
		person.setEmails(emails);
	}
}
