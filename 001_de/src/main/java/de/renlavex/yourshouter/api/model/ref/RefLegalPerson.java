/*
 * Abstract JAXB wrapper over a LegalPersonData object that forwards categories, address, link,
 * media, numbers, links and emails to that object. It declares neither a root element nor a
 * factory method, so concrete subclasses name the element and handle creation. propOrder fixes the
 * order of these properties within that element. Categories and media are mapped onto CategoryRef
 * and MediaRef through NodeRefAdapter, and the address goes through AddressAdapter.
 */
package de.renlavex.yourshouter.api.model.ref;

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

@XmlType(
		propOrder={"categories","address","link","media","numbers","links","emails"})
public abstract class RefLegalPerson
		extends RefNode
		implements LegalPersonData<
				FeatureInfo,
				TypeInfo,
				NodesInfo,
				CategoryData,
				AddressInfo,
				NumberInfo,
				LinkInfo,
				EmailInfo,
				MediaData>
{
	// The backing object for every accessor here; the constructor also hands it to RefNode.
	private final LegalPersonData person;


	public RefLegalPerson(
			LegalPersonData<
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

	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="category",type= CategoryRef.class)
	public List<CategoryData> getCategories()
	{
		return person.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		person.setCategories(categories);
	}

	// With no XmlElement, the element is named after the property, address, and AddressAdapter
	// converts the single value.
	@Override
	@XmlJavaTypeAdapter(AddressAdapter.class)
	public AddressInfo getAddress()
	{
		return person.getAddress();
	}

	@Override
	public void setAddress(AddressInfo address)
	{
		person.setAddress(address);
	}

	// Mapped to the uri attribute, not a child element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return person.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		person.setLink(uri);
	}

	@Override
	@XmlElement(name="media",type=MediaRef.class)
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	public List<MediaData> getMedia()
	{
		return person.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		person.setMedia(media);
	}

	// Unlike in the event, exhibition and group wrappers, this accessor is not final, so
	// subclasses may override numbers, links and emails.
	@Override
	@XmlElement(name="number")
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
	@XmlElement(name="link")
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

	// Each email is written as an "email" element through EmailAdapter.
	@Override
	@XmlElement(name="email")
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
