/*
 * Abstract base that forwards categories, address, link, media, numbers, links and emails to a
 * wrapped LegalPersonData, which FlatNode also holds, and fixes their JAXB order. It has no root
 * element, factory method or Jackson annotations. Unlike the event, exhibition and group wrappers,
 * its list accessors are not final.
 */
package de.renlavex.yourshouter.api.model.flat;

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
		propOrder =
			{
				"categories",
				"address",
				"link",
				"media",
				"numbers",
				"links",
				"emails",
			})
public abstract class FlatLegalPerson
		extends FlatNode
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
	// The same object passed to FlatNode. All values live in it.
	private final LegalPersonData person;


	public FlatLegalPerson(
			LegalPersonData<
					FeatureInfo,
					TypeInfo,
					NodesInfo,
					CategoryData,
					AddressInfo,
					NumberInfo,
					LinkInfo,
					EmailInfo,
					MediaData>
				person)
	{
		super(person);

		this.person = person;
	}


	// Categories are written as "category" elements of type CategoryRef through NodeRefAdapter.
	@Override
	@XmlJavaTypeAdapter(NodeRefAdapter.class)
	@XmlElement(name="category", type=CategoryRef.class)
	public List<CategoryData> getCategories()
	{
		return this.person.getCategories();
	}

	@Override
	public void setCategories(List<CategoryData> categories)
	{
		this.person.setCategories(categories);
	}

	// Without @XmlElement, the address takes the default element name and is converted by
	// AddressAdapter.
	@Override
	@XmlJavaTypeAdapter(AddressAdapter.class)
	public AddressInfo getAddress()
	{
		return this.person.getAddress();
	}

	@Override
	public void setAddress(AddressInfo address)
	{
		this.person.setAddress(address);
	}

	// Mapped to the "uri" attribute instead of a child element.
	@Override
	@XmlAttribute(name="uri")
	public URI getLink()
	{
		return this.person.getLink();
	}

	@Override
	public void setLink(URI uri)
	{
		this.person.setLink(uri);
	}

	@Override
	@XmlJavaTypeAdapter(MediaAdapter.class)
	@XmlElement(name="media")
	public List<MediaData> getMedia()
	{
		return this.person.getMedia();
	}

	@Override
	public void setMedia(List<MediaData> media)
	{
		this.person.setMedia(media);
	}

	// Not final here, so a subclass may override how numbers, links and emails are mapped.
	@Override
	@XmlElement(name="number")
	@XmlJavaTypeAdapter(NumberAdapter.class)
	public List<NumberInfo> getNumbers()
	{
		return this.person.getNumbers();
	}

	@Override
	public void setNumbers(List<NumberInfo> numbers)
	{
		this.person.setNumbers(numbers);
	}

	@Override
	@XmlElement(name="link")
	@XmlJavaTypeAdapter(LinkAdapter.class)
	public List<LinkInfo> getLinks()
	{
		return this.person.getLinks();
	}

	@Override
	public void setLinks(List<LinkInfo> links)
	{
		this.person.setLinks(links);
	}

	@Override
	@XmlElement(name="email")
	@XmlJavaTypeAdapter(EmailAdapter.class)
	public List<EmailInfo> getEmails()
	{
		return this.person.getEmails();
	}

	@Override
	public void setEmails(List<EmailInfo> emails)
	{
		this.person.setEmails(emails);
	}
}
